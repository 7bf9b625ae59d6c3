/*
 * Stores the arguments of one AttachmentPager call so that Compose can run it again. Of the stored
 * values, only columnScope, pagerState, attachmentList and onClick reach that call.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset

/**
 * `(Composer, Int) -> Unit` recompose lambda for [AttachmentPager]:
 * runs the pager again with the same captured arguments.
 */
internal class AttachmentPagerRecompose(
    private val columnScope: ColumnScope,
    private val pagerState: PagerState,
    private val attachmentList: List<FileAsset>,
    private val onClick: () -> Unit,
    private val changedBits: Int,
) {
    @Composable
    operator fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The call runs as an extension on the captured ColumnScope, so the pager is laid out in
        // the same column as in the first composition.
        columnScope.AttachmentPager(
            pagerState = pagerState,
            attachmentList = attachmentList,
            onClick = onClick,
        )
    }
}
