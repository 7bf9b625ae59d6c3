/*
 * Runs the account settings pages in Robolectric with a paused main looper, against a stub server
 * that a fresh Fan.start gives before each test. The tests drive the screens through the Screens
 * helpers (tab, open, view, row) and use until to wait for results that arrive after a click
 * rather than at once. The theme is a global setting held in SettingsUtil. Tear-down therefore
 * puts it back to the system default and clears useDarkTheme before Fan.finish, so no test's dark
 * choice reaches the next.
 */
package com.selvoza.androidapp.account

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import com.selvoza.androidapp.Fan
import com.selvoza.androidapp.Fan.await
import com.selvoza.androidapp.R
import com.selvoza.androidapp.Screens
import com.selvoza.androidapp.Start
import com.selvoza.androidapp.Screens.back
import com.selvoza.androidapp.Screens.destination
import com.selvoza.androidapp.Screens.labels
import com.selvoza.androidapp.Screens.open
import com.selvoza.androidapp.Screens.row
import com.selvoza.androidapp.Screens.tab
import com.selvoza.androidapp.Screens.view
import com.selvoza.androidapp.Screens.until
import com.selvoza.androidapp.shared.Application
import com.selvoza.androidapp.ui.viewmodels.ClerkLoginViewModel
import com.selvoza.androidapp.ui.viewmodels.ClerkLoginViewModel.State
import com.selvoza.androidapp.utils.FavoriteUtil
import com.selvoza.androidapp.utils.SettingsUtil
import com.selvoza.fan.models.Favorite
import com.selvoza.fan.models.User
import com.selvoza.fan.utils.DatabaseUtil
import com.selvoza.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Settings: appearance and clearing cached data, and the notification switches. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h900dp-mdpi")
class SettingsTest {
    /**
     * Set again for each test; the notification test reads the verification code that this server
     * sent.
     */
    private lateinit var server: StubServer

    @Before
    fun start() { server = Fan.start() }

    @After
    fun finish() {
        SettingsUtil.setTheme(SettingsUtil.Theme.SYSTEM)
        SettingsUtil.useDarkTheme = false
        Fan.finish()
    }

    @Test
    fun settingsClearCachedDataAndChooseTheAppearance() {
        // Stored before launch so the clearing step can show that favorites survive it.
        val favorite = Favorite("org-lincoln", "butler-co", "ht", "Lincoln High School", "Hamilton, OH", null, null)
        FavoriteUtil.getInstance().updateFavorites(listOf(favorite))
        val activity = Screens.launch()
        activity.tab(R.id.navigation_account)
        activity.open("Settings")
        // At this screen size the Settings page lists exactly these two rows, in this order.
        assertEquals(listOf("Appearance", "Clear app data"), activity.labels())

        // A cached user gives clearing something to remove; after the clear it must be gone while
        // the favorite is kept.
        Fan.io { DatabaseUtil.userInsert(User().apply { uuid = "u-cached" }) }
        Screens.find(activity.row("Clear app data"), "Clear")!!.performClick() // the row's shown button
        // The success message is polled for in the latest dialog rather than checked straight
        // after the click.
        until { ShadowDialog.getLatestDialog()?.let { Start.texts(it.window!!.decorView) }
            ?.contains("Successfully cleared cached user data!") == true }
        assertEquals(null, Fan.io { DatabaseUtil.userGetById("u-cached") })
        assertEquals(listOf("org-lincoln"), Fan.io { DatabaseUtil.favoriteGetAll()!!.map { it.id } })

        activity.open("Appearance")
        assertEquals(R.id.navigation_settings_appearance, activity.destination())
        // The system-default switch starts on and the manual choices are hidden; turning it off
        // shows them with Light preselected.
        val system = activity.view<CompoundButton>(R.id.s_default)
        assertTrue(system.isChecked)
        assertEquals(View.GONE, activity.view<View>(R.id.rg_manual).visibility)
        system.performClick()
        assertEquals(View.VISIBLE, activity.view<View>(R.id.rg_manual).visibility)
        assertTrue(activity.view<CompoundButton>(R.id.r_light).isChecked)
        activity.view<View>(R.id.r_dark).performClick()
        // Applied at once (the activity is recreated dark) and kept.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Mode 0 is Context.MODE_PRIVATE. Each key is read with the default opposite to the
        // expected value, so a key that was never written fails the check instead of passing by
        // accident.
        val stored = Application.getInstance().getSharedPreferences("1", 0)
        assertEquals(listOf(false, true), listOf(stored.getBoolean("useSystemTheme", true), stored.getBoolean("useDarkTheme", false)))
    }

