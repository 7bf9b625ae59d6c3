/*
 * Both Compose entry points for the messaging UI end in InternalMessagingInAppUI: an
 * InternalUIClient passes straight through, while any other UIClient is unpacked into its
 * configuration and pre-chat field provider.
 */
package com.salesforce.android.smi.ui

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.internal.InternalMessagingInAppUI
import com.salesforce.android.smi.ui.internal.InternalUIClient

@Composable
fun MessagingInAppUI(uiClient: UIClient, onExit: () -> Unit) {
    when (uiClient) {
        is InternalUIClient -> InternalMessagingInAppUI(uiClient, onExit)
        else -> MessagingInAppUI(uiClient.configuration, onExit, uiClient.preChatFieldValueProvider)
    }
}

@Composable
fun MessagingInAppUI(
    uiConfiguration: UIConfiguration,
    onExit: () -> Unit,
    preChatFieldValueProvider: ((List<PreChatField>) -> List<PreChatField>)? = null
) {
    // This path always asks for the existing entry render mode and passes null for the last two
    // arguments.
    InternalMessagingInAppUI(uiConfiguration, onExit, { EntryRenderMode.Existing }, preChatFieldValueProvider, null, null)
}
