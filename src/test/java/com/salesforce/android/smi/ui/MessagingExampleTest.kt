/*
 * Runs the two ways of showing a conversation. One opens MessagingInappActivity through
 * UIClient.Factory from a host activity. The other places MessagingInAppUI in a host's Compose
 * content. Both build a UIConfiguration around a random conversation id. They then reach the same
 * conversation through LocalConversationClient.of(conversationId) to deliver an agent's message
 * and to read back what the user sent.
 */
package com.salesforce.android.smi.ui

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.test.core.app.ActivityScenario
import com.salesforce.android.smi.core.LocalConversationClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The README's example, opening a conversation as an activity and embedded in Compose. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagingExampleTest {
    /**
     * Empty rule: each activity comes from Robolectric or ActivityScenario, not from the rule.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private val agent = CoreParticipant("agent-1", false, "Agent")

    /**
     * Runs what the test left on the main looper: Robolectric drops it between tests, and a dropped run of
     * Compose's AndroidUiDispatcher.Main (one a JVM) stops that dispatcher for every later test.
     */
    @After
    fun drain() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun opensTheConversationActivityThroughUIClient() {
        val conversationId = UUID.randomUUID()
        val uiClient = UIClient.Factory(UIConfiguration(URL("https://messaging.example.com"), "org-1", "Support", conversationId))
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        // Under Robolectric the activity isn't started; the intent it would start is read from the
        // host's shadow and checked to target MessagingInappActivity.
        uiClient.openConversationActivity(host)

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(MessagingInappActivity::class.java.name, intent.component?.className)
        ActivityScenario.launch<MessagingInappActivity>(intent).use {
            compose.onNodeWithText("Chat").assertIsDisplayed()
            // Received after launch, so the message has to show up in a feed that is already
            // displayed.
            LocalConversationClient.of(conversationId)
                .receive(agent, "Ada", EntryPayload.MessagePayload(StaticContentFormat.TextFormat("How can I help?")))
            compose.onNodeWithText("How can I help?").assertIsDisplayed()
            compose.onNodeWithText("Type a message").performTextInput("My tickets are missing")
            compose.onNodeWithContentDescription("Send").performClick()
            compose.onNodeWithText("My tickets are missing").assertIsDisplayed()
            // The same id gives back the client the activity uses, whose newest entry is the
            // user's message from a local sender.
            val sent = LocalConversationClient.of(conversationId).entries.value.last()
            assertTrue(sent.sender.isLocal)
        }
    }

    @Test
    fun showsTheConversationEmbeddedInCompose() {
        val conversationId = UUID.randomUUID()
        val uiClient = UIClient.Factory(UIConfiguration(URL("https://messaging.example.com"), "org-1", "Support", conversationId))
        var exited = false
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // onExit only sets a flag, so the test can tell afterwards that Back ran the exit
        // callback.
        host.setContent { uiClient.MessagingInAppUI(onExit = { exited = true }) }
        LocalConversationClient.of(conversationId)
            .receive(agent, "Ada", EntryPayload.MessagePayload(StaticContentFormat.TextFormat("Welcome back")))
        compose.onNodeWithText("Welcome back").assertIsDisplayed()
        compose.onNodeWithContentDescription("Back").performClick()
        assertTrue(exited)
    }
}
