/*
 * Renders one pager page by looking up the captured attachment list with the page index and
 * passing that entry's file to a viewer composable. Both branches wrap the same
 * enablePagerDelegate MutableState in a callback object, so every page's viewer shares one piece
 * of state. onClick is passed through unchanged.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component.AttachmentViewport
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component.PdfPager

/**
 * Per-page content block of the attachment pager.
 *
 * Shows a [PdfPager] for PDF attachments and an [AttachmentViewport]
 * for every other attachment. Pages without a file show nothing.
 *
 * `Function4` (not `Function2`) because @Composable lambdas include a
 * trailing Composer + changed int.
 */
internal class AttachmentPagerContent(
    private val attachmentList: List<FileAsset>,
    private val onClick: () -> Unit,
    private val enablePagerDelegate: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // The index must lie inside attachmentList; an index past the end throws here and is not
        // skipped.
        val attachment = attachmentList[index]
        val file = attachment.file ?: return
        if (attachment is FileAsset.PdfAsset) {
            // remember keeps one callback instance for this page across recompositions, so
            // PdfPager gets a stable onClicked and not a new object each time.
            val onAttachmentClickDelegate = remember { AttachmentPagerPdfCallback(enablePagerDelegate) }
            PdfPager(
                file = file,
                onClicked = onAttachmentClickDelegate,
                contentDescription = "${attachment.mimeType} ${attachment.id}",
                onAttachmentClick = onClick,
            )
        } else {
            val onAttachmentClickDelegate = remember { AttachmentPagerViewportCallback(enablePagerDelegate) }
            // Unlike the PDF branch, which uses the attachment id, this content description uses
            // the page index, for example "image/png 2" for the third page.
            AttachmentViewport(
                file = file,
                onClicked = onAttachmentClickDelegate,
                contentDescription = "${attachment.mimeType} $index",
                onAttachmentClick = onClick,
            )
        }
    }
}
