/*
 * Exercises the ticket detail pager, its check-in ring and the Tickets tab's sheets in
 * MainActivity. Each test has a StubServer of its own, whose data tables it edits through
 * reflection. start brings Fan up, points the API property at the new server and moves event
 * evt-1002 to now. It then swaps AbacusUtil's cached Retrofit service for one aimed at that server
 * and pauses frames. finish resumes frames, clears AbacusUtil's userConfig and restores the
 * captured service. Every interaction is followed by until, which idles the main looper and then
 * waits on the screen's texts for a condition.
 */
package com.selvoza.androidapp

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.selvoza.androidapp.Screens.find
import com.selvoza.androidapp.components.ActionPie
import com.selvoza.androidapp.ui.activities.MainActivity
import com.selvoza.androidapp.ui.login.LoginDialogFragment
import com.selvoza.androidapp.utils.AbacusUtil
import com.selvoza.fan.utils.DatabaseUtil
import com.selvoza.stub.StubServer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The ticket detail (ui/detail/DetailPage) and the Tickets tab's sheets, from MainActivity against a stand-in of
 * its own (check-in changes its tickets), with Jordan's Mason game moved to now so that its gate is open.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [Fan.NoGeocoder::class], qualifiers = "w360dp-h720dp-mdpi")
class TicketDetailTest {
    private lateinit var activity: MainActivity
    private lateinit var server: StubServer
    /**
     * A getter, because each openTickets replaces activity and with it the decor view.
     */
    private val root get() = activity.window.decorView
    /**
     * Reads the Kotlin lazy delegate behind AbacusUtil's service property through its generated
     * field.
     */
    private val gateway = AbacusUtil::class.java.getDeclaredField("service\$delegate").apply { isAccessible = true }.get(AbacusUtil)
    /**
     * The delegate's _value holds the value once it is initialised. Setting it changes what the
     * property returns without running the initialiser again.
     */
    private val gatewayService = gateway.javaClass.getDeclaredField("_value").apply { isAccessible = true }
    /**
     * Captured when the test instance is built, before start swaps it, so finish can put back
     * whatever the process held.
     */
    private val otherGateway = gatewayService.get(gateway)

    /** The check-in ring asks for a new frame on every draw: frames run only as the test moves the clock. */
    @Before
    fun start() {
        Fan.start()
        // A fresh server per test keeps redemptions, transfers and flag edits from one test out of
        // the next.
        server = StubServer().apply { start() }
        // Set after Fan.start, so this server's URL is the one in effect when the app starts.
        System.setProperty("selvoza.api", server.url())
        // Edits the event before any launch, so the app's first fetch already sees it under way.
        masonNow(server)
        gatewayHere()
        // Paired with pauseFrames(false) in finish; the comment on start gives the reason.
        Screens.pauseFrames(true)
    }

    @After
    fun finish() {
        Fan.finish()
        Screens.pauseFrames(false)
        // Clears AbacusUtil's cached userConfig, so the next test does not start with this test's
        // value.
        AbacusUtil::class.java.getDeclaredField("userConfig").apply { isAccessible = true }.set(AbacusUtil, null)
        // Restores the service captured at construction.
        gatewayService.set(gateway, otherGateway)
    }

    /** AbacusUtil keeps the gateway of its first call for the process: here it is this test's stand-in. */
    private fun gatewayHere() = gatewayService.set(gateway, Retrofit.Builder().baseUrl(server.url() + "/")
        .addConverterFactory(GsonConverterFactory.create()).build().create(Class.forName("com.selvoza.androidapp.utils.AbacusService")))

    /**
     * Shorthand for the reflective reader, bound to this test's server.
     */
    private fun <T> data(name: String): T = data(server, name)

    /** Runs the main looper a frame first, then until check holds. */
    private fun until(what: String, check: () -> Boolean) {
        // The fixed 20 ms step lets posted work and a frame run even when check already holds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Screens.until(what, { Start.texts(root) }, check)
    }

