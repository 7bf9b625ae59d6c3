/*
 * Stand-in for the messaging SDK's network module (com.salesforce.android.smi.network), which no registry serves.
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

/** A choice that a message offers. */
sealed class OptionItem {
    abstract val optionId: String

    sealed class TypedOptionItem : OptionItem() {
        data class TitleOptionItem(override val optionId: String, val width: Int?, val titleItem: TitleItem) : TypedOptionItem()
    }
}
