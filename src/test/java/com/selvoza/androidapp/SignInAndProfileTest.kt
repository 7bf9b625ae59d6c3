/*
 * Drives sign-in by emailed code and the profile page through their view models against a
 * StubServer, under Robolectric with a paused main looper. Each test runs between Fan.start and
 * Fan.finish. register and verify set fields on the view model, post an event and block in
 * Fan.await until the state reaches success or ERROR, so each test reads as straight-line steps. A
 * sign-in is then judged by what the preferences and the Application singleton hold.
 */
package com.selvoza.androidapp

import com.selvoza.androidapp.Fan.await
import com.selvoza.androidapp.providers.LoginProvider
import com.selvoza.androidapp.shared.Application
import com.selvoza.androidapp.shared.ViewEvent
import com.selvoza.androidapp.shared.ViewState
import com.selvoza.androidapp.ui.viewmodels.ClerkLoginViewModel
import com.selvoza.androidapp.ui.viewmodels.ClerkLoginViewModel.Event
import com.selvoza.androidapp.ui.viewmodels.ClerkLoginViewModel.Identifier
import com.selvoza.androidapp.ui.viewmodels.ClerkLoginViewModel.State
import com.selvoza.androidapp.ui.viewmodels.ProfileViewModel
import com.selvoza.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Sign-in by code through ClerkLoginViewModel, and the profile, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SignInAndProfileTest {
    private lateinit var server: StubServer

    @Before
    fun start() { server = Fan.start() }

    @After
    fun finish() = Fan.finish()

    /**
     * Asserts inside the helper, so a registration that ends in ERROR fails the test at once and
     * every caller gets a view model that already holds a sid.
     */
    private fun register(email: String) = ClerkLoginViewModel().apply {
        identifier = Identifier.EMAIL
        phoneOrEmail = email
        add(Event.REGISTER)
        assertEquals(State.REGISTERED, Fan.await(state, State.REGISTERED, State.ERROR))
    }

    /**
     * Returns the state instead of asserting it, so one view model can first take a wrong code
     * that should end in ERROR and then the right one.
     */
    private fun ClerkLoginViewModel.verify(code: String): State {
        this.code = code
        add(Event.VERIFY)
        return Fan.await(state, State.VERIFIED, State.ERROR)
    }

    /**
     * Reads each key from the app's preferences in the order given, with null for a key never
     * written.
     */
    private fun stored(vararg keys: String) = keys.map { Application.getPreferences().getString(it, null) }

    @Test
    fun emailCodeSignsInAndStoresTheSession() {
        val vm = register(Fan.EMAIL)
        assertFalse(vm.isSignUp)
        assertTrue(vm.sid.startsWith("sia_"))
        val code = server.lastCode(Fan.EMAIL)
        // The wrong code always differs from the real one: a real 000000 is answered with 111111,
        // and any other code with 000000.
        assertEquals(State.ERROR, vm.verify(if (code == "000000") "111111" else "000000")) // 422: not 200

        assertEquals(State.VERIFIED, vm.verify(code))
        assertEquals(listOf("user_jordan", "Jordan", "Avery", Fan.EMAIL, Fan.PHONE),
            stored("uuid", "firstname", "lastname", "email", "phone"))
        // The stored sid is a session id, unlike the sign-in attempt's sid checked above.
        assertTrue(stored("sid")[0]!!.startsWith("sess_"))
        assertFalse(Application.getInstance().isGuest)
        assertEquals(stored("token")[0], Application.getInstance().token)
    }

    @Test
    fun unknownEmailSignsUpInstead() {
        val email = "new.fan.${System.nanoTime()}@example.com"
        val vm = register(email) // "Couldn't find your account." leads to a sign-up
        assertTrue(vm.isSignUp)
        assertTrue(vm.sid.startsWith("sua_"))

        assertEquals(State.VERIFIED, vm.verify(server.lastCode(email)))
        // Destructures by position, so uuid is the first key's value and stored is the email's.
        val (uuid, stored) = stored("uuid", "email")
        assertEquals(email, stored)
        assertTrue(uuid!!.startsWith("user_"))
        assertNotEquals("user_jordan", uuid)
    }

    @Test
    fun profileComesFromTheCustomerRecordAndTheClerkUser() {
        Fan.signIn()
        val vm = ProfileViewModel()
        vm.add(ViewEvent.LOAD)
        Fan.await(vm.state, ViewState.COMPLETE)
        val user = vm.user
        assertEquals(listOf("user_jordan", "Jordan", "Avery", Fan.EMAIL, Fan.PHONE),
            listOf(user.uuid, user.firstName, user.lastName, user.email, user.phone))
        assertEquals(4101L, user.id)
        System.setProperty("selvoza.api", "http://127.0.0.1:1") // nothing listens there: the save fails, and the page stops loading
        try {
            vm.add(ViewEvent.SAVE)
            Fan.await(vm.state, ViewState.COMPLETE)
        } finally {
            // Start.server() reuses this sandbox's server, starting one only if none exists, and
            // sets the property to its URL. Because this runs in finally, the unreachable address
            // cannot outlive the save, even when the wait throws.
            System.setProperty("selvoza.api", Start.server().url())
        }

        // Reads the user from the login provider's first session, so the names, the single email
        // and the single phone are checked on the login side as well as in the customer record
        // above.
        val me = LoginProvider.getInstance().clerkProfile.await().client.sessions[0].user
        assertEquals(listOf("Jordan", "Avery", Fan.EMAIL, Fan.PHONE), listOf(me.first_name, me.last_name,
            me.email_addresses.single().email_address, me.phone_numbers.single().phone_number))
    }
}
