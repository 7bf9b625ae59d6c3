/*
 * Runs the code login against the StubServer that Fan.start returns. openLogin taps the guest
 * prompt on Account and binds the dialog's views. The tests then enter an email or a phone number,
 * read the code the server last issued through lastCode, and verify it. legacyStatus asks the
 * server directly whether a token is accepted: 200 while signed in, 401 after logging out. The
 * last test checks that a sign-in style update keeps the notification choices the server holds.
 */
package com.selvoza.androidapp.account

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.selvoza.androidapp.Fan
import com.selvoza.androidapp.Fan.await
import com.selvoza.androidapp.R
import com.selvoza.androidapp.Screens
import com.selvoza.androidapp.Start
import com.selvoza.androidapp.Screens.labels
import com.selvoza.androidapp.Screens.open
import com.selvoza.androidapp.Screens.tab
import com.selvoza.androidapp.Screens.view
import com.selvoza.androidapp.Screens.until
import com.selvoza.androidapp.databinding.FragmentLoginDialogBinding
import com.selvoza.androidapp.providers.LoginProvider
import com.selvoza.androidapp.providers.UserProvider
import com.selvoza.androidapp.shared.Application
import com.selvoza.androidapp.ui.activities.MainActivity
import com.selvoza.androidapp.ui.login.LoginDialogFragment
import com.selvoza.androidapp.ui.viewmodels.ClerkLoginViewModel
import com.selvoza.androidapp.utils.FavoriteUtil
import com.selvoza.fan.models.User
import com.selvoza.fan.shared.Database
import com.selvoza.fan.utils.DatabaseUtil
import com.selvoza.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/** Log in by a 6-digit code from a login prompt, and log out from the Account page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h900dp-mdpi")
class LoginTest {
    private lateinit var server: StubServer
    /**
     * A getter re-reads Application.getInstance() on each use rather than keeping one reference.
     */
    private val app get() = Application.getInstance()

    @Before
    fun start() { server = Fan.start() }

    @After
    fun finish() = Fan.finish()

    /** The Account tab as a guest, and the login dialog that its prompt's button opens. */
    private fun openLogin(activity: MainActivity): Pair<LoginDialogFragment, FragmentLoginDialogBinding> {
        activity.tab(R.id.navigation_account)
        val prompt = activity.view<View>(R.id.v_login_prompt)
        assertEquals(View.VISIBLE, prompt.visibility)
        val density = activity.resources.displayMetrics.density
        // The tap falls at the horizontal centre, 28 dp above the bottom edge; density turns dp
        // into pixels, so at mdpi, density 1.0, it lands 28 px up.
        Screens.tap(prompt, prompt.width / 2f, prompt.height - 28 * density) // the prompt's "Log in" button
        // single fails if the tap opened no dialog or more than one.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<LoginDialogFragment>().single()
        return dialog to FragmentLoginDialogBinding.bind(dialog.requireView())
    }

    /**
     * The token goes into the query string; a null jwt becomes the text "null". Reading
     * responseCode sends the request.
     */
    private fun legacyStatus(jwt: String?) = (URL("${server.url()}/v1/fan/customers/user_jordan?access_token=$jwt&env=live")
        .openConnection() as HttpURLConnection).responseCode

    @Test
    fun guestLogsInByEmailCodeAndLogsOut() {
        val activity = Screens.launch()
        val (dialog, login) = openLogin(activity)
        // The register button stays disabled while the identifier field is empty.
        assertFalse(login.bRegister.isEnabled) // empty field
        login.etPhoneEmail.setText(Fan.EMAIL)
        login.bRegister.performClick()
        until { login.llVerify.visibility == View.VISIBLE }
        // The expiry starts at 30:00 and drops to 29:59 after one second of main-looper time, so
        // the countdown runs on that looper.
        assertEquals("30:00", login.tvVerifyExpires.text.toString())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("29:59", login.tvVerifyExpires.text.toString())
        // Five digits are not enough to enable verify.
        login.etVerify.setText("12345")
        assertFalse(login.bVerify.isEnabled)
        login.etVerify.setText(server.lastCode(Fan.EMAIL))
        login.bVerify.performClick()
        // The dialog leaves the fragment manager once the code is accepted.
        until { !dialog.isAdded }

        // Signed in: the session and the user kept, the account's favourites from its Clerk metadata.
        assertFalse(app.isGuest)
        assertEquals("user_jordan", app.currentUser.uuid)
        val jwt = app.token
        // The server accepts the new token, while after logout the same token gets 401.
        assertEquals(200, legacyStatus(jwt))
        assertEquals(listOf("org-lincoln"), FavoriteUtil.getInstance().all.map { it.id })
        // The favourite is also in the database, read through Fan.io.
        assertEquals(listOf("org-lincoln"), Fan.io { DatabaseUtil.favoriteGetAll()!!.map { it.id } })
        assertEquals(View.GONE, activity.view<View>(R.id.v_login_prompt).visibility)

        activity.open("Log out")
        until { app.isGuest }
        // Signed out: the session ended on the server and forgotten here, the store a guest's again.
        assertEquals(401, legacyStatus(jwt))
        assertNull(app.token)
        assertNull(app.currentUser)
        assertNull(Application.getPreferences().getString("sid", null))
        assertEquals("htt-fan-data-", Fan.io { Database.get().openHelper.databaseName })
        assertEquals(View.VISIBLE, activity.view<View>(R.id.v_login_prompt).visibility)
        // After logout, only the three guest entries remain.
        assertEquals(listOf("Settings", "About", "Tutorial"), activity.labels())
    }

    @Test
    fun wrongCodeKeepsTheCodeStepAndResendSendsANewCode() {
        val (dialog, login) = openLogin(Screens.launch())
        // A ten-digit number enables register, and the view model takes it as a PHONE identifier.
        login.etPhoneEmail.setText("5135550142")
        assertTrue(login.bRegister.isEnabled)
        login.bRegister.performClick()
        until { login.llVerify.visibility == View.VISIBLE }
        // A provider scoped to the dialog returns the same view model the dialog uses.
        val vm = ViewModelProvider(dialog)[ClerkLoginViewModel::class.java]
        assertEquals(ClerkLoginViewModel.Identifier.PHONE, vm.identifier)
        val first = server.lastCode(Fan.PHONE)

        // The entered code always differs from the issued one: "111111" if the real code is
        // "000000", otherwise "000000".
        login.etVerify.setText(if (first == "000000") "111111" else "000000")
        login.bVerify.performClick()
        // Waiting for ERROR or VERIFIED means a wrong code that was accepted ends the wait and
        // fails the check.
        assertEquals(ClerkLoginViewModel.State.ERROR, Fan.await(vm.state, ClerkLoginViewModel.State.ERROR, ClerkLoginViewModel.State.VERIFIED))
        ShadowLooper.idleMainLooper()
        assertTrue(Start.texts(ShadowDialog.getLatestDialog().window!!.decorView)
            .contains("There was a problem with the verification.  Please try again."))
        assertEquals(View.VISIBLE, login.llVerify.visibility)
        // After the error, the code step stays open and the loading overlay is hidden, so the user
        // can retry.
        assertEquals(View.GONE, login.flLoading.visibility)

        login.bResend.performClick()
        // Resending returns the state to REGISTERED, and lastCode then gives the new code.
        until { vm.state.value == ClerkLoginViewModel.State.REGISTERED }
        login.etVerify.setText(server.lastCode(Fan.PHONE))
        login.bVerify.performClick()
        until { !dialog.isAdded }
        assertEquals(Fan.PHONE, app.phone)
    }

    @Test
    fun signInKeepsTheNotificationChoicesThatTheServerHolds() {
        Fan.signIn()
        // The profile's first session supplies the user, which is converted and stored the way
        // sign-in stores it.
        val clerkUser = LoginProvider.getInstance().clerkProfile.await().client.sessions[0].user
        UserProvider.getInstance().update(User.fromClerkUser(clerkUser)).await() // as sign-in does

        val stored = com.selvoza.core.Provider.get(com.selvoza.fan.providers.UserProvider::class.java).getUser("user_jordan").await()
        // The stored email, text and push choices must match the server's values unchanged after
        // the update.
        assertEquals(listOf(1, 0, 1), listOf(stored.notifyEmail, stored.notifyText, stored.notifyPush))
        assertEquals("Jordan", stored.firstName)
    }
}
