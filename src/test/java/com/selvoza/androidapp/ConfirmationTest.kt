package com.selvoza.androidapp

import android.app.Activity
import android.content.Intent
import android.view.View
import com.mparticle.MParticle
import com.selvoza.androidapp.Screens.nav
import com.selvoza.androidapp.Screens.tap
import com.selvoza.androidapp.Screens.texts
import com.selvoza.androidapp.Screens.until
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
import org.robolectric.shadows.ShadowLog

/** The order confirmation that the link /confirmation/:instanceId/:orderId opens, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h720dp-mdpi")
class ConfirmationTest {

    @Before
    fun start() {
        Fan.start()
    }

    @After
    fun finish() {
        Fan.finish()
        Screens.pauseFrames(false)
    }

    /**
     * Waits for either outcome: "Order Complete" among the page texts, or a "Could not" line
     * anywhere in the window's decor view. This lets one helper serve both the success tests and
     * the wrong-passcode test.
     */
    private fun open(query: String): Activity = Start.launch("selvoza://app/confirmation/$query").also {
        until("confirmation", { texts(it) + Start.texts(it.window.decorView) + nav(it).currentDestination }) { "Order Complete" in texts(it) || Start.texts(it.window.decorView).any { t -> "Could not" in t } }
    }

    /**
     * The overlay logs this line when it has run and had no offer, so its presence means the
     * overlay loaded. Opt-outs and load errors leave it out, as the last test checks.
     */
    private fun offerShown() = ShadowLog.getLogsForTag("RoktOverlay").any { it.msg == "View unloaded due to: NO_OFFERS" }

    /**
     * nextStartedActivity removes the intent it returns from Robolectric's queue, so each call
     * reads the activity started by the latest tap and not an earlier one.
     */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun linkShowsTheOrdersEventAndItsButtonsLeadOn() {
        Fan.signIn()
        // The sessionId query parameter is handed to the mParticle Rokt session, as the assertion
        // below checks.
        val activity = open("butler-co/5001?passcode=K7Q2M9&sessionId=rokt-session-1")
        assertEquals(R.id.navigation_confirmation, nav(activity).currentDestination!!.id)
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.bnv_main).visibility)
        val texts = texts(activity)
        for (text in listOf("5001", "3 Tickets", "Varsity Football vs Mason", "Lincoln Stadium", "Order #5001",
                "A receipt was sent to ${Fan.EMAIL}.", "View Tickets")) assertTrue("$text in $texts", text in texts)
        assertFalse("self check-in tickets are not saved to a wallet", "Add to Google Wallet" in texts)
        assertTrue("the offers overlay (no offer from the stand-in)", offerShown())
        assertEquals("rokt-session-1", MParticle.getInstance()!!.Rokt().sessionId)
        // The order's tickets are kept on the device for the tickets page.
        val stored = Fan.io { DatabaseUtil.detailsGetByEventId("evt-1002") }!!
        // Three rows, matching the "3 Tickets" text above.
        assertEquals(3, stored.tickets.size)

        tap(activity, "Add to Calendar")
        assertEquals(Intent.ACTION_EDIT, started(activity).action)
        tap(activity, "Get Directions")
        // The venue address is URL-encoded into the maps query: spaces become %20 and commas %2C.
        assertEquals("http://maps.google.com/?q=1200%20Lincoln%20Ave%2C%20Hamilton%2C%20OH%2045011", started(activity).dataString)
        Screens.pauseFrames(true) // for the ticket detail
        tap(activity, "View Tickets")
        val entry = nav(activity).currentBackStackEntry!!
        assertEquals(R.id.navigation_detail, entry.destination.id)
        // The detail destination takes the stored details row's local id, not the event id,
        // together with the order number from the link.
        assertEquals(listOf(stored.id.toString(), "5001"), listOf(entry.arguments!!.getString("id"), entry.arguments!!.getString("orderId")))
    }

    @Test
    fun viewTicketsOfAnotherSystemsOrderCountsItsTickets() {
        Fan.signIn()
        // An order from a different instance than the other tests use. View Tickets must still
        // reach a ticket page that counts all three of its tickets.
        val activity = open("ts-central/5003?passcode=TS9P3C")
        Screens.pauseFrames(true) // for the ticket detail
        tap(activity, "View Tickets")
        until("ticket page", { Start.texts(activity.window.decorView) }) { "3 of 3 Tickets" in Start.texts(activity.window.decorView) }
    }

    @Test
    fun walletAndTheSchoolForAnEventWithoutSelfCheckIn() {
        Fan.signIn()
        val activity = open("hamilton-co/5002?passcode=R2D8LX")
        tap(activity, "Add to Google Wallet")
        // The wallet intent is started after the tap returns, so the test waits.
        // peekNextStartedActivity leaves the intent queued for started() below.
        until("wallet link") { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(started(activity).dataString!!.startsWith("https://pay.google.com/"))
        tap(activity, "View School")
        val entry = nav(activity).currentBackStackEntry!!
        assertEquals(R.id.navigation_entity, entry.destination.id)
        // View School opens the entity page with the event's organization id.
        assertEquals("org-riverside", entry.arguments!!.getString("id"))
    }

    @Test
    fun aSeveralEventOrderHasACardEachAndLeavingAsksFirst() {
        // No sign-in here, so the page treats the viewer as a guest and offers the log-in button.
        val activity = open("butler-co/5004?passcode=SP25AV") // a guest's season pass order, four events
        val texts = texts(activity)
        // One calendar button per event card, so four for four events.
        assertEquals(4, texts.count { it == "Add to Calendar" })
        assertEquals(listOf("Varsity Football vs Riverside", "Varsity Football vs Mason", "Girls Volleyball vs Fairfield",
            "Varsity Football vs Hamilton"), texts.filter { " vs " in it })
        tap(activity, "Log In to Keep Your Tickets")
        // Stay keeps the confirmation page. Leave, below, goes on to the account page.
        tap(activity, "Stay")
        assertEquals(R.id.navigation_confirmation, nav(activity).currentDestination!!.id)
        tap(activity, "Log In to Keep Your Tickets")
        tap(activity, "Leave")
        assertEquals(R.id.navigation_account, nav(activity).currentDestination!!.id)
    }

    @Test
    fun aWrongPasscodeShowsTheErrorAndTheOptOutsHideTheOffers() {
        val wrong = open("butler-co/5001?passcode=WRONG")
        // The error line is matched by its ending, since the shown text carries something before
        // it.
        assertTrue(Start.texts(wrong.window.decorView).any { it.endsWith("Error: Could not load confirmation.") })
        assertFalse(offerShown())

        // Either query flag on its own must hide the overlay while the order still loads.
        for (optOut in listOf("offerOptOut", "disableRokt")) {
            val activity = open("butler-co/5001?passcode=K7Q2M9&$optOut=true")
            assertTrue("Order Complete" in texts(activity))
            // ShadowLog keeps lines from earlier iterations of this loop. offerShown stays false
            // on the second pass only if neither opt-out loaded the overlay.
            assertFalse(optOut, offerShown())
            activity.finish()
        }
    }
}
