/*
 * Stand-in for the messaging SDK's network module (com.salesforce.android.smi.network), which no registry serves.
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

sealed interface EntryPayload {
    /** A message; [reply] is the local participant's answer to it (a choice or a form), once given. */
    data class MessagePayload(val content: MessageFormat, val reply: Message? = null) : EntryPayload

    data class ParticipantChangedPayload(val id: String, val entries: List<ParticipantChangedEntry>) : EntryPayload

    /** The conversation was routed to a queue or an agent; [failureReason] when it could not be. */
    data class RoutingResultPayload(val id: String, val failureReason: String? = null) : EntryPayload

    data object TypingStartedIndicatorPayload : EntryPayload
    data object TypingStoppedIndicatorPayload : EntryPayload
    data object UnknownEntryPayload : EntryPayload
}

/** A reply that a message received. */
sealed interface Message {
    val content: MessageFormat

    data class ChoicesResponseMessage(override val content: ChoicesResponseFormat) : Message
    data class FormResponseMessage(override val content: FormResponseFormat) : Message
}

sealed interface NetworkError {
    /** The server refused the entry itself: sending it again can't succeed. */
    data object ExpectationFailedError : NetworkError
    /** The service could not be reached. */
    data object ServiceUnavailableError : NetworkError
}
