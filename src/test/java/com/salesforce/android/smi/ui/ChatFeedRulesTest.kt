/*
 * Checks the chat feed's rules directly, without any UI. toChatFeed turns entries, given oldest
 * first, into a feed that is newest first, with date breaks and group ends. resolveTypingIndicator
 * decides whether a typing indicator still stands against a feed. ChatFeedViewModel.retry resends
 * a failed entry, and the test checks that step both offline and online. The entry helper builds
 * sent text messages at fixed times around monday.
 */
package com.salesforce.android.smi.ui

import android.app.Application
import android.os.Looper
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.LocalConversationClient
import com.salesforce.android.smi.core.LocalEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry.RealEntry.ComposedEntry
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry.SyntheticEntry
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedPagingState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedViewModel
import com.salesforce.android.smi.ui.internal.screens.chatfeed.resolveTypingIndicator
import com.salesforce.android.smi.ui.internal.screens.chatfeed.toChatFeed
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL
import java.util.UUID

/** The rules that the chat feed rests on: grouping and date breaks, the typing indicator, retry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatFeedRulesTest {
    private val user = CoreParticipant("user", true, "EndUser")
    private val agent = CoreParticipant("agent", false, "Agent")
    /**
     * Milliseconds in a day: adding it moves an entry onto the next day, which is what puts a
     * DateBreak in the feed.
     */
    private val day = 86_400_000L
    /**
     * A fixed instant twelve hours past its base; the tests shift it only by a few milliseconds or
     * by one whole day.
     */
    private val monday = 1_767_225_600_000L + 12 * 3_600_000L

    /**
     * By default the payload is a text message whose text is the entry's own ID, and every entry
     * is marked Sent.
     */
    private fun entry(id: String, from: CoreParticipant, at: Long, payload: EntryPayload = EntryPayload.MessagePayload(StaticContentFormat.TextFormat(id))) =
        LocalEntry(id, at, payload, from, null, ConversationEntryStatus.Sent)

    @Test
    fun groupsMessagesBySenderAndBreaksBetweenDays() {
        // Input is oldest first: a and b from the user, c from the agent the same day, then d and
        // the participant change e from the agent a day later.
        val feed = toChatFeed(listOf(
            entry("a", user, monday), entry("b", user, monday + 1), entry("c", agent, monday + 2),
            entry("d", agent, monday + day), entry("e", agent, monday + day + 1, EntryPayload.ParticipantChangedPayload("e", emptyList())),
        ))

        // Output is newest first, with the break between d and c; synthetic entries are named here
        // by their type.
        assertEquals(listOf("e", "d", "DateBreak", "c", "b", "a"), feed.map { (it as? ChatFeedEntry.RealEntry)?.entryId ?: (it as SyntheticEntry).syntheticEntryType.name })
        // A participant change is no composed message, so e comes out as an AutomatedEntry.
        assertTrue(feed[0] is ChatFeedEntry.RealEntry.AutomatedEntry)
        // The date break takes the time of the first entry of the new day, d's.
        assertEquals(monday + day, feed[2].timestamp)
        // Group ends at indices 1, 3, 4 and 5: d ends its group, since e is automated and the
        // break comes next; c is alone; b is the newest of the user's run a, b, so true; a is not,
        // so false.
        assertEquals(listOf(true, true, true, false), listOf(1, 3, 4, 5).map { (feed[it] as ComposedEntry).isLastInGroup() })
    }

    @Test
    fun typingStopsShowingOnceTheTypistsMessageArrives() {
        // The agent starts typing at monday itself.
        val typing = ChatFeedEntry.RealEntry.TypingIndicator(entry("t", agent, monday, EntryPayload.TypingStartedIndicatorPayload))
        // Builds a feed from the given entries and resolves the indicator against it.
        fun after(vararg entries: LocalEntry) = resolveTypingIndicator(typing, ChatFeedPagingState(toChatFeed(entries.toList())))

        // A later message from the same agent ends the indicator.
        assertFalse(after(entry("reply", agent, monday + 1)).isActive)
        // A message older than the indicator, from another sender, or no feed at all returns the
        // very same indicator object.
        assertSame(typing, after(entry("earlier", agent, monday - 1)))
        assertSame(typing, after(entry("mine", user, monday + 1)))
        assertSame(typing, resolveTypingIndicator(typing, ChatFeedPagingState(null)))
        // The inactive indicator has no further toInactive step.
        assertNull(after(entry("reply", agent, monday + 1)).toInactive)
    }

    @Test
    fun retrySendsAFailedMessageOnceTheServiceIsBack() {
        val conversationId = UUID.randomUUID()
        val config = UIConfiguration(URL("https://messaging.example.com"), "org-1", "Support", conversationId)
        val coreClient = CoreClient.factory.create(RuntimeEnvironment.getApplication(), config)
        val conversation = LocalConversationClient.of(conversationId)
        val viewModel = ChatFeedViewModel(coreClient.conversationClient(conversationId), coreClient)
        // With the local service offline, sending stores the message with a failed status instead
        // of Sent.
        conversation.online = false
        runBlocking { conversation.sendMessage("Hello?") }
        val failed = ComposedEntry(conversation.entries.value.single())

        // retry returns a Job; join waits for it, and while offline the entry stays Error and
        // nothing becomes the last outbound entry.
        runBlocking { viewModel.retry(failed).join() }
        assertEquals(ConversationEntryStatus.Error, conversation.entries.value.single().status)
        assertNull(viewModel.lastOutboundEntry.value)

        conversation.online = true
        runBlocking { viewModel.retry(failed).join() }
        // Idling the main looper runs what the retry resumed there before the status and last
        // outbound entry are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ConversationEntryStatus.Sent, conversation.entries.value.single().status)
        // The retried entry keeps its key, so the last outbound entry matches the failed one's
        // keyId.
        assertEquals(failed.keyId, viewModel.lastOutboundEntry.value?.keyId)
    }
}
