/*
 * Renders one page of a horizontally paged carousel, scaling and fading it by its distance from
 * the current pager position. Invoked per page inside a PagerScope, it reads pagerState to compute
 * that distance and picks the option item at the page index. It then looks up a matching image
 * among the provided assets. The page is drawn as a rounded, clipped CarouselCardItem.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import kotlin.math.abs

@OptIn(ExperimentalFoundationApi::class)
internal class CarouselEntryPageContent(
    private val pagerState: PagerState,
    private val modifier: Modifier,
    private val images: List<FileAsset.ImageAsset>,
    private val optionItems: List<TitleItem.TitleItemWithInteractions>,
    private val onSelection: (OptionItem) -> Unit,
    private val reply: Message?,
) {
    /**
     * page must be a valid index into optionItems, or the list lookups below throw.
     */
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // Distance in pages from the settled position; for example, currentPage 2, page 3 and
        // fraction 0.25 give abs(2 - 3 + 0.25) = 0.75.
        val pageOffset = abs(pagerState.currentPage - page +
                pagerState.currentPageOffsetFraction)

        // Pages shrink towards 75% of their size as they move away from the current page
        val pageScale = (1f - pageOffset) * 0.25f + 0.75f
        // With offset 0.75, the scale is 0.25 * 0.25 + 0.75 = 0.8125; keying remember on pageScale
        // rebuilds the layer lambda only when the scale changes.
        val pageScaleLayer = remember<GraphicsLayerScope.() -> Unit>(pageScale) {
            {
                scaleX = pageScale
                scaleY = pageScale
            }
        }

        // Offsets above 4 make pageScale negative (offset 5 gives -0.25), so alpha is clamped into
        // 0..1.
        Box(
            modifier = modifier
                .graphicsLayer(pageScaleLayer)
                .alpha(pageScale.coerceIn(0f, 1f))
                .clip(RoundedCornerShape(SMIDimens.Radius.dp16)),
            contentAlignment = Alignment.TopStart
        ) {
            // The safe cast yields null when the title item is not an image item.
            val titleItem =
                optionItems[page].titleItem as? TitleItem.TitleImageItem

            // Takes the first asset whose id equals the item's imageId; image is null when nothing
            // matches.
            val image = images.firstOrNull { it.id == titleItem?.imageId }

            CarouselCardItem(
                SMIDimens.Radius.dp16,
                modifier = modifier,
                image = image,
                titleItemWithInteractions = optionItems[page],
                onSelection = onSelection,
                reply = reply
            )
        }
    }
}
