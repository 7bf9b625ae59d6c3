/*
 * Stand-in for the messaging SDK's core module (com.salesforce.android.smi.core), which no registry serves: the
 * messaging service is not reached; conversations are kept in memory on this device (LocalConversationClient).
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.core

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.RemoteConfiguration
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import kotlinx.coroutines.flow.StateFlow
import java.io.File
import java.io.InputStream
import java.util.UUID

/** One conversation: its entries as they arrive, and what the local participant sends. */
interface ConversationClient {
    val conversationId: UUID

    /** The entries, oldest first. */
    val entries: StateFlow<List<ConversationEntry>>

    /** The last typing event (TypingStarted/StoppedIndicatorPayload) of a remote participant, if any. */
    val typingIndicator: StateFlow<ConversationEntry?>

    /** Sends text, files or both as one message. */
    suspend fun sendMessage(text: String?, attachments: List<File> = emptyList()): Result<ConversationEntry>

    /** Answers the message that offers [option] with it. */
    suspend fun sendReply(option: OptionItem): Result<ConversationEntry>

    /** Answers the form message [entry] with [values] (by input id). */
    suspend fun sendFormResponse(entry: ConversationEntry, values: Map<String, String>): Result<ConversationEntry>

    suspend fun retryEntry(entry: ConversationEntry): Result<ConversationEntry>

    /** Sends a failed first entry again together with the pre-chat fields of [remoteConfiguration]. */
    suspend fun retryEntry(entry: ConversationEntry, remoteConfiguration: RemoteConfiguration): Result<ConversationEntry>

    suspend fun markAsRead(entry: ConversationEntry)

    suspend fun sendTypingEvent()

    /** The conversation's transcript, a PDF of its entries; Empty while it has none. */
    suspend fun retrieveTranscript(): Result<InputStream>
}
