/*
 * Drives ticket transfer and reclaim under Robolectric with a paused looper, as a user who is
 * signed in before every test. Each test loads tickets through TicketsViewModel, launches
 * MainActivity, and either navigates to the transfers destination or shows TransferFragment
 * directly. Compose tests wait on visible text, fill the recipient form and submit it. Results are
 * then read back from the detail provider through ticket(). The nested Contacts provider,
 * registered under the contacts authority with READ_CONTACTS granted, answers the pick-contact
 * flow with a single row.
 */
package com.selvoza.androidapp

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.widget.CheckBox
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import com.google.gson.JsonParser
import com.selvoza.androidapp.Fan.await
import com.selvoza.androidapp.databinding.FragmentTransferBinding
import com.selvoza.androidapp.ui.transfer.TransferFragment
import com.selvoza.androidapp.ui.viewmodels.TicketsViewModel
import com.selvoza.androidapp.ui.viewmodels.TicketsViewModel.TicketsState
import com.selvoza.androidapp.ui.viewmodels.TicketsViewModel.ViewEvent
import com.selvoza.core.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.selvoza.fan.providers.DetailProvider as FanDetailProvider

/** Transfer and reclaim from MainActivity, signed in against the stand-in: the Compose screen and the dialog. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [Fan.NoGeocoder::class], qualifiers = "w360dp-h1000dp-mdpi")
class TransfersTest {
    /**
     * An empty compose rule holds no activity of its own: the tests launch MainActivity
     * themselves, and the rule only finds nodes in whatever Compose content is showing.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val fan = Provider.get(FanDetailProvider::class.java)

    /**
     * Signing in here means every test runs as a signed-in user, so the transfer screens are
     * reachable.
     */
    @Before
    fun start() { Fan.start(); Fan.signIn() }

    @After
    fun finish() = Fan.finish()

    /**
     * Fetches all details, waits for them, then picks the single detail for the event and the
     * single ticket with the id inside it; single throws if either is missing or duplicated, which
     * fails the test.
     */
    private fun ticket(eventId: String, id: String) =
        fan.all().await().single { it.event.id == eventId }.tickets.single { it.id == id }

    /** The Tickets tab's load (which fills the local store), then MainActivity. */
    private fun launch(): Pair<FragmentActivity, TicketsViewModel> {
        val tickets = TicketsViewModel()
        tickets.add(ViewEvent.LOAD)
        Fan.await(tickets.state, TicketsState.COMPLETE)
        // The cast lets callers use navigation and the fragment manager; the pair also hands back
        // the view model for tests that drive it directly.
        return Start.launch(null) as FragmentActivity to tickets
    }

    /** navigation_transfers with the arguments that DetailPage.transfer / reclaim pass. */
    private fun openTransfers(eventId: String, ticketId: String, reclaim: Boolean): FragmentActivity {
        val args = bundleOf("eventId" to eventId, "ticketId" to ticketId)
        // isReclaim is put only when reclaim is true, so a transfer navigates with the key absent
        // rather than set to false.
        if (reclaim) args.putBoolean("isReclaim", true)
        val activity = launch().first
        Navigation.findNavController(activity, R.id.f_view).navigate(R.id.navigation_transfers, args)
        // Waiting on the heading, for example "Choose your tickets to reclaim" when reclaim is
        // true, makes sure the screen has loaded its tickets before any click.
        waitFor("Choose your tickets to ${if (reclaim) "reclaim" else "transfer"}")
        return activity
    }

    /**
     * Polls for up to 20,000 ms until at least one node contains the text; waitUntil throws on
     * timeout, so a screen that never shows the text fails the test here.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Matches the one editable node whose text includes the label and types into it; onNode fails
     * if none or several match.
     */
    private fun type(label: String, text: String) = compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    @Test
    fun transferATicketToARecipientAndSeeTheResult() {
        openTransfers("evt-1002", "700101", reclaim = false)
        // Selecting one ticket makes the button read "Next (1)"; the number in parentheses counts
        // the selected tickets.
        compose.onNodeWithText("Student Admission").performClick()
        compose.onNodeWithText("Next (1)").performClick()
        type("First Name", "Sam")
        type("Last Name", "Rivera")
        type("Mobile Number", "5135550177")
        type("Email", "Sam.Rivera@Example.com")
        // Both agreement texts are clicked to tick their boxes before the form is submitted.
        compose.onNodeWithText("data and message rates", substring = true).performClick()
        compose.onNodeWithText("transferring ownership", substring = true).performClick()
        compose.onNodeWithText("Transfer Tickets (1)").performClick()
        // The first click opens a confirmation naming the recipient, which repeats the "Transfer
        // Tickets (1)" text; onLast targets the confirmation's button rather than the form's.
        compose.onNodeWithText("(Transferring to Sam Rivera)").assertExists()
        compose.onAllNodesWithText("Transfer Tickets (1)").onLast().performClick()

        waitFor("Transfer Complete")
        compose.onNodeWithText("1 - Tickets", substring = true).assertExists()
        // The store is checked on 700103, the ticket behind the selected row, not on 700101, the
        // ticket the screen was opened with.
        val sent = ticket("evt-1002", "700103")
        assertEquals(listOf("Sam", "Rivera", "sam.rivera@example.com"), listOf(sent.firstName, sent.lastName, sent.email))
        assertFalse(sent.isPendingTransfer)
    }

    @Test
    fun reclaimATransferredTicket() {
        // A transfer of 700201 is made through the provider and awaited first, so the reclaim
        // screen has a transferred ticket to offer.
        fan.transfer(JsonParser.parseString("""{"ticketTransferRequests":[{"id":"700201","firstName":"Sam","lastName":"Rivera",
            "phone":"","email":"sam.rivera@example.com"}]}""").asJsonObject).await()
        openTransfers("evt-1005", "700201", reclaim = true)
        // The transferred ticket's row carries its recipient's name, so the row is found by
        // substring.
        compose.onNodeWithText("(Transferred to Sam Rivera)", substring = true).performClick()
        compose.onNodeWithText("Next (1)").performClick()
        compose.onNodeWithText("Reclaim Transferred Tickets").assertExists()
        compose.onNodeWithText("Reclaim Tickets (1)").performClick()

        waitFor("Reclaim Complete")
        // A completed reclaim leaves the ticket with no transferId.
        assertNull(ticket("evt-1005", "700201").transferId)
    }

    @Test
    fun recipientFormShowsItsErrorsAndHoldsBackAnIncompleteForm() {
        openTransfers("evt-1002", "700101", reclaim = false)
        compose.onNodeWithText("Student Admission").performClick()
        compose.onNodeWithText("Next (1)").performClick()
        // Only clicking the empty First Name field, with nothing typed, is enough for its required
        // error to show.
        compose.onNode(hasSetTextAction() and hasText("First Name")).performClick()
        compose.onNodeWithText("First name is required").assertExists()
        // "51355" has five digits, short of the ten the error asks for; "sam@" has no domain.
        type("Mobile Number", "51355")
        type("Email", "sam@") // the phone's error shows once its field is left
        compose.onNodeWithText("Enter a 10-digit phone number").assertExists()
        compose.onNodeWithText("Enter a valid email address").assertExists()
        // With two invalid fields and empty names, the submit button stays disabled.
        compose.onNodeWithText("Transfer Tickets (1)").assertIsNotEnabled()
    }

    /** The phone's contacts: one contact, Sam Rivera, with a phone number and an email address (both in column data1). */
    class Contacts : ContentProvider() {
        /**
         * Phone.NUMBER is the key for both values because the email address column shares its
         * name; a query on Email.CONTENT_URI reads the address from it, and any other uri gets the
         * phone number.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val row = mapOf(ContactsContract.Contacts._ID to "7", ContactsContract.Contacts.DISPLAY_NAME to "Sam Rivera",
                ContactsContract.Data.CONTACT_ID to "7", Phone.NUMBER to if (uri == Email.CONTENT_URI) "sam.rivera@example.com" else "+1 (513) 555-0177")
            // Requested columns that are not in the map get null, since row[it] returns null for
            // an unknown key.
            val columns = projection ?: row.keys.toTypedArray()
            // The cursor holds one row whatever the selection, arguments or sort order.
            return MatrixCursor(columns).apply { addRow(columns.map { row[it] }) }
        }
        /**
         * onCreate returns true so the provider counts as started; the write methods change
         * nothing and return null or 0.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private fun allowContacts() {
        // The provider is registered under ContactsContract.AUTHORITY so the app's contact queries
        // reach Contacts, and the permission is granted up front so no permission request
        // interrupts the flow.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
    }

    private fun pickContact(activity: FragmentActivity) {
        // Takes the intent the app started for a result; the assertion checks that it is a pick.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The answer points at contact 7, matching the _ID and CONTACT_ID in Contacts, so lookups
        // on that uri find the one row.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.contacts/data/7")))
    }

    @Test
    fun aPickedContactFillsTheRecipientForm() {
        // Contacts are allowed before launch so the permission is already in place when the
        // contact button is used.
        allowContacts()
        val activity = openTransfers("evt-1002", "700101", reclaim = false)
        compose.onNodeWithText("Student Admission").performClick()
        compose.onNodeWithText("Next (1)").performClick()
        compose.onNodeWithText("Select recipient from Contacts").performClick()
        // The picked contact fills name, phone and email, so the test moves straight to the
        // agreements.
        pickContact(activity)
        compose.onNodeWithText("data and message rates", substring = true).performClick()
        compose.onNodeWithText("transferring ownership", substring = true).performClick()
        compose.onNodeWithText("Transfer Tickets (1)").performClick()
        compose.onNodeWithText("(Transferring to Sam Rivera)").assertExists()
    }

    /** TicketsFragment.onTransferRequested: the dialog for a ticket's event, its request handed to TicketsViewModel. */
    @Test
    fun transferFromTheTicketActionSheetThenCancelThePendingTransfer() {
        allowContacts()
        val (activity, tickets) = launch()
        // The dialog is built from the view model's detail for evt-1009, with null as its first
        // argument.
        val dialog = TransferFragment.newInstance(null, tickets.details.single { it.event.id == "evt-1009" })
        // The listener copies the request into the view model and queues TRANSFER, so the view
        // model carries out the transfer.
        dialog.setOnTransferListener { request ->
            tickets.transferRequest = request
            tickets.add(ViewEvent.TRANSFER)
        }
        dialog.show(activity.supportFragmentManager, "")
        // Idling lets the dialog create its view before requireView and bind are called.
        ShadowLooper.idleMainLooper()
        val form = FragmentTransferBinding.bind(dialog.requireView())
        // Only the CheckBox children of llCb are kept, so boxes holds one entry per ticket row.
        val boxes = (0 until form.llCb.childCount).map { form.llCb.getChildAt(it) }.filterIsInstance<CheckBox>()
        assertEquals(listOf(true, true), boxes.map { it.isEnabled })   // 700301, 700302; 700303 is pending
        boxes[0].performClick()
        form.cbAgree1.isChecked = true
        form.cbAgree2.isChecked = true
        form.bContact.performClick()
        // Idling 200 ms of main-looper time lets the contact button start the picker before
        // pickContact looks for it.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        pickContact(activity)
        // The display name "Sam Rivera" is split into "Sam" as the first name and "Rivera" as the
        // last.
        assertEquals(listOf("Sam", "Rivera", "sam.rivera@example.com"), listOf(form.etFirstName, form.etLastName, form.etEmail).map { it.text.toString() })
        assertTrue(form.bTransfer.isEnabled)
        form.etEmail.setText("sam@")
        // An invalid email sets the field's error and disables transfer; a valid value is restored
        // before submitting.
        assertEquals("Enter a valid email address.", form.etEmail.error?.toString())
        assertFalse(form.bTransfer.isEnabled)
        form.etEmail.setText("sam.rivera@example.com")
        form.bTransfer.performClick()
        // b_submit on the latest dialog confirms the transfer.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.b_submit)!!.performClick()
        // Waiting for either TRANSFERRED or ERROR means an error also ends the wait, and then
        // fails the assertion.
        assertEquals(TicketsState.TRANSFERRED, Fan.await(tickets.state, TicketsState.TRANSFERRED, TicketsState.ERROR))
        // A box's text ends in its QR id in parentheses: text of the form "Name (Q)" splits at "("
        // into "Q)", and trimming gives "Q". That QR id is mapped back to the ticket's id through
        // the view model's details.
        val sent = ticket("evt-1009", boxes[0].text.split("(")[1].trimEnd(')').let { qr ->
            tickets.details.single { it.event.id == "evt-1009" }.tickets.single { it.qrCodeId == qr }.id })
        // A transfer made through the view model is still pending, unlike the completed Compose
        // transfer.
        assertTrue(sent.isPendingTransfer)

        // TicketsFragment.onCancelTransfer, from the sheet's "Cancel ticket transfer?"
        tickets.selected = sent
        tickets.add(ViewEvent.CANCELTRANSFER)
        assertEquals(TicketsState.CANCELED, Fan.await(tickets.state, TicketsState.CANCELED, TicketsState.ERROR))
        // Cancelling the pending transfer clears the ticket's transferId.
        assertNull(ticket("evt-1009", sent.id).transferId)
    }
}
