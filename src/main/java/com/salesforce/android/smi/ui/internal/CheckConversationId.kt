/*
 * Returns whether the conversation ID changed between configurations; a missing old configuration
 * counts as a null ID.
 */
package com.salesforce.android.smi.ui.internal

import com.salesforce.android.smi.ui.UIConfiguration

internal data object checkConversationId : (UIConfiguration?, UIConfiguration) -> Boolean {
    override fun invoke(old: UIConfiguration?, new: UIConfiguration): Boolean =
        old?.conversationId != new.conversationId
}
