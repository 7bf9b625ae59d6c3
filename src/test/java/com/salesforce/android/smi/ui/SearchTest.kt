/*
 * Covers conversation search opened from the Search button, both through MessagingInAppUI and
 * through searchEntries on its own. The UI tests fill the shared conversation with agent texts and
 * open search. They type into the single field that has a set-text action and tap a result to
 * return to the conversation. Recent queries appear when the empty field is tapped. The last test
 * turns received entries into a feed with toChatFeed and checks the matching rules on it directly.
 */
package com.salesforce.android.smi.ui

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import com.salesforce.android.smi.core.LocalConversationClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.toChatFeed
import com.salesforce.android.smi.ui.internal.screens.options.searchEntries
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL
import java.util.UUID

/** Searching the conversation from its options, with the recent queries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1200dp")
class SearchTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val agent = CoreParticipant("agent-1", false, "Agent")
    private val conversationId = UUID.randomUUID()
    /**
     * Shares conversationId with each test's UIConfiguration, so entries received here appear in
     * the UI.
     */
    private val conversation = LocalConversationClient.of(conversationId)

    private fun text(text: String) = EntryPayload.MessagePayload(StaticContentFormat.TextFormat(text))

    /**
     * Same reason as MessagingExampleTest's drain: work left on the main looper would stop
     * Compose's main dispatcher for later tests.
     */
    @After
    fun drain() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun findsMessagesOfTheConversationAndKeepsTheQuery() {
        val uiClient = UIClient.Factory(UIConfiguration(URL("https://messaging.example.com"), "org-1", "Support", conversationId))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { uiClient.MessagingInAppUI(onExit = {}) }
        conversation.receive(agent, "Ada", text("Your seats are in row B"))
        conversation.receive(agent, "Ada", text("Parking opens at noon"))

        compose.onNodeWithContentDescription("Search").performClick()
        // onNode fails unless exactly one node has a set-text action, so this is the search field;
        // tapping it while empty lists recent searches, none yet.
        compose.onNode(hasSetTextAction()).performClick()
        compose.onNodeWithText("No recent searches").assertIsDisplayed()
        // Lowercase "row b" still matches "row B", and the parking message drops out of the
        // results.
        compose.onNode(hasSetTextAction()).performTextInput("row b")
        compose.onNodeWithText("Parking opens at noon").assertDoesNotExist()
        // Tapping a result closes the search and shows the whole conversation again, parking
        // message included.
        compose.onNodeWithText("Your seats are in row B").performClick()

        compose.onNodeWithText("Parking opens at noon").assertIsDisplayed()
        compose.onNodeWithContentDescription("Search").performClick()
        compose.onNode(hasSetTextAction()).performClick()
        // Reopening the search lists the earlier query "row b" as a recent search.
        compose.onNodeWithText("row b").assertIsDisplayed()
    }

    @Test
    fun opensTheConversationAtATappedResult() {
        val uiClient = UIClient.Factory(UIConfiguration(URL("https://messaging.example.com"), "org-1", "Support", conversationId))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { uiClient.MessagingInAppUI(onExit = {}) }
        conversation.receive(agent, "Ada", text("Your seats are in row B"))
        // Forty entries arrive after the match, so the tapped result is an early entry that must
        // still be displayed once the conversation opens at it.
        repeat(40) { conversation.receive(agent, "Ada", text("Update $it")) }

        compose.onNodeWithContentDescription("Search").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("row b")
        compose.onNodeWithText("Your seats are in row B").performClick()
        compose.onNodeWithText("Your seats are in row B").assertIsDisplayed()
    }

    @Test
    fun aDoubleTapOnBackLeavesTheSearchForTheConversation() {
        val uiClient = UIClient.Factory(UIConfiguration(URL("https://messaging.example.com"), "org-1", "Support", conversationId))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { uiClient.MessagingInAppUI(onExit = {}) }
        conversation.receive(agent, "Ada", text("Parking opens at noon"))

        compose.onNodeWithContentDescription("Search").performClick()
        // Both clicks go to the same Back node in one gesture; the conversation's message is
        // displayed afterwards.
        compose.onNodeWithContentDescription("Back").performTouchInput { click(); click() }
        compose.onNodeWithText("Parking opens at noon").assertIsDisplayed()
    }

    @Test
    fun matchesEveryWordOfTheQueryWhateverItsCaseAndNothingForABlankQuery() {
        // receive returns each entry it adds, so the three become the feed in the order received.
        val feed = toChatFeed(listOf(
            conversation.receive(agent, "Ada", text("Gates open at six")),
            conversation.receive(agent, "Ada", text("The six gates")),
            conversation.receive(agent, "Ada", text("Open seating")),
        ))
        fun texts(query: String) = searchEntries(feed, query).map { (it.payload as EntryPayload.MessagePayload).content.let { c -> (c as StaticContentFormat.TextFormat).text } }
        // The query is trimmed and matched word by word without regard to case. Both entries
        // holding "six" and "gates" match, "Open seating" doesn't, and the later entry comes
        // first.
        assertEquals(listOf("The six gates", "Gates open at six"), texts("  SIX gates "))
        // A blank query matches nothing instead of everything.
        assertEquals(emptyList<String>(), texts("   "))
        assertEquals(emptyList<String>(), texts("closed"))
        // Only RealEntry items are counted, and the three received entries are all of that kind.
        assertEquals(3, feed.count { it is ChatFeedEntry.RealEntry })
    }
}
