/*
 * Drives ExploreController and ReceiptsController with no screen. Each controller takes an Event
 * and posts its State to a LiveData. Fan.await runs the main looper until one of the listed states
 * arrives. The search tests check result order and the end flags. The favorite test points the API
 * property at a port with no server to force a cache answer, then points it back. The orders test
 * compares a guest's load with a signed-in one.
 */
package com.selvoza.androidapp

import com.selvoza.core.Controller.Event
import com.selvoza.core.Controller.State
import com.selvoza.fan.controllers.ExploreController
import com.selvoza.fan.controllers.ReceiptsController
import com.selvoza.fan.models.Favorite
import com.selvoza.fan.utils.DatabaseUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Search, a favorite's events and the order history through the app's controllers, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ExploreAndOrdersTest {

    @Before
    fun start() { Fan.start() }

    @After
    fun finish() = Fan.finish()

    /**
     * Sets both search and input to the same text. The helper fails the test if the controller
     * ends FAILED, and otherwise returns its result.
     */
    private fun search(text: String) = ExploreController().apply {
        params.search = text
        params.input = text
        add(Event.SUBMIT)
        assertEquals(State.SUBMITTED, Fan.await(state, State.SUBMITTED, State.FAILED))
    }.result

    @Test
    fun searchFindsSchoolsAndEventsAndAFavoriteLoadsItsEvents() {
        val result = search("Lincoln")
        assertEquals(listOf("Lincoln High School"), result.entities.map { it.name })
        assertEquals(listOf("Varsity Football vs Mason", "Girls Volleyball vs Fairfield", "Boys Basketball vs Lincoln",
            "Varsity Football vs Hamilton"), result.events.map { it.name })
        // The ids follow the name order, so events are not sorted by id: 1005 comes before 1004.
        assertEquals(listOf(1002, 1003, 1005, 1004), result.events.map { it.sourceId })
        // Both end flags are set, and the next test shows the same holds when nothing matches.
        assertTrue(result.isEntitiesEnd && result.isEventsEnd)

        Fan.io { DatabaseUtil.favoriteInsert(Favorite("org-lincoln", "butler-co", "ht", "Lincoln High School", null, null, null)) }
        val explore = ExploreController()
        System.setProperty("selvoza.api", "http://127.0.0.1:1") // nothing listens there: the cache, empty yet
        try {
            explore.add(Event.LOAD)
            // FAILED is among the awaited states, so a failure shows up as a wrong state instead
            // of a 30-second timeout.
            assertEquals(State.LOADED_CACHE, Fan.await(explore.state, State.LOADED, State.LOADED_CACHE, State.FAILED))
        } finally {
            // Restored in finally, so a failed assertion does not leave later tests pointing at
            // the dead port.
            System.setProperty("selvoza.api", Start.server().url())
        }
        explore.add(Event.LOAD) // the same favorites: fetched this time
        assertEquals(State.LOADED, Fan.await(explore.state, State.LOADED, State.LOADED_CACHE, State.FAILED))
        // Lincoln's events that have not ended (evt-1001 has), soonest first.
        assertEquals(listOf("evt-1002", "evt-1003", "evt-1004"), explore.events.map { it.id })
        assertEquals("Lincoln Stadium", explore.events[0].venue.name)
    }

    @Test
    fun searchWithoutMatchIsEmptyAndEnds() {
        val result = search("Zzyzx")
        assertEquals(0, result.entities.size + result.events.size)
        assertTrue(result.isEntitiesEnd && result.isEventsEnd)
    }

    @Test
    fun ordersComeNewestFirstAndAGuestsLoadFallsBackToTheCache() {
        val guest = ReceiptsController()
        guest.add(Event.LOAD) // no token: the stand-in answers 401 with an object, not the list
        assertEquals(State.LOADED_CACHE, Fan.await(guest.state, State.LOADED, State.LOADED_CACHE))
        // A failed fetch with an empty cache leaves receipts null, not an empty list.
        assertNull(guest.receipts)

        Fan.signIn()
        val orders = ReceiptsController()
        orders.add(Event.LOAD)
        assertEquals(State.LOADED, Fan.await(orders.state, State.LOADED, State.LOADED_CACHE))
        // Newest first goes by the orders' dates, not their numbers, so 5004 comes last.
        assertEquals(listOf("5006", "5003", "5002", "5001", "5000", "5004"), orders.receipts.map { it.id })
        // Index 3 is order 5001 in the list above.
        val order = orders.receipts[3]
        assertEquals(listOf("BUTLER-CO-5001", "K7Q2M9", "25.81"), listOf(order.orderNumber, order.ticketPasscode, order.total))
        assertEquals(listOf("Adult Admission", "Adult Admission", "Student Admission", "fee", "tax"), order.lineItems.map { it.description })
        // The controller returns the line items as the server lists them: the two adult admissions
        // stay separate here, unlike the merged row OrdersAdapter shows on the page.
        assertEquals(listOf(1, 1, 1, 3, 1), order.lineItems.map { it.qty })
        assertEquals("Varsity Football vs Mason", order.events.single().title)
    }
}
