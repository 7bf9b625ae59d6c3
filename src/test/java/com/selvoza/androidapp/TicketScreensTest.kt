/*
 * Drives the Tickets tab through MainActivity under Robolectric with a paused main looper, against
 * a StubServer that Fan.start brings up before each test and Fan.finish tears down after it.
 * openTickets signs in, launches the activity and taps the tickets item, then waits through until,
 * which idles the looper before polling a check via Screens.until. row climbs from a text's view
 * to the nearest clickable ancestor, so taps reach the view that holds the click listener.
 */
package com.selvoza.androidapp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.selvoza.androidapp.Screens.find
import com.selvoza.androidapp.ui.activities.MainActivity
import com.selvoza.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.Duration

/** The Tickets tab and its wallet link, driven from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [Fan.NoGeocoder::class], qualifiers = "w360dp-h720dp-mdpi")
class TicketScreensTest {
    private lateinit var server: StubServer
    private lateinit var activity: MainActivity
    /**
     * Read on each use, so it follows whichever activity openTickets launched last; reading it
     * before any launch fails on the uninitialized lateinit activity.
     */
    private val root get() = activity.window.decorView

    @Before
    fun start() {
        server = Fan.start()
        // A zero scale makes animators finish at once, so idling the looper can reach a settled
        // frame.
        android.animation.ValueAnimator.setDurationScale(0f) // the ticket's endless watermark animation
    }

    @After
    fun finish() = Fan.finish()

    /** Runs the main looper a frame first, then until check holds. */
    private fun until(what: String, check: () -> Boolean) {
        // Idling 20 ms of paused-looper time first lets posted layout and frame callbacks run
        // before the first check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Screens.until(what, { Start.texts(root) }, check)
    }

    /** The row (a view with a click listener) that shows text. */
    private fun row(text: String): View {
        var v: View? = find(root, text) ?: error("no $text in ${Start.texts(root)}")
        // Walks up the parents until one has a click listener; if the text's own view has one,
        // that view is returned.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        return v!!
    }

    private fun openTickets() {
        Fan.signIn()
        activity = Start.launch(null) as MainActivity
        activity.findViewById<View>(R.id.navigation_tickets)!!.performClick()
        // Waits for an event title from the server's list, so the tab's content has loaded and not
        // only the tab been chosen.
        until("tickets") { find(root, "Varsity Football vs Mason") != null }
    }

    @Test
    fun ticketsTabListsTheEventsAndPasses() {
        openTickets()
        // Confirms the tap also moved the navigation controller to the tickets destination.
        assertEquals(R.id.navigation_tickets, Navigation.findNavController(activity, R.id.f_view).currentDestination!!.id)
        val texts = Start.texts(root)
        assertTrue(texts.containsAll(listOf("My Tickets", "My Passes", "Varsity Football vs Riverside", "Lincoln Stadium", "Transfer")))
        activity.requireViewById<com.google.android.material.tabs.TabLayout>(R.id.tl_type).getTabAt(1)!!.select()
        until("passes") { find(root, "All Sports Season Pass") != null } // the pass row's title, its count of passes and its subtitle
        assertEquals(listOf("All Sports Season Pass", "2", "Lincoln High School - All Sports Season Pass", "Options"), Start.texts(row("All Sports Season Pass")))
        row("Update Profile").performClick() // the missing-passes card's link, for a signed-in fan
        until("profile") { Navigation.findNavController(activity, R.id.f_view).currentDestination!!.id == R.id.navigation_profile }
    }

    @Test
    fun theWalletButtonOpensTheServersLink() {
        openTickets()
        // Searches the pager's view tree depth-first for the first RecyclerView with id
        // rv_content, because the list sits inside a pager page.
        val list = (activity.findViewById<View>(R.id.vp_tickets) as ViewGroup).let { pager ->
            fun rv(v: View): RecyclerView? = if (v is RecyclerView && v.id == R.id.rv_content) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rv(g.getChildAt(it)) } }
            rv(pager)!!
        }
        // Scrolls to the second-to-last item so rows near the end are bound and can be found by
        // their text.
        list.scrollToPosition(list.adapter!!.itemCount - 2)
        until("basketball") { find(root, "Boys Basketball vs Lincoln") != null }
        row("Boys Basketball vs Lincoln").findViewById<View>(R.id.ib_google_wallet)!!.performClick()
        // peekNextStartedActivity leaves the intent queued, so the assertion below can still take
        // it with nextStartedActivity.
        until("wallet") { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.startsWith("https://pay.google.com/gp/v/save/"))
    }
}
