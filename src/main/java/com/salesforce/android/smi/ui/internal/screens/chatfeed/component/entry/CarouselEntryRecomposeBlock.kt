/*
 * Captures every argument CarouselEntry needs and replays them unchanged when invoked. A single
 * object can therefore be passed around and called as a composable block. The call takes no
 * parameters of its own, so each invocation renders CarouselEntry with the values fixed at
 * construction.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

internal class CarouselEntryRecomposeBlock(
    private val modifier: Modifier,
    private val images: List<FileAsset.ImageAsset>,
    private val optionItems: List<TitleItem.TitleItemWithInteractions>,
    private val reply: Message?,
    private val onSelection: (OptionItem) -> Unit,
    private val dotsActiveColor: Color,
    private val dotsInActiveColor: Color,
    private val dotsSize: Dp
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by name, so the constructor's order (reply before onSelection) need
        // not match CarouselEntry's signature.
        CarouselEntry(
            modifier = modifier,
            images = images,
            optionItems = optionItems,
            reply = reply,
            onSelection = onSelection,
            dotsActiveColor = dotsActiveColor,
            dotsInActiveColor = dotsInActiveColor,
            dotsSize = dotsSize,
        )
    }
}
