/*
 * Stand-in for the messaging SDK's network module (com.salesforce.android.smi.network), which no registry serves.
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

sealed class TitleItem {
    abstract val title: String

    data class DefaultTitleItem(override val title: String) : TitleItem()

    /** A title with the id of the image (an ImageAsset of the message) that goes with it. */
    data class TitleImageItem(override val title: String, val imageId: String?) : TitleItem()

    /** A carousel card: its title and the choices that it offers. */
    data class TitleItemWithInteractions(val titleItem: TitleItem, val interactionItems: List<OptionItem.TypedOptionItem>) : TitleItem() {
        override val title: String get() = titleItem.title
    }
}
