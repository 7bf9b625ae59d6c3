/*
 * Holds the chat feed's state for one conversation. Three sources feed it: the conversation
 * client's entries and typing flows, a remote configuration fetched once at construction, and a
 * local submitted flag for pre-chat. These are combined into hot StateFlows, started eagerly in
 * viewModelScope, with feed as the hub that entries, typingIndicator, notificationBadgeState and
 * getEntryById read from. The sending methods each launch a coroutine and record a successful
 * result as the last outbound entry. toChatFeed turns the raw entry list into feed items.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.RemoteConfiguration
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedPagingState
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageContent
import com.salesforce.android.smi.ui.internal.common.domain.extensions.roleType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.ui.internal.screens.form.FormRouteShared
import com.salesforce.android.smi.ui.internal.screens.form.values
import com.salesforce.android.smi.ui.internal.common.domain.extensions.toFile
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.NotificationBadgeState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.Calendar

/** The chat feed's state: the conversation's entries as feed items, the typing indicator, and what the user sends. */
internal class ChatFeedViewModel(
    val conversationClient: ConversationClient,
    coreClient: CoreClient,
    preChatFieldValueProvider: ((List<PreChatField>) -> List<PreChatField>)? = null,
) : ViewModel(), FormRouteShared {
    /** The channel's settings, its pre-chat fields as the app's [preChatFieldValueProvider] fills them. */
    val remoteConfiguration: StateFlow<Result<RemoteConfiguration>> = MutableStateFlow<Result<RemoteConfiguration>>(Result.Loading).also {
        // Fetched once, when the view model is built; the flow stays Loading until this finishes,
        // and a failure is passed through unchanged.
        viewModelScope.launch {
            val result = coreClient.retrieveRemoteConfiguration()
            // Only a success with a provider is rewritten: the copy keeps every other setting and
            // swaps in whatever fields the provider returns.
            it.value = if (result is Result.Success && preChatFieldValueProvider != null)
                Result.Success(result.data.copy(preChatFields = preChatFieldValueProvider(result.data.preChatFields))) else result
        }
    }
    /**
     * The only writer is submitPreChat; preChatRequired, the feed and send all read it.
     */
    private val submitted = MutableStateFlow(false)
    val preChatSubmitted: StateFlow<Boolean> = submitted

    /** The conversation has not started and the channel asks for pre-chat fields that are not submitted yet. */
    val preChatRequired: StateFlow<Boolean> = combine(remoteConfiguration, conversationClient.entries, submitted) { configuration, entries, done ->
        !done && entries.isEmpty() && (configuration as? Result.Success)?.data?.preChatFields.orEmpty().isNotEmpty()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Null until both entries and the submitted flag have emitted, which lets readers tell "not
     * loaded" from an empty conversation; a change in either rebuilds the whole list.
     */
    private val feed: StateFlow<List<ChatFeedEntry>?> =
        combine(conversationClient.entries, submitted) { entries, done -> toChatFeed(entries, done) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /** The feed's items, null until the conversation's entries are read. */
    val feedEntries: StateFlow<List<ChatFeedEntry>?> get() = feed
    /**
     * Each feed change becomes a fresh, fully loaded PagingData; a null feed shows as empty.
     */
    val entries: Flow<PagingData<ChatFeedEntry>> = feed.map { PagingData.from(it ?: emptyList()) }
    /**
     * Null while nobody types; otherwise it is rebuilt on each typing or feed change, so its
     * placement is resolved against the current feed items.
     */
    val typingIndicator: StateFlow<ChatFeedEntry.RealEntry.TypingIndicator?> =
        combine(conversationClient.typingIndicator, feed) { typing, items ->
            typing?.let { resolveTypingIndicator(ChatFeedEntry.RealEntry.TypingIndicator(it), ChatFeedPagingState(items)) }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * NewMessages while any item is a composed entry that is not outbound and not yet Read;
     * synthetic and automated items never count.
     */
    val notificationBadgeState: StateFlow<NotificationBadgeState> = feed.map { items ->
        if (items.orEmpty().any { it is ChatFeedEntry.RealEntry.ComposedEntry && !it.isOutboundEntry() && it.status != ConversationEntryStatus.Read })
            NotificationBadgeState.NewMessages else NotificationBadgeState.None
    }.stateIn(viewModelScope, SharingStarted.Eagerly, NotificationBadgeState.None)
    /**
     * Holds the latest entry that a send, reply or form response returned; failures leave the
     * previous value in place.
     */
    private val lastOutbound = MutableStateFlow<ChatFeedEntry?>(null)
    val lastOutboundEntry: StateFlow<ChatFeedEntry?> = lastOutbound

    fun updateLastOutboundEntry(result: Result<ConversationEntry>) {
        if (result is Result.Success) lastOutbound.value = ChatFeedEntry.RealEntry.ComposedEntry(result.data)
    }

    /** Sends the text and the files behind [attachments] as one message. */
    fun send(context: Context, text: String, attachments: List<Uri>) = viewModelScope.launch {
        val files = attachments.map { context.toFile(it) }
        // Taken before sendMessage, so it reflects the list as it was when the user pressed send.
        val first = conversationClient.entries.value.isEmpty()
        // An empty text is sent as null, so a message with only attachments carries no empty body.
        val result = conversationClient.sendMessage(text.ifEmpty { null }, files)
        updateLastOutboundEntry(result)
        // The pre-chat answers go with the conversation's first message.
        val configuration = (remoteConfiguration.value as? Result.Success)?.data
        // All four must hold: a send before the configuration has loaded, a send without submitted
        // answers, or a failed send sends no pre-chat answers.
        if (first && submitted.value && result is Result.Success && configuration != null) {
            conversationClient.retryEntry(result.data, configuration)
        }
    }

    /** The pre-chat fields are answered: the conversation may start. */
    fun submitPreChat() {
        // Turns preChatRequired false and makes toChatFeed add the pre-chat receipt on the next
        // feed rebuild.
        submitted.value = true
    }

    fun retry(entry: ChatFeedEntry.RealEntry) = viewModelScope.launch { retryEntryAndUpdate(entry, includeRemoteConfiguration = false) }

    /**
     * The reply's result becomes the last outbound entry, just as a sent message does.
     */
    fun select(option: OptionItem) = viewModelScope.launch { updateLastOutboundEntry(conversationClient.sendReply(option)) }

    fun read(entry: ChatFeedEntry.RealEntry) = viewModelScope.launch { conversationClient.markAsRead(entry) }

    fun typing() = viewModelScope.launch { conversationClient.sendTypingEvent() }

    /**
     * A linear search of the current items; null when the feed is not loaded yet or no entry has
     * that id, and synthetic items never match.
     */
    override fun getEntryById(entryId: String): ChatFeedEntry.RealEntry? =
        feed.value.orEmpty().firstOrNull { it is ChatFeedEntry.RealEntry && it.entryId == entryId } as ChatFeedEntry.RealEntry?

    /** Sends the answers of the form [entry]. */
    override fun entryAction(entry: ChatFeedEntry.RealEntry) {
        // Only input forms carry answers to send; any other message content makes this a no-op.
        val form = entry.messageContent as? FormFormat.InputsFormat ?: return
        viewModelScope.launch { updateLastOutboundEntry(conversationClient.sendFormResponse(entry, form.values())) }
    }
}

/**
 * The conversation's entries (oldest first) as feed items, newest first: a participant's messages as composed
 * entries, each marked last of its group when the next entry is not another message of the same sender; the
 * service's entries as automated ones; a date break between two entries of different days; first, the receipt of
 * the pre-chat answers when they were submitted.
 */
internal fun toChatFeed(entries: List<ConversationEntry>, preChatSubmitted: Boolean = false): List<ChatFeedEntry> {
    // The sender check compares the role text with "System", so system messages stay automated
    // even when they have a message payload.
    fun composed(entry: ConversationEntry?) = entry != null && entry.payload is EntryPayload.MessagePayload && entry.sender.roleType != "System"
    // Encodes a date as year times 1000 plus day of year, in the device's default time zone. Day
    // of year never reaches 1000, so two timestamps share a number only on the same calendar day;
    // for example, day 33 of year Y gives Y*1000+33.
    fun day(timestamp: Long) = Calendar.getInstance().apply { timeInMillis = timestamp }.let { it.get(Calendar.YEAR) * 1000 + it.get(Calendar.DAY_OF_YEAR) }
    val feed = ArrayList<ChatFeedEntry>()
    if (preChatSubmitted) {
        // Added while the list is still oldest first, so after the reversal it is the last item,
        // at the oldest end; it takes the first entry's time, or 0 for an empty conversation.
        feed.add(ChatFeedEntry.SyntheticEntry(ChatFeedEntry.SyntheticEntry.SyntheticEntryType.PreChat, entries.firstOrNull()?.timestamp ?: 0, customerEntity = true))
    }
    entries.forEachIndexed { index, entry ->
        val previous = entries.getOrNull(index - 1)
        val next = entries.getOrNull(index + 1)
        // The break is added before the later entry here, which after the reversal puts it just
        // after that entry in the newest-first list.
        if (previous != null && day(previous.timestamp) != day(entry.timestamp)) {
            feed.add(ChatFeedEntry.SyntheticEntry(ChatFeedEntry.SyntheticEntry.SyntheticEntryType.DateBreak, entry.timestamp))
        }
        feed.add(
            if (composed(entry)) {
                // The !! is needed because the null check inside composed does not smart-cast
                // next. For senders A, A, B on one day, the first A is grouped, while the second A
                // and B each end their groups.
                val grouped = composed(next) && next!!.sender.subject == entry.sender.subject && day(next.timestamp) == day(entry.timestamp)
                ChatFeedEntry.RealEntry.ComposedEntry(entry, lastInGroup = !grouped)
            } else ChatFeedEntry.RealEntry.AutomatedEntry(entry)
        )
    }
    // asReversed returns a reversed view over this list rather than a copy.
    return feed.asReversed()
}
