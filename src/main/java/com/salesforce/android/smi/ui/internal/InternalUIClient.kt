/*
 * Implements the UI client for one configuration: it launches the messaging activity with that
 * configuration in the intent, and plays enter and exit animations when the caller's context is an
 * Activity. The Compose entry point only delegates to the interface's default implementation. The
 * override and provider fields are fixed at construction.
 */
package com.salesforce.android.smi.ui.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.EntryRenderMode
import com.salesforce.android.smi.ui.MessagingInappActivity
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.UIConfiguration
import com.salesforce.android.smi.ui.internal.theme.SMIIcons
import com.salesforce.android.smi.ui.internal.theme.colors.SMIColorSchemes
import com.salesforce.android.smi.ui.internal.theme.defaultIcons

internal class InternalUIClient(
    override val configuration: UIConfiguration
) : UIClient {
    val colorsOverride: SMIColorSchemes? = null
    override var preChatFieldValueProvider: ((List<PreChatField>) -> List<PreChatField>)? = null
    /**
     * Every entry is given the Existing render mode, and there is no setter to replace it.
     */
    val entryRenderModeProvider: (ConversationEntry) -> EntryRenderMode = { EntryRenderMode.Existing }
    val iconsOverride: SMIIcons = defaultIcons

    @Composable
    override fun MessagingInAppUI(onExit: () -> Unit) {
        super.MessagingInAppUI(onExit)
    }

    /**
     * The activity starts before the transition override is applied, so the override targets this
     * launch.
     */
    override fun openConversationActivity(context: Context) {
        context.startActivity(createOpenConversationIntent(context))
        // If we can, apply window transition animations
        (context as? Activity)?.apply {
            // API 34 and later set the open and close transitions separately through
            // overrideActivityTransition. Older versions use overridePendingTransition, which
            // applies only to the next transition.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                this.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.smi_enter_anim, R.anim.smi_exit_static_fade)
                this.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.smi_enter_anim, R.anim.smi_exit_static_fade)
            } else {
                this.overridePendingTransition(R.anim.smi_enter_anim, R.anim.smi_exit_static_fade)
            }
        }
    }

    override fun createOpenConversationIntent(context: Context): Intent =
        Intent(context, MessagingInappActivity::class.java).apply {
            // The cast selects the Parcelable overload of putExtra and throws at runtime if the
            // configuration implementation is not Parcelable.
            putExtra("configuration", configuration as Parcelable)
        }
}
