/*
 * Exercises the Compose profile screen inside MainActivity from start to finish. The top-level
 * signUp registers and verifies a new account through ClerkLoginViewModel against the StubServer,
 * reading the emailed code from the server. The test then opens the profile tab, edits the name
 * and zip code, and adds a phone by the code the server sent to it. Nodes are found by their
 * visible text, and editable fields by the label they show.
 */
package com.selvoza.androidapp

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.selvoza.androidapp.ui.activities.MainActivity
import com.selvoza.androidapp.ui.viewmodels.ClerkLoginViewModel
import com.selvoza.androidapp.ui.viewmodels.ClerkLoginViewModel.Event
import com.selvoza.androidapp.ui.viewmodels.ClerkLoginViewModel.Identifier
import com.selvoza.androidapp.ui.viewmodels.ClerkLoginViewModel.State
import com.selvoza.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Signs a new fan up by email code, as the login dialog does; the profile tests change no account of data.json. */
fun signUp(server: StubServer, email: String) = ClerkLoginViewModel().apply {
    // The view model's fields are set before REGISTER, since that event reads them to start the
    // sign-up.
    identifier = Identifier.EMAIL
    phoneOrEmail = email
    add(Event.REGISTER)
    // await blocks until the state reaches REGISTERED or ERROR, and the assertion fails the test
    // on ERROR.
    assertEquals(State.REGISTERED, Fan.await(state, State.REGISTERED, State.ERROR))
    // The code can only be read after REGISTERED, because the register step is what sends it.
    code = server.lastCode(email)
    add(Event.VERIFY)
    assertEquals(State.VERIFIED, Fan.await(state, State.VERIFIED, State.ERROR))
}

/** The profile screen (Compose) reached from MainActivity, signed in against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h1000dp-mdpi")
class ProfileTest {
    /**
     * The empty rule sets no content itself. The activity launched in the test supplies the UI,
     * and the rule only finds and drives nodes.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var server: StubServer

    @Before
    fun start() { server = Fan.start() }

    @After
    fun finish() = Fan.finish()

    /**
     * Picks the editable node that shows the label text, so a field is found by its visible label;
     * onNode fails if several fields match.
     */
    private fun type(label: String, text: String) = compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    @Test
    fun fanSeesTheProfileEditsNameAndZipAndAddsAPhoneByItsCode() {
        val email = "riley.${System.nanoTime()}@example.com"
        signUp(server, email)
        (Start.launch(null) as MainActivity).navigate(R.id.navigation_profile)
        compose.onNodeWithText(email).assertExists()
        compose.onNodeWithText("No phones on profile").assertExists()
        // A profile with no name shows both prompts joined in one text.
        compose.onNodeWithText("Add First Name Add Last Name").assertExists()

        compose.onNodeWithText("Add Name").performClick()
        type("First name", "Riley")
        type("Last name", "Stone")
        compose.onNodeWithText("Update").performClick()
        compose.onNodeWithText("Riley Stone").assertExists()

        // hasClickAction limits the match to the clickable node carrying this text.
        compose.onNode(hasText("Add Zip Code") and hasClickAction()).performClick()
        type("Zip code", "45202")
        compose.onNodeWithText("Update").performClick()
        compose.onNodeWithText("45202").assertExists()
        // Once a zip is saved, the action's label changes from Add to Edit.
        compose.onNodeWithText("Edit Zip Code").assertExists()

        compose.onNodeWithText("Add a phone number").performClick()
        // The number is typed with dashes as a user would type it.
        type("Phone", "513-555-0177")
        compose.onNodeWithText("Send Verification Code").performClick()
        // The code is looked up by the number in +1 international form, while the screen later
        // shows it formatted as "(513) 555-0177".
        type("Code", server.lastCode("+15135550177"))
        compose.onNodeWithText("Verify").performClick()
        compose.onNodeWithText("(513) 555-0177").assertExists()
        compose.onNodeWithText("No phones on profile").assertDoesNotExist()
    }
}