    @Test
    fun systemThemeKeepsTheDarkChoiceAndManualStartsLight() {
        Screens.launch()
        SettingsUtil.setTheme(SettingsUtil.Theme.DARK)
        SettingsUtil.setTheme(SettingsUtil.Theme.SYSTEM)
        assertTrue(SettingsUtil.useDarkTheme)
        // useDarkTheme keeps the earlier dark choice, but under SYSTEM isDark follows the system
        // and not that flag.
        assertFalse(SettingsUtil.isDark()) // the system is light here
        // Clearing the flag in memory and then reloading from preferences proves that the dark
        // choice was stored and is read back.
        SettingsUtil.useDarkTheme = false
        SettingsUtil.load(Application.getInstance(), 1)
        assertTrue(SettingsUtil.useSystemTheme && SettingsUtil.useDarkTheme)
        // Switching to MANUAL turns dark off even though useDarkTheme was true just before, as the
        // Appearance page preselects Light.
        SettingsUtil.setTheme(SettingsUtil.Theme.MANUAL)
        assertFalse(SettingsUtil.isDark())
    }

    @Test
    fun notificationSwitchesShowAndSaveTheServersChoices() {
        val email = "casey.lin@example.com"
        // Registers and verifies casey against the stub server so the account has a server-side
        // user. Fan.await is given ERROR as a second stop state, so a failed step ends the wait
        // and fails the assertion instead of hanging.
        ClerkLoginViewModel().apply {
            identifier = ClerkLoginViewModel.Identifier.EMAIL
            phoneOrEmail = email
            add(ClerkLoginViewModel.Event.REGISTER)
            assertEquals(State.REGISTERED, Fan.await(state, State.REGISTERED, State.ERROR))
            code = server.lastCode(email)
            add(ClerkLoginViewModel.Event.VERIFY)
            assertEquals(State.VERIFIED, Fan.await(state, State.VERIFIED, State.ERROR))
        }
        // A lambda, so each call fetches the user from the server again and every check sees the
        // current saved values.
        val casey = { com.selvoza.core.Provider.get(com.selvoza.fan.providers.UserProvider::class.java).getUser("user_casey").await() }
        val activity = Screens.launch()
        activity.tab(R.id.navigation_account)
        activity.open("Notification settings")
        val switches = listOf(R.id.s_email, R.id.s_text, R.id.s_push).map { activity.view<CompoundButton>(it) }
        // The switches are filled only after the server's settings load; the email switch turning
        // on marks that.
        until { switches[0].isChecked }
        // The server's starting choices: email on, text on, push off.
        assertEquals(listOf(true, true, false), switches.map { it.isChecked })

        switches[2].performClick()
        // One second of idle time is still within the pause, so the server must still hold 0.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(0, casey().notifyPush) // saved once the toggles pause for 2 s
        // Also waits for the loading indicator to hide, which shows the save has finished on the
        // page.
        until { activity.view<View>(R.id.v_loading).visibility == View.GONE && casey().notifyPush == 1 }

        switches[1].performClick()
        activity.back() // leaving the page saves at once
        until { casey().notifyText == 0 }
        // The server stores the choices as 1 and 0, in the order email, text, push.
        assertEquals(listOf(1, 0, 1), casey().let { listOf(it.notifyEmail, it.notifyText, it.notifyPush) })
    }
}
