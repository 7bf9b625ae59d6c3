package com.salesforce.android.smi.ui.internal.common.domain

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload

/** An item of the chat feed: an entry of the conversation, or one that the feed adds (a date break, the pre-chat receipt). */
sealed class ChatFeedEntry {
    /** The item's key in the feed. */
    abstract val keyId: String
    abstract val timestamp: Long
    val contentType: String get() = javaClass.simpleName

    data class SyntheticEntry(
        val syntheticEntryType: SyntheticEntryType,
        override val timestamp: Long,
        val order: Int = 0,
        val customerEntity: Boolean = false,
    ) : ChatFeedEntry() {
        override val keyId: String get() = "$syntheticEntryType-$timestamp-$order"

        enum class SyntheticEntryType { DateBreak, PreChat }
    }

    /** An entry of the conversation itself. */
    sealed class RealEntry(entry: ConversationEntry) : ChatFeedEntry(), ConversationEntry by entry {
        override val keyId: String get() = entryId
        abstract override val timestamp: Long

        /** An entry of the service: a system message, a participant change, a routing result. */
        class AutomatedEntry(entry: ConversationEntry) : RealEntry(entry) {
            override val timestamp = entry.timestamp
        }

        /** A message of a participant; [lastInGroup] when the next entry is not of the same sender. */
        class ComposedEntry(entry: ConversationEntry, private val lastInGroup: Boolean = true) : RealEntry(entry) {
            override val timestamp = entry.timestamp

            fun isOutboundEntry(): Boolean = sender.isLocal

            fun isLastInGroup(): Boolean = lastInGroup
        }

        /** A remote participant typing, from its typing event. */
        class TypingIndicator(entry: ConversationEntry) : RealEntry(entry) {
            override val timestamp = entry.timestamp
            val isActive: Boolean get() = payload == EntryPayload.TypingStartedIndicatorPayload

            /** The same indicator stopped, or null when it is stopped already. */
            val toInactive: TypingIndicator?
                get() = if (isActive) TypingIndicator(StoppedTyping(this)) else null

            private class StoppedTyping(entry: ConversationEntry) : ConversationEntry by entry {
                override val payload: EntryPayload get() = EntryPayload.TypingStoppedIndicatorPayload
            }
        }
    }
}

/** The feed's items as loaded (newest first), or null before they are. */
internal class ChatFeedPagingState(val itemSnapshotList: List<ChatFeedEntry?>?)