    private fun click(text: String, view: View = root) = (find(view, text) ?: error("no $text in ${Start.texts(view)}")).let { v ->
        var row: View? = v
        // The safe cast yields null at the root, whose parent is not a View; the !! then throws.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
    }

    /**
     * An id that is absent from the tree counts as not shown.
     */
    private fun shown(id: Int) = root.findViewById<View>(id)?.isShown == true
    /**
     * Takes the most recent dialog as the sheet under test, so a stale dialog left open would be
     * read instead.
     */
    private fun sheet(): View = ShadowDialog.getLatestDialog().window!!.decorView
    /**
     * nextStartedActivity removes the intent it returns, so each call checks the next activity
     * started since the previous call.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    private fun openTickets() {
        activity = Start.launch(null) as MainActivity
        activity.requireViewById<View>(R.id.navigation_tickets).performClick()
        // A known event row appearing is the sign that the list has loaded.
        until("tickets") { find(root, "Varsity Football vs Mason") != null }
    }

    /** Scrolls My Tickets to the row at position(count of rows) and waits for the event's name. */
    private fun scrollTo(name: String, position: (Int) -> Int) {
        // Searches the pager depth-first for the RecyclerView with id rv_content and takes the
        // first found in child order.
        val list = root.requireViewById<View>(R.id.vp_tickets).let { pager ->
            fun rv(v: View): RecyclerView? = if (v is RecyclerView && v.id == R.id.rv_content) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rv(g.getChildAt(it)) } }
            rv(pager)!!
        }
        // position receives the row count, so { it - 1 } picks the last row and { it - 2 } the one
        // before it; with 5 rows, it - 2 scrolls to position 3.
        list.scrollToPosition(position(list.adapter!!.itemCount))
        until(name) { find(root, name) != null }
    }

    private fun openDetail(name: String, count: Int) {
        click(name)
        // The counter text confirms that the pager opened on the first of count tickets.
        until("detail") { find(root, "Ticket 1 of $count") != null }
    }


    @Test
    fun aTicketRowOpensItsCodesInAPagerWithDetailsAndLinks() {
        Fan.signIn()
        openTickets()
        scrollTo("Boys Basketball vs Lincoln") { it - 2 }
        openDetail("Boys Basketball vs Lincoln", 2)
        val code = root.requireViewById<ImageView>(R.id.iv_code)
        // A positive bitmap width shows the code image was actually rendered, not just laid out.
        assertTrue(code.isShown && (code.drawable as BitmapDrawable).bitmap.width > 0)
        // Section, row and seat of the first ticket; the popup below shows the second ticket's
        // seat.
        assertTrue(Start.texts(root).containsAll(listOf("B", "4", "11")))
        root.requireViewById<View>(R.id.ib_next).performClick()
        // Waiting also for SCROLL_STATE_IDLE makes the Details click land on the settled second
        // page.
        until("second ticket") { find(root, "Ticket 2 of 2") != null && root.requireViewById<ViewPager2>(R.id.vp_tickets).scrollState == ViewPager2.SCROLL_STATE_IDLE }

        click("Details")
        // Details opens a PopupWindow, which is read from the application's shadow and not from
        // the dialog list.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        assertTrue(Start.texts(popup).toString(), Start.texts(popup).containsAll(listOf("Reserved Seat", "Section: B\nRow: 4\nSeat: 12", "5002", "Q700202")))
        popup.requireViewById<View>(R.id.b_action_date).performClick()
        // The date action starts a calendar edit intent.
        assertEquals(Intent.ACTION_EDIT, started().action)
        popup.requireViewById<View>(R.id.b_action_venue).performClick()
        assertTrue(started().dataString!!.startsWith("http://maps.google.com/?q="))
        popup.requireViewById<View>(R.id.iv_close).performClick()
        root.requireViewById<View>(R.id.ib_google_wallet).performClick()
        // The wallet intent starts only after other work, so it is polled with peek, which leaves
        // it queued for started() to take.
        until("wallet") { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(started().dataString!!.startsWith("https://pay.google.com/gp/v/save/"))
    }

    @Test
    fun anotherSystemsTicketIsPickedInItsSheetAndItsSponsorLinkOpens() {
        Fan.signIn()
        openTickets()
        // { it - 1 } scrolls to the last row.
        scrollTo("Central vs Westerville") { it - 1 }
        click("Central vs Westerville")
        until("ticket sheet") { ShadowDialog.getLatestDialog()?.isShowing == true && find(sheet(), "Central vs Westerville") != null }
        // The first continue moves the sheet to the ticket choice, whose options the next
        // assertion lists.
        sheet().requireViewById<View>(R.id.b_continue).performClick()
        assertTrue(Start.texts(sheet()).containsAll(listOf("All tickets", "General Admission", "Transfer Pending - General Admission")))
        click("General Admission", sheet())
        // Choosing one ticket relabels the continue button.
        assertEquals("Use Selected Ticket", Start.texts(sheet().requireViewById(R.id.b_continue)).single())
        sheet().requireViewById<View>(R.id.b_continue).performClick()
        // The detail opens on the picked ticket among three.
        until("detail") { find(root, "1 of 3 Tickets") != null }
        root.requireViewById<View>(R.id.iv_sponsor).performClick()
        // The sponsor image starts a view intent for the sponsor's link.
        assertEquals("https://scioto.example", started().dataString)
    }

    @Test
    fun theHeadersTransferOfSeveralChosenTicketsTransfersTheShownOne() {
        Fan.signIn()
        openTickets()
        scrollTo("Central vs Westerville") { it - 1 }
        click("Central vs Westerville")
        until("ticket sheet") { ShadowDialog.getLatestDialog()?.isShowing == true && find(sheet(), "Central vs Westerville") != null }
        sheet().requireViewById<View>(R.id.b_continue).performClick()
        // Choosing All tickets here leads to a detail that shows several tickets, with the header
        // counter as the loaded signal.
        click("All tickets", sheet())
        sheet().requireViewById<View>(R.id.b_continue).performClick()
        until("detail") { find(root, "2 of 3 Tickets") != null }
        root.requireViewById<View>(R.id.tv_right).performClick() // the header's Transfer, for the one ticket on the page
        // The transfer is judged only by navigation reaching the transfers destination.
        until("transfer") { Navigation.findNavController(activity, R.id.f_view).currentDestination!!.id == R.id.navigation_transfers }
    }

    @Test
    fun anotherSystemsTicketShowsInTheCachedListWithTheServerUnreachable() {
        Fan.signIn()
        openTickets() // the server's tickets, now kept on the device
        // With the activity finished and the server stopped, the second openTickets can only show
        // rows kept on the device.
        activity.finish()
        server.stop()
        openTickets()
        // The scroll and its wait for the row's name are the whole check.
        scrollTo("Central vs Westerville") { it - 1 }
    }

    @Test
    fun aPassOfTheOtherSystemOpensItsPageInTheWebView() {
        // The pass group is edited before sign-in, so the app's fetch already carries the changed
        // org.
        data<Map<String, JsonObject>>("passGroups").getValue("9001").addProperty("org", "org-central") // the season pass, sold by Central
        Fan.signIn()
        openTickets()
        root.requireViewById<TabLayout>(R.id.tl_type).getTabAt(1)!!.select()
        until("passes") { find(root, "All Sports Season Pass") != null }
        // The click and the shown check run inside the block, so the web view is seen before the
        // sign-in link can come back. The URL is read only after the block ends.
        synchronized(server) { // the web view shows while the stand-in holds the sign-in link
            click("All Sports Season Pass")
            until("web view") { shown(R.id.wv) }
        }
        until("the pass's page") { shadowOf(root.requireViewById<WebView>(R.id.wv)).lastLoadedUrl != null }
        val url = shadowOf(root.requireViewById<WebView>(R.id.wv)).lastLoadedUrl
        // The loaded page must be the server's sign-in page, with a ticket parameter and a
        // redirect.
        assertTrue(url, url.startsWith(server.url() + "/sign-in?__clerk_ticket=") && "&redirect_url=" in url)
    }

    @Test
    fun aTicketIsCheckedInByHoldingItsRingAndTheFlagOffersSeveral() {
        Fan.signIn()
        openTickets()
        // The flag arrives from AbacusUtil's fetch, so the test waits for it before opening the
        // detail.
        until("flag") { AbacusUtil.isMultiSelfCheckInEnabled(false) }
        openDetail("Varsity Football vs Mason", 3)
        assertTrue(shown(R.id.tv_multi_select))
        assertTrue(holdToCheckIn(root))
        // Fan.io runs the database read; exactly one stored ticket of the event must carry a
        // redemption time.
        val stored = Fan.io { DatabaseUtil.detailsGetByEventId("evt-1002") }!!
        assertEquals(1, stored.tickets.count { it.redemptionTimeStamp != null })
        // The next ticket was scanned at the gate meanwhile: the stand-in refuses it and the ring says why.
        for (id in listOf("700102", "700103")) data<Map<String, JsonObject>>("tickets").getValue(id).addProperty("redeemed", "2026-01-01T12:00:00.000Z")
        // Both remaining tickets were just marked redeemed on the server, so whichever ticket the
        // pager shows next is refused.
        root.requireViewById<View>(R.id.ib_next).performClick()
        until("second ticket") { find(root, "Ticket 2 of 3") != null && root.requireViewById<ViewPager2>(R.id.vp_tickets).scrollState == ViewPager2.SCROLL_STATE_IDLE }
        // The hold ends in the error panel, so holdToCheckIn returns false.
        assertFalse(holdToCheckIn(root))
        assertTrue(activity.getString(R.string.self_checkin_redeemed_error) in Start.texts(root))

        root.requireViewById<View>(R.id.tv_multi_select).performClick()
        until("multi-select sheet") { "Select Tickets to Check-In" in Screens.texts(activity) }
        // The sheet lists the two open tickets and marks the one already checked in.
        assertTrue(Screens.texts(activity).containsAll(listOf("2 tickets available", "Riley Avery", "Sky Avery", "Previously used")))
    }

    @Test
    fun aHoldThatThePageTakesOverChecksNothingIn() {
        Fan.signIn()
        openTickets()
        openDetail("Varsity Football vs Mason", 3)
        val ring = root.requireViewById<View>(R.id.v_checkin_circle)
        // A DOWN followed 100 ms later by CANCEL is the gesture a parent sends when it takes the
        // touch over.
        ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        ring.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 10f, 10f, 0)) // the page scrolls
        // Three seconds of clock time give any hold timer room to fire, had the cancel not stopped
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(shown(R.id.ll_checkin_pre) && !shown(R.id.ll_checkin_loading) && !shown(R.id.ll_checkin_post))
        // Nothing reached the server: the first ticket stays unredeemed.
        assertFalse(data<Map<String, JsonObject>>("tickets").getValue("700101").has("redeemed"))
    }

    @Test
    fun twoTicketsAreCheckedInAtOnceFromTheSheetEachWithItsResult() {
        Fan.signIn()
        openTickets()
        until("flag") { AbacusUtil.isMultiSelfCheckInEnabled(false) }
        openDetail("Varsity Football vs Mason", 3)
        root.requireViewById<View>(R.id.tv_multi_select).performClick()
        until("multi-select sheet") { "Select Tickets to Check-In" in Screens.texts(activity) }
        for ((i, name) in listOf("Riley Avery", "Sky Avery").withIndex()) {
            Screens.tap(activity, name)
            // Each tap adds one ticket to the scan button's count, so the label confirms the
            // choice before the next tap.
            until("${i + 1} chosen") { "Scan ${i + 1} Tickets" in Screens.texts(activity) }
        }
        Screens.tap(activity, "Scan 2 Tickets")
        until("result step") { "Tap & Hold" in Screens.texts(activity) }
        assertTrue(Screens.texts(activity).containsAll(listOf("Check In Tickets", "2 tickets selected", "Riley Avery", "Sky Avery")))
        // Only the chosen holders are listed in the result step.
        assertFalse("Jordan Avery" in Screens.texts(activity))
        // Finds the first ActionPie depth-first.
        fun pie(v: View): View? = if (v is ActionPie) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { pie(g.getChildAt(it)) } }
        // Only a DOWN is sent; the wait below lets the hold run to its result.
        pie(sheet())!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        until("results") { Screens.descriptions(activity).count { it == "Sced" } == 2 } // each chosen ticket's row, its result icon
        Screens.tap(activity, "Requires Scanning 2/4") // closes the sheet: a frame it left pending would stall the next test's Compose
        until("sheet closed") { !ShadowDialog.getLatestDialog().isShowing }
        val tickets = data<Map<String, JsonObject>>("tickets")
        // Only the two chosen tickets are redeemed on the server, and the first stays untouched.
        assertTrue(listOf("700102", "700103").all { tickets.getValue(it).has("redeemed") } && !tickets.getValue("700101").has("redeemed"))
    }

    @Test
    fun withTheFlagOffNoSeveralAreOffered() {
        // Turning the flag off in the server's data before sign-in makes the app fetch the
        // disabled value.
        data<JsonObject>("flags").addProperty("multiSelfCheckinEnabled", false)
        Fan.signIn()
        openTickets()
        until("flag") { !AbacusUtil.isMultiSelfCheckInEnabled(true) }
        openDetail("Varsity Football vs Mason", 3)
        assertTrue(shown(R.id.v_checkin_circle))
        // With the flag off, only the single ring is offered.
        assertTrue(!shown(R.id.tv_multi_select))
    }

    @Test
    fun anIncomingTransferIsAcceptedFromTheTicketsTab() {
        Fan.signIn()
        openTickets()
        // The incoming transfer dialog appears on its own after the Tickets tab loads.
        until("transfer dialog") { ShadowDialog.getLatestDialog()?.isShowing == true && find(sheet(), "Accept") != null }
        assertTrue("Tickets Transferred to You" in Start.texts(sheet()))
        click("Accept", sheet())
        // Success is the server's transfer record reaching status done.
        until("accepted") { data<Map<String, JsonObject>>("transfers").getValue("tr_in_1")["status"].asString == "done" }
    }

    @Test
    fun theOptionsSheetAddsToTheCalendarAndThePassSheetListsThePassEvents() {
        Fan.signIn()
        openTickets()
        click("Options")
        until("options sheet") { ShadowDialog.getLatestDialog()?.isShowing == true }
        sheet().requireViewById<View>(R.id.b_calendar).performClick()
        assertEquals(Intent.ACTION_EDIT, started().action)
        // Dismissed, so that getLatestDialog refers to the pass sheet afterwards.
        ShadowDialog.getLatestDialog().dismiss()

        root.requireViewById<TabLayout>(R.id.tl_type).getTabAt(1)!!.select()
        // Flattens the tree in pre-order, so the last match is the deepest one latest in child
        // order.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        // On each poll until a dialog shows, the condition clicks the last shown Options button;
        // false.also returns false after the click, so polling continues.
        until("pass sheet") { ShadowDialog.getLatestDialog()?.isShowing == true || false.also { // the pass row's Options, the last shown
            all(root).lastOrNull { it.id == R.id.b_options && it.isShown }?.performClick() } }
        assertTrue(Start.texts(sheet()).containsAll(listOf("All Sports Season Pass", "Lincoln High School - All Sports Season Pass")))
        sheet().requireViewById<View>(R.id.b_todayEvents).performClick()
        until("events") { sheet().requireViewById<RecyclerView>(R.id.rv_events_today).let { it.isShown && it.childCount > 0 } } // fetched off the UI thread
        assertTrue(Start.texts(sheet()).containsAll(listOf("Varsity Football vs Mason", "Girls Volleyball vs Fairfield", "Varsity Football vs Hamilton")))
        val mason = data<Map<String, JsonObject>>("events").getValue("evt-1002")["_start"].asLong // a row shows its date, " · ", its venue
        // DateFormat.format renders the event's start millis as, for instance, Nov 5, matching the
        // row's date text.
        assertTrue(Start.texts(sheet()).containsAll(listOf(android.text.format.DateFormat.format("MMM d", mason).toString(), "Lincoln Stadium")))
    }
}

