/*
 * Stand-in for the messaging SDK's core module (com.salesforce.android.smi.core), which no registry serves: the
 * messaging service is not reached; conversations are kept in memory on this device (LocalConversationClient).
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.core

import android.content.Context
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.RemoteConfiguration
import java.util.UUID

/** The client of one messaging channel. */
interface CoreClient {
    val configuration: Configuration

    fun conversationClient(conversationId: UUID): ConversationClient

    suspend fun retrieveRemoteConfiguration(): Result<RemoteConfiguration>

    companion object {
        val factory = Factory
    }

    object Factory {
        fun create(context: Context, configuration: Configuration): CoreClient = LocalCoreClient(configuration)
    }
}

private class LocalCoreClient(override val configuration: Configuration) : CoreClient {
    override fun conversationClient(conversationId: UUID): ConversationClient = LocalConversationClient.of(conversationId)

    override suspend fun retrieveRemoteConfiguration(): Result<RemoteConfiguration> =
        Result.Success(RemoteConfiguration(LocalConversationClient.preChatFields))
}
