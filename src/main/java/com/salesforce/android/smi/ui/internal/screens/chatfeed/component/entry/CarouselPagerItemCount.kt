/*
 * A function object that returns the number of carousel option items, reading optionItems.size at
 * each call.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

internal class CarouselPagerItemCount(private val optionItems: List<TitleItem.TitleItemWithInteractions>) :
    () -> Int {
    override fun invoke(): Int {
        return optionItems.size
    }
}
