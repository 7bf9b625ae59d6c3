/*
 * Exercises the Account tab of MainActivity through the Screens helpers. The signed-in test checks
 * the page's labels and their order, then opens each link and goes back, then uses the chat button
 * and Tutorial. Before those links are opened, the profile, orders and messages destinations are
 * pointed at a bare Fragment. The guest test opens About, checks the version text and the two link
 * intents, and checks that its banner opens one login dialog.
 */
package com.selvoza.androidapp.account

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import com.selvoza.androidapp.Fan
import com.selvoza.androidapp.R
import com.selvoza.androidapp.Screens
import com.selvoza.androidapp.Screens.back
import com.selvoza.androidapp.Screens.destination
import com.selvoza.androidapp.Screens.labels
import com.selvoza.androidapp.Screens.open
import com.selvoza.androidapp.Screens.tab
import com.selvoza.androidapp.Screens.view
import com.selvoza.androidapp.ui.login.LoginDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The Account page's links and support chat, and About. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h900dp-mdpi")
class AccountTest {
    @Before
    fun start() { Fan.start() }

    @After
    fun finish() = Fan.finish()

    @Test
    fun accountLinksOpenTheirScreensAndTheChat() {
        // Signing in before launch gives the page its signed-in list and hides the login prompt.
        Fan.signIn()
        val activity = Screens.launch()
        activity.tab(R.id.navigation_account)
        assertEquals(View.GONE, activity.view<View>(R.id.v_login_prompt).visibility)
        // The list is compared in order, so reordering the page's entries fails this assertion.
        assertEquals(listOf("Profile", "Orders", "Messages", "Settings", "Notification settings", "About", "Tutorial", "Log out"),
            activity.labels())

        // Profile, orders and messages are other parts' screens: plain ones take their places here.
        for (id in listOf(R.id.navigation_profile, R.id.navigation_orders, R.id.navigation_message))
            (Navigation.findNavController(activity, R.id.f_view).graph.findNode(id) as FragmentNavigator.Destination)
                .setClassName(Fragment::class.java.name)
        // label doubles as the assertion message, so a failure names the entry that went to the
        // wrong destination.
        for ((label, id) in listOf("Profile" to R.id.navigation_profile, "Orders" to R.id.navigation_orders,
                "Messages" to R.id.navigation_message, "Settings" to R.id.navigation_settings,
                "Notification settings" to R.id.navigation_settings_notifications, "About" to R.id.navigation_about)) {
            activity.open(label)
            assertEquals(label, id, activity.destination())
            // Going back after each entry makes every open start from the Account page.
            activity.back()
            assertEquals(R.id.navigation_account, activity.destination())
        }

        activity.view<View>(R.id.chat_fab).performClick()
        // The toast text carries the page name and the signed-in email.
        assertEquals("Support chat (Home, ${Fan.EMAIL})", ShadowToast.getTextOfLatestToast())

        activity.open("Tutorial")
        // Starting the tutorial from Account moves to the home destination.
        assertEquals(R.id.navigation_home, activity.destination())
    }

    @Test
    fun aboutShowsTheVersionTheLinksAndTheGuestBanner() {
        val activity = Screens.launch()
        activity.tab(R.id.navigation_account)
        activity.open("About")
        assertEquals("Version 4.15.0 Build 811", activity.view<TextView>(R.id.tv_version).text.toString())

        activity.view<View>(R.id.b_tos).performClick()
        // nextStartedActivity takes the intent off the queue, so the next check sees only the
        // privacy link's intent.
        assertEquals("https://www.vendor.example/company/terms-of-service/", shadowOf(activity).nextStartedActivity.dataString)
        activity.view<View>(R.id.b_pp).performClick()
        assertEquals("https://www.vendor.example/privacy-policy/", shadowOf(activity).nextStartedActivity.dataString)

        val banner = activity.view<View>(R.id.login_card_banner)
        assertEquals(View.VISIBLE, banner.visibility)
        banner.performClick()
        // Idling commits the dialog's fragment transaction before the fragments are counted.
        ShadowLooper.idleMainLooper()
        // Exactly one dialog is expected, so a banner that opened two would also fail.
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<LoginDialogFragment>().size)
    }
}
