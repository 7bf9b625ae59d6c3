/*
 * A selection handler for OptionItem that ignores every selection it receives.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

internal object CarouselEntryShortPreviewSelection: (OptionItem) -> Unit {
    override fun invoke(it: OptionItem) {}
}
