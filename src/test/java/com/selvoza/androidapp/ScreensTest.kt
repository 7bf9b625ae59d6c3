/*
 * Drives MainActivity under Robolectric with a paused main looper, through its views as a user
 * would. The tests launch it with or without a link, type into the search field, tap visible text,
 * swipe and drag favourite rows, and read what each screen shows. Network answers arrive off the
 * main thread, so most checks go through until. It idles the looper in 50 ms steps of virtual time
 * with short real sleeps between them, until a condition holds or 20 s pass. Favourites are
 * written in the background, so helpers poll the database through Fan.io before asserting on it.
 * Each test starts with no stored favourites.
 */
package com.selvoza.androidapp

import android.Manifest
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.Navigation
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selvoza.androidapp.shared.Application
import com.selvoza.androidapp.ui.activities.MainActivity
import com.selvoza.androidapp.utils.FavoriteUtil
import com.selvoza.androidapp.utils.SettingsUtil
import com.selvoza.core.Controller
import com.selvoza.fan.utils.DatabaseUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Calendar

/** Home, search, the school page, buying, favourites, links and the error page, driven from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h900dp-mdpi", shadows = [Fan.NoGeocoder::class])
class ScreensTest {
    /**
     * The activity under test. launch replaces it, and every view helper reads from whichever
     * activity is current.
     */
    private lateinit var a: MainActivity

    @Before
    fun start() {
        Fan.start()
        // Clears stored favourites so each test starts without any.
        FavoriteUtil.getInstance().updateFavorites(emptyList())
    }

    @After
    fun finish() = Fan.finish()

    // region driving the screen
    private fun launch(link: String? = null) = (Start.launch(link) as MainActivity).also { a = it; idle(100) }
    /**
     * Runs the main-looper tasks due within the next ms of virtual time. It does not wait in real
     * time.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * The texts shown under root, defaulting to the whole window.
     */
    private fun shown(root: View = a.window.decorView) = Start.texts(root)
    /**
     * Polls cond, sleeping 10 ms of real time between virtual-clock steps so answers from other
     * threads can arrive. After 20 s it fails, naming what was awaited and everything the screen
     * showed.
     */
    private fun until(what: String, cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!cond()) {
            check(System.currentTimeMillis() < deadline) { "no $what on ${shown()}" }
            idle(); Thread.sleep(10)
        }
    }
    /**
     * Satisfied by any shown text that contains the given text, not only an equal one.
     */
    private fun see(text: String) = until(text) { shown().any { it.contains(text) } }
    private fun seeNo(text: String) = until("no $text") { shown().none { it.contains(text) } }
    /**
     * The !! fails the test if the id is not in the current activity's views.
     */
    private fun <T : View> v(id: Int): T = a.findViewById<T>(id)!!
    private fun dest() = Navigation.findNavController(a, R.id.f_view).currentDestination!!.id
    private fun header() = a.headerBinding

    /** Taps the text's nearest ancestor that listens for taps, as a finger on that text does. */
    private fun tap(text: String, root: View = a.window.decorView) {
        // Only an exact text match counts here, unlike see.
        val match = { v: View -> v is TextView && v.text.toString() == text }
        until(text) { find(root, match) != null }
        var view: View? = find(root, match)
        // Climbs from the text to the first ancestor with a click listener, since the text view
        // itself often has none. The !! below fails when no ancestor listens.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        idle(100)
    }
    /**
     * Searches depth-first, skipping any subtree that is not VISIBLE, and returns the first match
     * in child order.
     */
    private fun find(root: View, match: (View) -> Boolean): View? {
        if (root.visibility != View.VISIBLE) return null
        if (match(root)) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }
    /**
     * Sets the search text, then idles past the page's debounce, so the search has been issued by
     * the time type returns.
     */
    private fun type(text: String) { v<EditText>(R.id.et_search).setText(text); idle(ExplorePageDebounce) }
    /**
     * nextStartedActivity consumes the intent, so the next call returns the activity started after
     * it.
     */
    private fun opened(): Intent = shadowOf(a).nextStartedActivity
    /** A favorite as the school page adds it, once it is stored (in the background) where Home reads it. */
    private fun favorite(id: String, name: String) {
        FavoriteUtil.getInstance().add(com.selvoza.fan.models.Entity(id, "butler-co", "ht", name, "Hamilton, OH", null))
        // Waits until the database holds the id, since Home reads favourites from there.
        until("$id stored") { Fan.io { DatabaseUtil.favoriteGetAll() }!!.any { it.id == id } }
    }
    // endregion

    @Test
    fun bottomItemsSwitchSectionsAndInnerScreensShowTitleAndBack() {
        launch()
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode()) // follows the light system
        val bar = v<BottomNavigationView>(R.id.bnv_main)
        assertEquals(a.getColor(R.color.htt_ui_light), SettingsUtil.uiColor)
        // The cast fails if the bottom bar's background is anything but a plain color.
        assertEquals(SettingsUtil.uiColor, (bar.background as ColorDrawable).color)

        v<View>(R.id.navigation_favorites).performClick(); idle()
        assertEquals(R.id.navigation_favorites, dest())
        assertEquals(R.id.navigation_favorites, bar.selectedItemId)
        assertEquals("Favorites", header().tvTitle.text.toString())
        // Top-level sections hide the back arrow with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, header().ivLeft.visibility)
        tap("Find Schools") // the blank state's action goes Home
        assertEquals(R.id.navigation_home, dest())
        // On Home the logo shows in the header.
        assertEquals(View.VISIBLE, header().ivLogo.visibility)
        for (item in listOf(R.id.navigation_tickets, R.id.navigation_account)) {
            v<View>(item).performClick(); idle()
            assertEquals(item, dest())
            assertEquals(item, bar.selectedItemId)
        }
        v<View>(R.id.navigation_home).performClick(); idle()

        // Typing a school's name on Home lists it in the results, and tapping it opens the
        // school's page.
        type("Lincoln")
        tap("Lincoln High School")
        assertEquals(R.id.navigation_entity, dest())
        assertEquals(View.VISIBLE, header().ivLeft.visibility)
        header().ivLeft.performClick(); idle() // back from an inner screen: the search results again
        assertEquals(R.id.navigation_home, dest())
        see("Lincoln High School")
    }

    @Test
    fun linksOpenTheirScreensAndCheckoutShowsOrderCompleted() {
        // A link names its screen either by its path or by a "link" query parameter.
        launch("selvoza://app/favorites")
        assertEquals(R.id.navigation_favorites, dest())
        launch("selvoza://app/somewhere?link=favorites")
        assertEquals(R.id.navigation_favorites, dest())
        launch("selvoza://app/explore")
        assertEquals(R.id.navigation_home, dest())
        assertEquals(null, a.intent.data) // handled once

        // A fresh activity started with the checkout extra shows the order dialog.
        val intent = Intent(Application.getInstance(), MainActivity::class.java).putExtra("checkout", true)
        a = org.robolectric.Robolectric.buildActivity(MainActivity::class.java, intent).setup().get(); idle()
        val dialog = ShadowDialog.getLatestDialog()
        val content = dialog.findViewById<View>(R.id.ll_content)!!
        assertEquals(listOf("Order Completed", "Enjoy your event!", "View Tickets"), shown(content))
        // The extra is removed once it has been handled.
        assertFalse(a.intent.hasExtra("checkout"))
        // The tap is limited to the dialog's content, since the activity behind it also shows
        // text.
        tap("View Tickets", content)
        assertEquals(R.id.navigation_tickets, dest())
    }

    @Test
    fun homeShowsTheFavoritesUpcomingEventsOrABlankStateWithAnAd() {
        launch()
        see("Find your school")
        // With no favourites, Home shows the blank state with an ad.
        assertEquals(View.VISIBLE, v<View>(R.id.v_ad).visibility)
        see("Ad")

        favorite("org-lincoln", "Lincoln High School")
        // A round trip through Favorites brings Home back so it shows the new favourite's events.
        v<View>(R.id.navigation_favorites).performClick(); idle()
        v<View>(R.id.navigation_home).performClick()
        see("Varsity Football vs Mason")
        val rows = v<RecyclerView>(R.id.rv_events)
        assertEquals(3 + 1, rows.adapter!!.itemCount) // Lincoln's events not ended, and the ad row
        // shown(rows) reads only texts inside the events list, not the whole screen.
        assertTrue(shown(rows).containsAll(listOf("Lincoln High School", "Lincoln Stadium", "Girls Volleyball vs Fairfield")))
        assertFalse(shown().contains("Varsity Football vs Riverside")) // ended
        assertEquals(View.GONE, v<View>(R.id.v_blank).visibility)
    }

    @Test
    fun searchByTextAndZipShowsTabsPagesOnAndClears() {
        favorite("org-lincoln", "Lincoln High School")
        launch()
        see("Varsity Football vs Mason")
        // "bas" is replaced by "ball" without idling in between, so it is overwritten before its
        // debounce ends.
        v<EditText>(R.id.et_search).setText("bas")
        type("ball")
        see("Boys Basketball vs Lincoln")
        val results = v<androidx.viewpager2.widget.ViewPager2>(R.id.vp_results)
        val tabs = results.adapter as com.selvoza.androidapp.ui.explore.TypeAdapter
        assertEquals(listOf("Schools", "Events"), shown(v(R.id.tl_results)))
        assertEquals(1, results.currentItem) // no school matches: the Events tab
        // The first page holds 6 events.
        assertEquals(6, tabs.eventsAdapter.dataSize)
        // The list is scrolled to its end so the See more row is laid out and can be tapped.
        bottom()
        tap("See more")
        until("the next page") { tabs.eventsAdapter.dataSize > 6 }
        // 9 is the same total that ScreenRulesTest reaches by paging the same text.
        assertEquals(9, tabs.eventsAdapter.dataSize) // football, volleyball, basketball, not ended or canceled
        bottom()
        // With every page loaded, See more is gone.
        seeNo("See more")

        v<View>(R.id.iv_search_icon).performClick(); idle() // clear
        assertEquals("", v<EditText>(R.id.et_search).text.toString())
        assertEquals(View.GONE, results.visibility)
        see("Varsity Football vs Mason")

        type("45040") // a zip: schools near it
        see("Mason Middle School")
        until("the Schools tab") { results.currentItem == 0 }
        val schools = setOf("Mason Middle School", "Lincoln High School", "Riverside Academy", "Central State Athletics")
        // Filtering to known names keeps the check to schools, ignoring every other text on the
        // page.
        assertEquals(schools - "Central State Athletics", shown(results).filter { it in schools }.toSet()) // Columbus is too far

        // The location button opens a dialog, and its Allow leads to a permission request that
        // includes fine location.
        v<View>(R.id.iv_search_location).performClick(); idle()
        tap("Allow", ShadowDialog.getLatestDialog().window!!.decorView)
        val asked = shadowOf(a).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
    }

    @Test
    fun aZipTypedOverAnotherShowsItsOwnSchools() {
        launch()
        type("43215")
        val results = v<View>(R.id.vp_results)
        until("Columbus's school") { shown(results).contains("Central State Athletics") }
        type("45202") // over the first, not cleared
        until("Cincinnati's schools") { shown(results).containsAll(listOf("Riverside Academy", "Lincoln High School", "Mason Middle School")) }
        // The earlier zip's school must not stay among the new results.
        assertFalse(shown(results).contains("Central State Athletics"))
    }

    @Test
    fun eachSearchAfterSchoolsFoundAndClearedShowsItsOwnResults() {
        launch()
        // For each text, the found school is opened, favourited with the menu item, and left, and
        // then the search is cleared. After three rounds three favourites are stored.
        for ((text, school) in listOf("Riverside" to "Riverside Academy", "Central" to "Central State Athletics", "Mason" to "Mason Middle School")) {
            type(text)
            until(school) { v<View>(R.id.vp_results).let { it.isShown && shown(it).contains(school) } } // the page's view is new after each back
            tap(school)
            assertEquals(R.id.navigation_entity, dest())
            // clickMenuItem fires the favourite item as a tap would, and the 200 ms idle lets its
            // handler run.
            shadowOf(a).clickMenuItem(R.id.mnu_fav); idle(200)
            header().ivLeft.performClick(); idle()
            v<View>(R.id.iv_search_icon).performClick(); idle() // clear
        }
        // Storing happens in the background, so this polls the database.
        until("three favorites") { Fan.io { DatabaseUtil.favoriteGetAll() }!!.size == 3 }
    }

    @Test
    fun schoolPageShowsWeeksFiltersByTextAndTogglesTheFavorite() {
        launch()
        type("Lincoln")
        tap("Lincoln High School")
        assertEquals(R.id.navigation_entity, dest())
        see("Varsity Football vs Hamilton")
        val page = shown(v(R.id.rv_events))
        assertTrue(page.containsAll(listOf("Varsity Football vs Mason", "Girls Volleyball vs Fairfield", "Upcoming")))
        assertFalse(page.contains("Varsity Football vs Riverside")) // ended

        // The same search field filters the school page's events by text.
        type("volley")
        // Counting texts that contain " vs " counts the event titles and skips the week headers.
        until("the filter") { shown(v(R.id.rv_events)).filter { it.contains(" vs ") } == listOf("Girls Volleyball vs Fairfield") }
        type("")
        until("all events") { shown(v(R.id.rv_events)).count { it.contains(" vs ") } == 3 }

        // Favouriting from the school page stores its events along with it.
        shadowOf(a).clickMenuItem(R.id.mnu_fav); idle(200)
        header().ivLeft.performClick(); idle()
        v<View>(R.id.navigation_favorites).performClick()
        see("3 Upcoming Events") // the school's events were kept with the favorite
        tap("Lincoln High School")
        see("Varsity Football vs Hamilton")
        // The same menu item removes the favourite when tapped again.
        shadowOf(a).clickMenuItem(R.id.mnu_fav); idle(200)
        assertFalse(FavoriteUtil.getInstance().contains("org-lincoln"))
        // Its events go with it, on a thread of their own that sign-out (the test's end) must not close the store under.
        until("the school's events removed") { Fan.io { DatabaseUtil.eventCountByEntity("org-lincoln", 0) } == 0 }
    }

    @Test
    fun schoolPageGroupsEventsByTheWeekTheyStartIn() {
        val zone = ZoneId.systemDefault()
        // Converts Calendar's first day of the week (Sunday=1 to Saturday=7) to DayOfWeek
        // (Monday=1 to Sunday=7). Sunday becomes 7 and any other day n becomes n−1, so
        // Calendar.MONDAY (2) maps to 1, Monday.
        val firstDay = Calendar.getInstance().firstDayOfWeek.let { DayOfWeek.of(if (it == Calendar.SUNDAY) 7 else it - 1) }
        // The start of the week that contains day, by the device's first day of the week.
        fun week(day: LocalDate) = day.with(TemporalAdjusters.previousOrSame(firstDay))
        // The stand-in's days from today (UTC) and times of Lincoln's events that have not ended.
        val rows = listOf(Triple(3L, "23:00", "Varsity Football vs Mason"), Triple(8L, "22:30", "Girls Volleyball vs Fairfield"),
            Triple(17L, "23:00", "Varsity Football vs Hamilton")).flatMap { (days, time, name) ->
            val start = LocalDate.now(ZoneOffset.UTC).plusDays(days).atTime(LocalTime.parse(time)).atOffset(ZoneOffset.UTC)
            // Counts whole weeks between this week's start and the event's week start, in the
            // local zone. The result picks the header: negative gives Ongoing, 0 This Week, 1 Next
            // Week, and anything more Upcoming.
            val weeks = ChronoUnit.WEEKS.between(week(LocalDate.now(zone)), week(start.atZoneSameInstant(zone).toLocalDate()))
            // Each event adds its header and its name, so headers sit at even indices and names at
            // odd ones.
            listOf(when { weeks < 0 -> "Ongoing"; weeks == 0L -> "This Week"; weeks == 1L -> "Next Week"; else -> "Upcoming" }, name)
        }
        // Keeps every name, the first header, and a header only when it differs from the one two
        // places back. For example, [This Week, A, This Week, B, Upcoming, C] becomes [This Week,
        // A, B, Upcoming, C].
        val expected = rows.filterIndexed { i, text -> i % 2 == 1 || i == 0 || text != rows[i - 2] } // one header a week

        launch()
        type("Lincoln")
        tap("Lincoln High School")
        see("Varsity Football vs Hamilton")
        // Filtering the shown texts to those in rows keeps only the headers and names, in screen
        // order.
        assertEquals(expected, shown(v(R.id.rv_events)).filter { it in rows })
    }

    @Test
    fun anEventRowOpensItsPageInACustomTabWithTheAutoFillTokenWhenSignedIn() {
        favorite("org-lincoln", "Lincoln High School")
        // The expected event page with its app query parameters, as opened for a guest.
        val page = "https://butler-co.fanportal.example/embed/event/1002?app=1&app_platform=android&app_version=v4.15.0b811eprod&entry=1&instance_id=butler-co"
        launch()
        tap("Varsity Football vs Mason")
        until("the tab") { shadowOf(a).peekNextStartedActivity() != null }
        // A guest gets ACTION_VIEW on the page with the custom tabs session extra, which opens it
        // in a custom tab.
        val guest = opened()
        assertEquals(Intent.ACTION_VIEW, guest.action)
        assertEquals(page, guest.dataString)
        assertTrue(guest.hasExtra("android.support.customtabs.extra.SESSION"))
        // The tapped event is also kept as the new purchase's event.
        assertEquals("1002", Application.getInstance().newPurchase.event.sourceId)

        Fan.signIn() // the signed-in user's own store: the favorite again
        // The signed-in store is cleared first so the favourite is added to an empty list.
        FavoriteUtil.getInstance().updateFavorites(emptyList())
        favorite("org-lincoln", "Lincoln High School")
        launch()
        tap("Varsity Football vs Mason")
        until("the tab") { shadowOf(a).peekNextStartedActivity() != null }
        // Signed in, the same URL gains one more parameter, htAutoFillToken, with a non-empty
        // value that contains no ampersand. Regex.escape makes the page's dots and question mark
        // match literally.
        assertTrue(opened().dataString!!.matches(Regex(Regex.escape(page) + "&htAutoFillToken=[^&]+")))
    }

    @Test
    fun favoritesShowCountsOpenASchoolDeleteBySwipeAndReorder() {
        favorite("org-lincoln", "Lincoln High School")
        favorite("org-riverside", "Riverside Academy")
        favorite("org-mason", "Mason Middle School")
        launch()
        see("8th Grade Soccer vs Monroe") // Home keeps the favorites' events
        v<View>(R.id.navigation_favorites).performClick()
        see("Riverside Academy")
        // Two of the three favourites show three upcoming events.
        assertEquals(2, shown(v(R.id.rv_content)).count { it == "3 Upcoming Events" })

        tap("Riverside Academy")
        assertEquals(R.id.navigation_entity, dest())
        see("Boys Basketball vs Oak Hills")
        header().ivLeft.performClick(); idle()

        val rows = v<RecyclerView>(R.id.rv_content)
        until("rows") { rows.childCount == 3 }
        // The third row, Mason's.
        val mason = rows.getChildAt(2)
        // Before any swipe, each row's Delete lies under its content.
        assertTrue((0 until 3).all { covered(rows.getChildAt(it)) }) // no Delete on a row not swiped
        // A 400 px swipe to the left moves the content aside to uncover Delete.
        swipe(mason.findViewById<View>(R.id.ll_content)!!, -400f)
        assertFalse(covered(mason))
        tap("Delete", mason)
        seeNo("Mason Middle School")
        until("the stored list") { stored() == listOf("org-lincoln", "org-riverside") }

        // Edit puts the list in reorder mode, and the header's right button then reads Done.
        tap("Edit")
        assertEquals("Done", header().tvRight.text.toString())
        // Moves the row at position 1 (Riverside) above Lincoln, and Done saves the new order.
        dragUp(rows, 1)
        tap("Done")
        assertEquals("Edit", header().tvRight.text.toString())
        until("the new order") { stored() == listOf("org-riverside", "org-lincoln") }
        assertEquals(listOf("Riverside Academy", "Lincoln High School"), shown(rows).filter { it.endsWith("Academy") || it.endsWith("School") })
    }

    @Test
    fun aFavoritesDeleteTappedTwiceQuicklyRemovesItOnce() {
        favorite("org-lincoln", "Lincoln High School")
        favorite("org-mason", "Mason Middle School")
        launch()
        v<View>(R.id.navigation_favorites).performClick()
        until("rows") { a.findViewById<RecyclerView>(R.id.rv_content)?.childCount == 2 }
        val mason = v<RecyclerView>(R.id.rv_content).getChildAt(1)
        swipe(mason.findViewById<View>(R.id.ll_content)!!, -400f)
        mason.findViewById<View>(R.id.tv_action_delete)!!.run { performClick(); performClick() } // the second before the list lays out
        // Only Lincoln remains, so the second click removed nothing more.
        until("the stored list") { stored() == listOf("org-lincoln") }
    }

    @Test
    fun aFailedLoadOffersRetryAndTheErrorPageLinksToSupport() {
        System.setProperty("selvoza.api", "http://127.0.0.1:1") // nothing listens there
        try {
            launch()
            type("Lincoln")
            see("Could not connect")
            tap("Retry")
            assertEquals(R.id.navigation_home, dest())
            a.navigate(R.id.navigation_orders) // past orders fall back to the cache, with a Retry
            tap("Retry")
            assertEquals(R.id.navigation_orders, dest())
            // After Retry the back stack holds Orders twice: the current entry and the one before
            // it.
            assertEquals(R.id.navigation_orders, Navigation.findNavController(a, R.id.f_view).previousBackStackEntry!!.destination.id)
        } finally {
            // Restores the server's URL even when an assertion fails, so the rest of the test
            // reaches it.
            System.setProperty("selvoza.api", Start.server().url())
        }

        // A controller that fails with no listener of its own reports to MainActivity's.
        object : Controller<Controller.Event, Controller.State>() {
            /**
             * Reports an error on any event, with no listener of its own.
             */
            override fun add(event: Controller.Event) = _onError(com.selvoza.core.Error(0))
        }.add(Controller.Event.LOAD)
        idle()
        assertEquals(R.id.navigation_error, dest())
        assertEquals("Error", header().tvTitle.text.toString())
        see("Something Went Wrong")
        // Finds the message under the blank view by its text. The !! fails if it is missing.
        val message = find(v(R.id.v_blank)) { it is TextView && it.text.contains("contact support") }!! as TextView
        // The link part carries exactly one ForegroundColorSpan; single fails if there are none or
        // several.
        val link = (message.text as android.text.Spanned).let { it.getSpans(0, it.length, android.text.style.ForegroundColorSpan::class.java).single() }
        assertEquals("contact support", (message.text as android.text.Spanned).let { it.subSequence(it.getSpanStart(link), it.getSpanEnd(link)).toString() })
        // Clicking the message opens the support page as a started activity.
        message.performClick()
        assertEquals("https://support.example/", opened().dataString)
        header().ivLeft.performClick(); idle()
        assertEquals(R.id.navigation_orders, dest()) // back where the error came
    }

    /** Scrolls each list on the screen to its end. */
    private fun bottom(root: View = a.window.decorView) {
        // Does nothing for a list without an adapter.
        if (root is RecyclerView) root.adapter?.let { root.scrollToPosition(it.itemCount - 1) }
        // Recurses into every child so nested lists scroll too. The idle runs once per visited
        // view, so the clock moves 100 ms for each.
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) bottom(root.getChildAt(i))
        idle(100)
    }

    /** A favourite row's Delete lies wholly under its content, which is drawn over it. */
    private fun covered(row: View): Boolean {
        // Delete counts as covered only when it shares content's parent, content comes later in
        // child order so it is drawn on top, and Delete's screen rectangle lies wholly inside
        // content's.
        val (delete, content) = listOf(R.id.tv_action_delete, R.id.ll_content).map { row.findViewById<View>(it)!! }
        val (d, c) = listOf(delete, content).map { v -> IntArray(2).also { v.getLocationOnScreen(it) } }
        val parent = delete.parent as android.view.ViewGroup
        return content.parent == parent && parent.indexOfChild(content) > parent.indexOfChild(delete) && d[0] >= c[0] && d[1] >= c[1] &&
            d[0] + delete.width <= c[0] + content.width && d[1] + delete.height <= c[1] + content.height
    }

    /**
     * The stored ids, in position order.
     */
    private fun stored() = Fan.io { DatabaseUtil.favoriteGetAll() }!!.sortedBy { it.position }.map { it.id }

    /**
     * Every event carries the same down time, so the framework treats the events as one gesture.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float, down: Long) =
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))

    /**
     * Presses at (300, 10), moves in four even steps to 300+dx, then lifts. With dx −400 the moves
     * go to x 200, 100, 0 and −100, and the lift is at −100.
     */
    private fun swipe(row: View, dx: Float) {
        val down = SystemClock.uptimeMillis()
        touch(row, MotionEvent.ACTION_DOWN, 300f, 10f, down)
        for (step in 1..4) touch(row, MotionEvent.ACTION_MOVE, 300f + dx * step / 4, 10f, down)
        touch(row, MotionEvent.ACTION_UP, 300f + dx, 10f, down)
        idle(300)
    }

    /** What ItemTouchHelper does when a row is dragged onto the row above it: its callback's move. */
    private fun dragUp(list: RecyclerView, position: Int) {
        // single fails unless exactly one ItemTouchHelper is attached to the list.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The callback is read from the private mCallback field by reflection, because
        // ItemTouchHelper offers no getter.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // Calls the move with the holder at position and the one above it, as a drag would. Both
        // rows must be laid out, or the !! fails.
        callback.onMove(list, list.findViewHolderForAdapterPosition(position)!!, list.findViewHolderForAdapterPosition(position - 1)!!)
        idle(300)
    }

    companion object {
        /**
         * 50 ms over the debounce, so the idle in type passes the debounce deadline.
         */
        private const val ExplorePageDebounce = com.selvoza.androidapp.ui.explore.ExplorePage.SEARCH_DEBOUNCE_MS + 50L
    }
}