/** A table of the stand-in's data (Data's fields). */
@Suppress("UNCHECKED_CAST")
private fun <T> data(server: StubServer, name: String): T {
    // Reaches StubServer's private field d, then reads the named table from it.
    val d = StubServer::class.java.getDeclaredField("d").apply { isAccessible = true }.get(server)
    // The cast is unchecked, so a wrong T fails only where the value is used.
    return d.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(d) as T
}

/** Jordan's Mason game (order 5001) starts now: its gate is open. */
private fun masonNow(server: StubServer) {
    val now = System.currentTimeMillis()
    // Starts ten minutes ago (600_000 ms) and ends in two hours (7_200_000 ms), which places now
    // inside the event.
    data<Map<String, JsonObject>>(server, "events").getValue("evt-1002").apply { addProperty("_start", now - 600_000); addProperty("_end", now + 7_200_000) }
}

/** Presses the shown ticket's ring and holds it until it completes: whether the check-in succeeded. */
private fun holdToCheckIn(root: View): Boolean {
    fun shown(id: Int) = root.findViewById<View>(id)?.isShown == true
    // Only a DOWN is sent; the ring's own hold runs as the wait idles the looper.
    root.requireViewById<View>(R.id.v_checkin_circle).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    Screens.until("check-in", { Start.texts(root) }) { shown(R.id.ll_checkin_post) || shown(R.id.ll_checkin_error) }
    // The post panel means success; reaching the error panel returns false.
    return shown(R.id.ll_checkin_post)
}

