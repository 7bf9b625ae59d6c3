/*
 * Stand-in for the messaging SDK's network module (com.salesforce.android.smi.network), which no registry serves.
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant

/** One entry of a conversation: a message, an event or a typing indicator. */
interface ConversationEntry {
    val entryId: String
    val timestamp: Long
    val payload: EntryPayload
    val sender: CoreParticipant
    val senderDisplayName: String?
    val status: ConversationEntryStatus
    val error: NetworkError?
}

enum class ConversationEntryStatus { Loading, Sending, Sent, Delivered, Read, Error }
