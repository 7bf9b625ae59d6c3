/*
 * Drives ProfileController one event at a time and checks the ProfileState it publishes after each
 * event: which action sheet or dialog is open, the error message or snack bar text, and the user's
 * contacts as the StubServer returns them. Each test first registers a new account through signUp,
 * so no test changes another's data, and reads one-time codes with server.lastCode. The main
 * looper is paused, so send has to idle it before reading state. Without that step the value would
 * still show the previous event.
 */
package com.selvoza.androidapp

import android.os.Looper
import com.selvoza.androidapp.ui.viewmodels.ActionDialogState
import com.selvoza.androidapp.ui.viewmodels.ActionSheetState
import com.selvoza.androidapp.ui.viewmodels.ProfileController
import com.selvoza.androidapp.ui.viewmodels.ProfileEvents
import com.selvoza.androidapp.ui.viewmodels.ProfileState
import com.selvoza.fan.enums.ContactInfoType.EMAIL
import com.selvoza.fan.models.ContactInfo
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** ProfileController's state per event against the stand-in: sheets and dialogs, codes, take-over, errors. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProfileControllerTest {
    private lateinit var server: StubServer
    /**
     * JUnit builds a new test instance per test method, so each test gets its own controller and
     * no sheet or error carries over.
     */
    private val controller = ProfileController()

    @Before
    fun start() { server = Fan.start() }

    @After
    fun finish() = Fan.finish()

    /**
     * Adds the event, then runs every queued main-looper task so the controller's posted update
     * lands, then returns the latest state. The !! fails the test if the controller has published
     * nothing.
     */
    private fun send(event: ProfileEvents): ProfileState {
        controller.add(event)
        shadowOf(Looper.getMainLooper()).idle()
        return controller.state.value!!
    }

    /**
     * Finds the one contact with this value. single throws when the address is missing or listed
     * twice, so either case fails the test here.
     */
    private fun contact(value: String): ContactInfo = controller.state.value!!.user!!.contactInfo.single { it.value == value }

    /**
     * Returns a six-digit code that is never the real one: for "000000" it gives "111111", and for
     * any other code it gives "000000".
     */
    private fun wrong(code: String) = if (code == "000000") "111111" else "000000"

    /**
     * Null when no snack bar has been shown.
     */
    private fun snackBar() = controller.snackBarState.value?.message

    @Test
    fun addingAnEmailChecksTheFieldAndTheCode() {
        // System.nanoTime makes each run register an address the server has not seen, so a
        // repeated run hits no existing account.
        signUp(server, "add.${System.nanoTime()}@example.com")
        val email = "second.${System.nanoTime()}@example.com"
        assertEquals(ActionSheetState.AddingEmail, send(ProfileEvents.RequestAddContact(EMAIL)).actionSheetState)

        // A blank value is rejected with an error while the adding sheet stays open, so the user
        // can correct it in place.
        val empty = send(ProfileEvents.AddContact(" ", EMAIL))
        assertEquals("Error adding email address. Enter a valid email address and try again.", empty.errorMessage)
        assertEquals(ActionSheetState.AddingEmail, empty.actionSheetState)

        // Comparing the whole state checks that a valid address leaves only the verifying sheet
        // set and every other field at its default.
        assertEquals(ProfileState(actionSheetState = ActionSheetState.VerifyingAddingEmail), send(ProfileEvents.AddContact(email, EMAIL)))
        val code = server.lastCode(email)
        // A wrong code keeps the verifying sheet open so the user can enter the code again.
        val wrong = send(ProfileEvents.VerifyContact(wrong(code), EMAIL))
        assertEquals("Error saving email address. Confirm the entered verification code is correct and try again.", wrong.errorMessage)
        assertEquals(ActionSheetState.VerifyingAddingEmail, wrong.actionSheetState)

        val verified = send(ProfileEvents.VerifyContact(code, EMAIL))
        // The right code closes the sheet and clears the earlier error.
        assertNull(verified.actionSheetState)
        assertNull(verified.errorMessage)
        assertTrue(contact(email).isVerified)

        // The pending contact is spent: a second code has nothing to verify.
        assertNull(send(ProfileEvents.VerifyContact(code, EMAIL)).actionSheetState)
        // This failure appears in the snack bar, not in errorMessage, because no sheet is open to
        // show it.
        assertEquals("Something went wrong. We were unable to verify your account. Please try again.", snackBar())
    }

    @Test
    fun aFailedNameUpdateShowsItsErrorAndStopsLoading() {
        // The failure must also leave isLoading false, or the screen would keep showing progress
        // after the message.
        val failed = send(ProfileEvents.UpdateName("Sam", "Rivera")) // signed out: the update fails
        assertEquals("Error saving your profile name. Please try again.", failed.errorMessage)
        assertFalse(failed.isLoading)
    }

    @Test
    fun anUnverifiedEmailIsReVerifiedBeforeItCanBePrimaryAndTheLastOneStays() {
        val first = "first.${System.nanoTime()}@example.com"
        val second = "later.${System.nanoTime()}@example.com"
        signUp(server, first)
        // Adding and then dismissing the sheet leaves the second address on the account
        // unverified. Load refetches the user so contact() sees it.
        send(ProfileEvents.AddContact(second, EMAIL))
        send(ProfileEvents.DismissSheet)
        send(ProfileEvents.Load)
        assertTrue(!contact(second).isVerified && contact(first).isPrimary)

        // Request events only open a confirmation dialog holding the contact. The action itself
        // comes with the matching event.
        assertEquals(ActionDialogState.UpdatePrimary(contact(second)), send(ProfileEvents.RequestUpdatePrimary(contact(second))).actionDialogState)
        // Making an unverified email primary is refused: the dialog closes, the snack bar reports
        // it, and the first address stays primary.
        assertNull(send(ProfileEvents.UpdatePrimary(contact(second))).actionDialogState)
        assertEquals("Error updating your primary email. Please try again and contact support if the issue continues.", snackBar())
        assertTrue(contact(first).isPrimary)

        assertEquals(ActionDialogState.ReVerifyContact(contact(second)), send(ProfileEvents.RequestReVerifyContact(contact(second))).actionDialogState)
        // Preparing verification swaps the re-verify dialog for the verifying sheet, so the dialog
        // and the sheet are never open together.
        val sheet = send(ProfileEvents.PrepareVerification(contact(second)))
        assertEquals(ActionSheetState.VerifyingAddingEmail, sheet.actionSheetState)
        assertNull(sheet.actionDialogState)
        // With the second address verified, the same UpdatePrimary now succeeds and moves primary
        // from the first address to the second.
        send(ProfileEvents.VerifyContact(server.lastCode(second), EMAIL))
        send(ProfileEvents.UpdatePrimary(contact(second)))
        assertTrue(contact(second).isPrimary && !contact(first).isPrimary)

        assertEquals(ActionDialogState.DeleteContact(contact(first)), send(ProfileEvents.RequestDeleteContact(contact(first))).actionDialogState)
        // The first address can be deleted now that it is no longer primary, leaving only the
        // second.
        val deleted = send(ProfileEvents.DeleteContact(contact(first)))
        assertEquals(listOf(second), deleted.user!!.contactInfo.map { it.value })

        // Its only identifier can't be deleted: the account stays as it was.
        send(ProfileEvents.DeleteContact(contact(second)))
        assertEquals("Error deleting email. Please try again and contact support if the issue continues.", snackBar())
        assertEquals(listOf(second), controller.state.value!!.user!!.contactInfo.map { it.value })
    }

    @Test
    fun anEmailOfAnotherAccountIsTakenOverAfterThatAccountsCode() {
        val taken = "holder.${System.nanoTime()}@example.com"
        // The controller then acts for the account signed up last, so adding this address collides
        // with the first account.
        signUp(server, taken)   // an account whose only identifier is this email
        signUp(server, "taker.${System.nanoTime()}@example.com")

        // An address held by another account opens a confirmation sheet naming it, instead of
        // sending a code.
        val confirm = send(ProfileEvents.AddContact(taken, EMAIL))
        assertEquals(ActionSheetState.ConfirmingDeleteAndAdd(taken, EMAIL), confirm.actionSheetState)
        // Authenticating opens the deletion sheet, whose token and sign-in id must be sent back
        // with the code. The cast fails the test if any other sheet opens.
        val verifying = send(ProfileEvents.AuthenticateExistingContact(taken, EMAIL)).actionSheetState as ActionSheetState.VerifyingAuthForDeletion
        val code = server.lastCode(taken)
        // Builds the verify event for a given code, so the wrong and right attempts differ only in
        // the code.
        val event = { c: String -> ProfileEvents.VerifyExistingContact(c, taken, verifying.deleteAuthToken, verifying.signInId, EMAIL) }

        val wrong = send(event(wrong(code)))
        assertEquals("Incorrect code. Confirm the entered verification code is correct and try again.", wrong.errorMessage)
        // A wrong code leaves the very same sheet, token and id included, so the retry reuses
        // them.
        assertEquals(verifying, wrong.actionSheetState)

        // The other account loses its last identifier, so it is deleted, and the email is added here by its new code.
        assertEquals(ActionSheetState.VerifyingAddingEmail, send(event(code)).actionSheetState)
        // lastCode is read again because adding the address sent a new code to it.
        send(ProfileEvents.VerifyContact(server.lastCode(taken), EMAIL))
        assertTrue(contact(taken).isVerified)
    }
}