/** A guest's tickets: the blank state, and a check-in from the order link's confirmation (in the sandbox of the confirmation's tests). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h720dp-mdpi")
class GuestTicketsTest {
    @Before
    fun start() {
        Fan.start()
        // Starts a fresh server, moves the event to now and points the API property at it, all
        // before any launch.
        System.setProperty("selvoza.api", StubServer().apply { start(); masonNow(this) }.url())
    }

    @After
    fun finish() {
        Fan.finish()
        // Resumes frames, since a test may have paused them.
        Screens.pauseFrames(false)
    }

    @Test
    fun aGuestChecksInATicketOfAnOrderLink() {
        // The order link resolves through the manifest's browsable activity and opens the
        // confirmation.
        val activity = Start.launch("selvoza://app/confirmation/butler-co/5001?passcode=K7Q2M9")
        Screens.until("confirmation", { Screens.texts(activity) }) { "View Tickets" in Screens.texts(activity) }
        // Frames are paused only after the confirmation shows, ahead of the detail with its ring.
        Screens.pauseFrames(true)
        Screens.tap(activity, "View Tickets")
        Screens.until("detail") { Start.texts(activity.window.decorView).contains("Ticket 1 of 3") }
        assertTrue(holdToCheckIn(activity.window.decorView))
    }

    @Test
    fun aGuestWithoutTicketsIsAskedToLogIn() {
        val activity = Start.launch(null)
        activity.requireViewById<View>(R.id.navigation_tickets).performClick()
        // A lambda, so each call re-reads the screen.
        val texts = { Start.texts(activity.window.decorView) }
        Screens.until("blank state", texts) { "Log in to see your tickets" in texts() }
        assertTrue(texts().containsAll(listOf("Tickets you buy will appear here.", "Log In")))
        Screens.find(activity.window.decorView, "Log In")!!.performClick()
        // The login prompt is a LoginDialogFragment added to the activity's fragment manager.
        Screens.until("login") { (activity as MainActivity).supportFragmentManager.fragments.any { it is LoginDialogFragment } }
    }
}
