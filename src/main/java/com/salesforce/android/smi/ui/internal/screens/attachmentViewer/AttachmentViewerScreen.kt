/*
 * Gathers every attachment in the conversation's loaded feed into one pager and shows them on an
 * immersive screen. Outside full screen, an action bar acts on the attachment of the page shown.
 * The feed holds the newest entry first, so reversing it orders the attachments oldest first, and
 * the pager opens at the requested attachment.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ImmersibleScreen
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageContent
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component.AttachmentBottomActionBar
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedViewModel

/**
 * The conversation's attachments, oldest first, opened at [attachmentId]: images and PDF pages, which a tap shows
 * full screen and back; the bar below goes back to the message, saves and shares the one shown.
 */
@Composable
internal fun AttachmentViewerScreen(smiState: SMIGlobalState, viewModel: ChatFeedViewModel, attachmentId: String?) {
    // Shared with the chat feed through the view model. A null list, before the feed loads, yields
    // no pages.
    val entries by viewModel.feedEntries.collectAsState()
    val attachments = remember(entries) {
        // asReversed is a view over the list, not a copy, and remember(entries) rebuilds the list
        // only when the entries change. Only entries with AttachmentsFormat content add
        // attachments; a message with several adds them in its own order.
        entries.orEmpty().asReversed().filterIsInstance<ChatFeedEntry.RealEntry>()
            .flatMap { (it.messageContent as? StaticContentFormat.AttachmentsFormat)?.attachments.orEmpty() }
    }
    // An unknown or null id gives -1, which is raised to page 0. The page-count lambda follows the
    // list's current size.
    val pagerState = rememberPagerState(attachments.indexOfFirst { it.id == attachmentId }.coerceAtLeast(0)) { attachments.size }
    ImmersibleScreen(
        title = R.string.smi_image_viewer_attachments_title,
        onClose = { smiState.navigate(ChatFeedDestination.PopBackStack) },
        content = {
            val toggle = AttachmentToggleAction(this)
            Column(Modifier.fillMaxSize()) {
                // toggle flips immersive mode when an attachment is tapped.
                AttachmentPager(pagerState, attachments, toggle)
                // getOrNull keeps an empty or shrunken list from throwing at currentPage, so the
                // bar may get null. The bar is hidden in immersive mode.
                if (!isImmersive) AttachmentBottomActionBar(attachments.getOrNull(pagerState.currentPage), smiState::navigate, showSnackBar)
            }
        },
    )
}
