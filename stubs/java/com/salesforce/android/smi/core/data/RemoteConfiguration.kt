/*
 * Stand-in for the messaging SDK's core module (com.salesforce.android.smi.core), which no registry serves: the
 * messaging service is not reached; conversations are kept in memory on this device (LocalConversationClient).
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.core.data.domain.remoteConfiguration

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

/** The channel's settings that the service hands out: the pre-chat fields to ask before a conversation starts. */
data class RemoteConfiguration(val preChatFields: List<PreChatField>)
