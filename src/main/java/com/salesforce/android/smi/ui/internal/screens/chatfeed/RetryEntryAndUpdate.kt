/*
 * Retries a composed chat entry through the throttled conversation client, then records the
 * client's result as the last outbound entry. Entries of any other kind are ignored. When remote
 * configuration is requested, it is read from the view model's current state and passed to the
 * retry.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.RemoteConfiguration
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.throttled

internal suspend fun ChatFeedViewModel.retryEntryAndUpdate(entry: ChatFeedEntry, includeRemoteConfiguration: Boolean)  {
    if (entry is ChatFeedEntry.RealEntry.ComposedEntry) {
        val result = when (includeRemoteConfiguration) {
            false -> conversationClient.throttled.retryEntry(entry)
            true -> {
                // Only retry once the remote configuration has been loaded successfully
                (remoteConfiguration.value as? Result.Success<*>)?.data?.let { data ->
                    conversationClient.throttled.retryEntry(entry, data as RemoteConfiguration)
                }
            }
        }
        // A null result, as when the remote configuration has not loaded, skips the update.
        result?.let { updateLastOutboundEntry(it) }
    }
}
