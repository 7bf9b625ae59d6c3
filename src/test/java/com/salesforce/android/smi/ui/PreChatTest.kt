/*
 * Checks the pre-chat form shown before a conversation starts, both through MessagingInAppUI and
 * through the validate function on its own. Pre-chat fields are set on LocalConversationClient as
 * a static list, and a value provider on the UI client prefills them. The submitted answers are
 * read back from the conversation's submittedPreChatFields after the user sends a message. Because
 * that list is static, drain empties it after each test so other tests start without pre-chat
 * fields.
 */
package com.salesforce.android.smi.ui

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.salesforce.android.smi.core.LocalConversationClient
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceList
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.ui.internal.screens.prechat.validate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL
import java.util.UUID

/** The pre-chat fields, answered before the conversation starts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1200dp")
class PreChatTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Two choices, where only Tickets has the true flag; the form submits "tickets" for the topic
     * without the user picking anything.
     */
    private fun topic() = ChoiceListField("topic", "Topic", ChoiceList(listOf(
        ChoiceListValue(1, "Tickets", "tickets", true, "Tickets"),
        ChoiceListValue(2, "Refunds", "refunds", false, "Refunds"),
    )))

    @After
    fun drain() {
        // The field list is static on LocalConversationClient, so it is cleared here or later
        // tests would still see these fields.
        LocalConversationClient.preChatFields = emptyList()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun answersThePreChatFieldsBeforeTheConversationStarts() {
        // Name is optional, email is required and capped at 10 characters, and topic is the choice
        // list.
        LocalConversationClient.preChatFields = listOf(PreChatField("name", "Name"), PreChatField("email", "Email", required = true, maxLength = 10), topic())
        val conversationId = UUID.randomUUID()
        val uiClient = UIClient.Factory(UIConfiguration(URL("https://messaging.example.com"), "org-1", "Support", conversationId))
        // The provider sets "Jordan" on the field named "name", which is why "Jordan" is displayed
        // without any typing.
        uiClient.preChatFieldValueProvider = { fields -> fields.onEach { if (it.name == "name") it.userInput = "Jordan" } }
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.setContent { uiClient.MessagingInAppUI(onExit = {}) }

        compose.onNodeWithText("Start conversation").performClick()
        compose.onNodeWithText("Before we start").assertIsDisplayed()
        compose.onNodeWithText("Jordan").assertIsDisplayed()
        // Submitting with the required email still empty keeps the form open and shows "Required".
        compose.onNodeWithText("Submit").performClick()
        compose.onNodeWithText("Required").assertIsDisplayed()
        // Seventeen characters are typed but the field keeps 10, "jo@school.", so the counter
        // reads 10/10.
        compose.onNodeWithText("Email *").performTextInput("jo@school.example")
        compose.onNodeWithText("10/10").assertIsDisplayed()
        compose.onNodeWithText("Submit").performClick()

        // Once the form is accepted, a first message is sent and the conversation's
        // submittedPreChatFields is polled for up to 10 s.
        compose.onNodeWithText("Pre-chat information sent").assertIsDisplayed()
        compose.onNodeWithText("Type a message").performTextInput("Hello")
        compose.onNodeWithContentDescription("Send").performClick()
        compose.waitUntil(10_000) { LocalConversationClient.of(conversationId).submittedPreChatFields.isNotEmpty() }
        // The prefilled name, the email cut at its maxLength, and the topic's flagged value
        // "tickets".
        assertEquals(mapOf("name" to "Jordan", "email" to "jo@school.", "topic" to "tickets"), LocalConversationClient.of(conversationId).submittedPreChatFields)
    }

    @Test
    fun aRequiredFieldLeftBlankFailsValidationAndKeepsItsError() {
        // Whitespace-only input counts as blank for a required field.
        val required = PreChatField("email", "Email", required = true, userInput = "  ")
        val optional = PreChatField("name", "Name")
        // validate returns false and also writes each field's errorType: RequiredField on the
        // blank required field and None on the optional one.
        assertFalse(validate(listOf(required, optional)))
        assertEquals(PreChatErrorType.RequiredField to PreChatErrorType.None, required.errorType to optional.errorType)
        required.userInput = "jo@school.example"
        // Validating again after a real value is set returns true and resets the error to None.
        assertTrue(validate(listOf(required, optional)))
        assertEquals(PreChatErrorType.None, required.errorType)
    }
}
