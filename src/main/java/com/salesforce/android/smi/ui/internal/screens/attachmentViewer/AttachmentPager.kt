package com.salesforce.android.smi.ui.internal.screens.attachmentViewer

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.internal.common.domain.extensions.saveMedia
import java.io.File

/** The attachments side by side, one a page; paging stops while a page is zoomed. */
@Composable
internal fun ColumnScope.AttachmentPager(pagerState: PagerState, attachmentList: List<FileAsset>, onClick: () -> Unit) {
    val enablePager = remember { mutableStateOf(true) }
    val content = remember(attachmentList, onClick) { AttachmentPagerContent(attachmentList, onClick, enablePager) }
    HorizontalPager(state = pagerState, modifier = Modifier.weight(1f).fillMaxWidth(), userScrollEnabled = enablePager.value) { index ->
        content(this, index, currentComposer, 0)
    }
}

/** A PDF page's zoom: paging resumes when the page is back at its size. */
internal class AttachmentPagerPdfCallback(private val enablePager: MutableState<Boolean>) : (Float) -> Unit {
    override fun invoke(zoom: Float) {
        enablePager.value = zoom == 1f
    }
}

/** An image's zoom: paging resumes when the image is back at its size. */
internal class AttachmentPagerViewportCallback(private val enablePager: MutableState<Boolean>) : (Float) -> Unit {
    override fun invoke(zoom: Float) {
        enablePager.value = zoom == 1f
    }
}

/** Saves [file] to the device's media and tells so by [showSnackBar]. */
internal suspend fun saveFile(context: Context, file: File, showSnackBar: (String) -> Unit, successText: String) {
    context.saveMedia(file)
    showSnackBar(successText)
}
