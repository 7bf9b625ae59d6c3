/*
 * Tests the rules beneath the screens by calling the app's classes directly, without touching the
 * UI. It checks how DeeplinkUtil.matchRoute turns a path and query into a destination and
 * arguments, and how ExploreController pages, restarts and replays search results. It also checks
 * that FavoritesController writes a changed favourites order both to the local database and to the
 * signed-in account's metadata. Each test starts from an empty favourites list, and the expected
 * ids and counts come from the server's data.
 */
package com.selvoza.androidapp

import com.selvoza.androidapp.Fan.await
import com.selvoza.androidapp.providers.LoginProvider
import com.selvoza.androidapp.ui.viewmodels.FavoritesController
import com.selvoza.androidapp.utils.DeeplinkUtil
import com.selvoza.androidapp.utils.FavoriteUtil
import com.selvoza.core.Controller.Event
import com.selvoza.core.Controller.State
import com.selvoza.fan.controllers.ExploreController
import com.selvoza.fan.models.Entity
import com.selvoza.fan.utils.DatabaseUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.Collections

/** The rules under links, search paging and the favourites' order, through the app's own classes. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ScreenRulesTest {

    @Before
    fun start() {
        Fan.start()
        // Clears favourites so each test starts with none, whatever an earlier test stored.
        FavoriteUtil.getInstance().updateFavorites(emptyList())
    }

    @After
    fun finish() = Fan.finish()

    @Test
    fun linksMatchTheirRoutesWithPathArgumentsBeforeQueryOnes() {
        fun route(path: String, query: Map<String, String> = emptyMap()) = DeeplinkUtil.matchRoute(path, query)
        assertEquals(R.id.navigation_tickets, route("/tickets")!!.destination)
        // A route's unused arguments appear in args with null values rather than being left out.
        assertEquals(mapOf("action" to null, "id" to null), route("/tickets")!!.args)
        assertEquals(R.id.navigation_account, route("/account")!!.destination)
        // The path segments fill action and id, and the path's id wins over the query's "id".
        // Other query keys, like "ref", pass through unchanged.
        val favorites = route("/favorites/open/org-lincoln", mapOf("id" to "other", "ref" to "mail"))!!
        assertEquals(R.id.navigation_favorites, favorites.destination)
        assertEquals(mapOf("action" to "open", "id" to "org-lincoln", "ref" to "mail"), favorites.args)
        // argsBundle carries the args as a Bundle: the path's last segment goes under orderId and
        // the query's passcode goes under passcode.
        val confirmation = route("/confirmation/butler-co/5001", mapOf("passcode" to "K7Q2M9"))!!
        assertEquals(R.id.navigation_confirmation, confirmation.destination)
        assertEquals("5001", confirmation.argsBundle().getString("orderId"))
        assertEquals("K7Q2M9", confirmation.argsBundle().getString("passcode"))
        assertNull(route("/confirmation/butler-co")) // the order id is required
        // An unknown path has no route and returns null, as does the empty path on the next line.
        assertNull(route("/explorer"))
        assertNull(route(""))
    }

    @Test
    fun searchPagesOnAChangedSearchStartsOverAndALoadReplaysTheResult() {
        val explore = ExploreController()
        // Sets both search and input before SUBMIT, then waits for SUBMITTED or FAILED. The
        // assertion fails the test on FAILED.
        fun submit(text: String): ExploreController.Result {
            explore.params.search = text
            explore.params.input = text
            explore.add(Event.SUBMIT)
            assertEquals(State.SUBMITTED, Fan.await(explore.state, State.SUBMITTED, State.FAILED))
            return explore.result
        }
        // The first page holds 6 events, with more still to come.
        val first = submit("ball")
        assertEquals(6, first.events.size)
        assertFalse(first.isEventsEnd)
        assertTrue(first.isEntitiesEnd) // no school matches
        // Submitting the same text again fetches the next page and appends it, giving 9 distinct
        // events in all, after which isEventsEnd is true.
        assertEquals(9, submit("ball").events.map { it.sourceId }.toSet().size)
        assertTrue(explore.result.isEventsEnd)

        // A changed text starts over from the first page: 6 events, not added to the earlier 9.
        val basketball = submit("basketball")
        assertEquals(listOf(1005, 1009, 1010, 1006, 1011, 1012), basketball.events.map { it.sourceId })
        explore.add(Event.LOAD) // back on Home with results: they are shown again, not fetched
        assertEquals(State.SUBMITTED, explore.state.value)
        assertTrue(basketball.reload)
        // Submitting the same text again returns a result equal to the kept one, and the list
        // stays at 6 events.
        assertEquals(basketball, submit("basketball"))
        assertEquals(6, basketball.events.size)

        // A new search while the last one is still waiting on the server: only its own results, each once.
        val typing = ExploreController()
        // Both submits run inside a block synchronized on the server object. The checks after it
        // expect only the later text's six ids, with no mix from the ball pages.
        synchronized(Start.server()) {
            for (text in listOf("ball", "basketball")) {
                typing.params.search = text
                typing.params.input = text
                typing.add(Event.SUBMIT)
                Thread.sleep(200) // its request sent
            }
        }
        assertEquals(State.SUBMITTED, Fan.await(typing.state, State.SUBMITTED, State.FAILED))
        Thread.sleep(1000) // the first search's answer has come too
        // The result holds exactly basketball's six ids in order, so the late ball answer neither
        // replaced the result nor merged into it.
        assertEquals(listOf(1005, 1009, 1010, 1006, 1011, 1012), typing.result.events.map { it.sourceId })
    }

    @Test
    fun favoritesKeepTheirOrderOnThisDeviceAndInTheSignedInAccount() {
        Fan.signIn()
        val ids = listOf("org-lincoln", "org-riverside", "org-mason")
        // Adds the three schools in list order, which gives them their starting positions.
        for (id in ids) FavoriteUtil.getInstance().add(Entity(id, "butler-co", "ht", id, null, null))
        val favorites = FavoritesController()
        favorites.add(Event.LOAD)
        Fan.await(favorites.state, State.LOADED)

        Collections.swap(favorites.favorites, 0, 2) // a drag in the list
        favorites.favorites.removeAt(1) // a delete
        favorites.add(Event.UPDATE)
        Fan.await(favorites.state, State.UPDATED)
        // After the swap the list is mason, riverside, lincoln. Removing index 1 drops riverside,
        // leaving mason then lincoln.
        val expected = listOf("org-mason", "org-lincoln")
        // Both writes happen in the background, so the loop polls for up to 10 s. Each pass
        // compares the database rows sorted by position and the account's unsafe_metadata
        // favourites sorted the same way.
        val deadline = System.currentTimeMillis() + 10_000
        while (Fan.io { DatabaseUtil.favoriteGetAll() }!!.sortedBy { it.position }.map { it.id } != expected
            || LoginProvider.getInstance().getClerkProfile().await().client.sessions[0].user.unsafe_metadata.favorites!!
                .sortedBy { it.position }.map { it.id } != expected) { // both are written in the background
            check(System.currentTimeMillis() < deadline) { "the stored or the account's favorites stay unchanged" }
            Thread.sleep(100)
        }
    }
}
