/*
 * Declares the client that opens messaging as an activity, an intent or inline Compose content,
 * with creation through the shared Factory.
 */
package com.salesforce.android.smi.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.internal.InternalUIClientFactory

interface UIClient {

    val configuration: UIConfiguration

    fun openConversationActivity(context: Context)
    fun createOpenConversationIntent(context: Context): Intent
    /**
     * This is mutable, so it can be set after creation; the top-level MessagingInAppUI reads it
     * when forwarding a non-internal client.
     */
    var preChatFieldValueProvider: ((List<PreChatField>) -> List<PreChatField>)?

    @Composable
    fun MessagingInAppUI(onExit: () -> Unit) = MessagingInAppUI(this, onExit)

    companion object {
        val Factory: UIClientFactory = InternalUIClientFactory
    }
}
