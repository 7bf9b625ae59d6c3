/*
 * Building blocks shared by the chat feed's entries. MessageBubble lays out a rounded,
 * width-capped box at the start or end of its row. It takes colours from BubbleColors, where the
 * inbound ones have a border and the outbound ones don't, and adds an optional highlight outline,
 * a click handler and accessibility text. PageBreak, the two footers and AttachmentPreview draw
 * what sits around or inside bubbles: dividers, sender and time, delivery status and file
 * previews. All of them take their colours and icons from the theme's branding.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import coil.ImageLoader
import coil.compose.AsyncImage
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.DateUtils
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.PdfPreviewDecoder
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons
import java.io.File

/** The colours of a bubble. */
internal class BubbleColors(val background: Color, val border: Color?, val text: Color)

/**
 * Inbound bubbles carry the branding's border colour, which MessageBubble draws with its thin
 * stroke.
 */
@Composable
internal fun defaultInboundColors() = MaterialTheme.branding.chatFeed.let {
    BubbleColors(it.receivedBubbleBackground, it.receivedBubbleBorder, it.receivedBubbleText)
}

/**
 * Outbound bubbles have no border colour, so only a highlight ever outlines them.
 */
@Composable
internal fun defaultOutboundColors() = MaterialTheme.branding.chatFeed.let { BubbleColors(it.sentBubbleBackground, null, it.sentBubbleText) }

/**
 * A message bubble: the local participant's at the end, a remote one's at the start. [message] describes it to
 * accessibility services; [shouldHighlight] outlines it (the entry that the feed was opened to).
 */
@Composable
internal fun MessageBubble(
    modifier: Modifier = Modifier,
    isOwnMessage: Boolean = false,
    colors: BubbleColors = if (isOwnMessage) defaultOutboundColors() else defaultInboundColors(),
    message: String? = null,
    shouldHighlight: Boolean = false,
    onClick: (() -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(SMIDimens.Padding.dp12),
    content: @Composable () -> Unit,
) {
    val shape = RoundedCornerShape(SMIDimens.Radius.dp16)
    // The highlight wins over the colours' border: a highlighted inbound bubble gets only the
    // thicker highlight stroke, never both.
    val border = when {
        shouldHighlight -> BorderStroke(SMIDimens.Stroke.dp3, MaterialTheme.branding.chatFeed.highlight)
        colors.border != null -> BorderStroke(SMIDimens.Stroke.dp1, colors.border)
        else -> null
    }
    // The row fills the width so that its arrangement can push the bubble to either edge.
    Row(modifier.fillMaxWidth(), horizontalArrangement = if (isOwnMessage) Arrangement.End else Arrangement.Start) {
        // Modifier order matters here. The clip comes before the background and the click, so both
        // follow the rounded shape, and the padding comes last, so it lies inside the background
        // and the click area.
        Box(
            Modifier
                .widthIn(max = SMIDimens.Size.dp256)
                .clip(shape)
                .background(colors.background)
                .then(if (border != null) Modifier.border(border, shape) else Modifier)
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .then(if (message != null) Modifier.semantics { contentDescription = message } else Modifier)
                .padding(contentPadding),
        ) {
            // The content is composed inside the padded box, so it never touches the rounded edge.
            content()
        }
    }
}

/** A line across the feed with [content] in its middle. */
@Composable
internal fun PageBreak(content: @Composable RowScope.() -> Unit) {
    // The two dividers share the width left after the content equally, which keeps the content
    // centred.
    Row(
        Modifier.fillMaxWidth().padding(vertical = SMIDimens.Padding.dp8),
        horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HorizontalDivider(Modifier.weight(1f), color = MaterialTheme.branding.chatFeed.chatSeparator)
        content()
        HorizontalDivider(Modifier.weight(1f), color = MaterialTheme.branding.chatFeed.chatSeparator)
    }
}

/** Under a remote participant's last message of a group: who and when. */
@Composable
internal fun InboundFooter(displayName: String, timestamp: Long) {
    // Reads as the name, a separator, then the timestamp formatted as a time.
    Text(
        text = "$displayName ${stringResource(R.string.smi_misc_separator)} ${DateUtils.timestampToTimeFormat(timestamp)}",
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.branding.chatFeed.chatSeparator,
    )
}

/** Under the local participant's message: when, and its delivery; [onClick] retries a failed one. */
@Composable
internal fun OutboundFooter(status: ConversationEntryStatus, timestamp: Long, error: NetworkError?, onClick: (() -> Unit)?) {
    // Failure drives both the wording and the error colour below.
    val failed = status == ConversationEntryStatus.Error
    // Sent and Delivered share one icon and label; any status not listed here shows the sending
    // icon and label.
    val (icon, label) = when (status) {
        ConversationEntryStatus.Error -> MaterialTheme.icons.statusFailed to R.string.smi_failed
        ConversationEntryStatus.Read -> MaterialTheme.icons.statusRead to R.string.smi_read
        ConversationEntryStatus.Sent, ConversationEntryStatus.Delivered -> MaterialTheme.icons.statusSent to R.string.smi_sent
        else -> MaterialTheme.icons.statusSending to R.string.smi_sending
    }
    // Only with onClick is the footer clickable, and the text check below also treats a null
    // onClick as not retryable. Error with a handler and any other error shows the failed label,
    // while ExpectationFailedError shows the alert title even with a handler.
    Row(
        modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier,
        horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp4),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A failure that a retry can't mend says only that the message wasn't sent.
        val text = if (failed && (onClick == null || error is NetworkError.ExpectationFailedError)) stringResource(R.string.smi_alert_title_failed)
        else if (failed) stringResource(label) else DateUtils.timestampToTimeFormat(timestamp)
        // A failed footer uses the error colour for its text and icon alike.
        val color = if (failed) MaterialTheme.branding.common.iconError else MaterialTheme.branding.chatFeed.chatSeparator
        Text(text, style = MaterialTheme.typography.bodySmall, color = color)
        // The icon's description is the status label even when the text shows the time, so screen
        // readers always hear the status.
        Icon(icon, contentDescription = stringResource(label), modifier = Modifier.size(SMIDimens.Size.dp12), tint = color.tintable(icon))
    }
}

/** A preview of an image or of a PDF's first page. */
@Composable
internal fun AttachmentPreview(modifier: Modifier, file: File) {
    val context = LocalContext.current
    // Built once per context, so recompositions reuse one loader; the added decoder factory lets
    // it handle PDF files as well as images.
    val imageLoader = remember(context) {
        ImageLoader.Builder(context).components { add(PdfPreviewDecoder.Factory.getInstance(context)) }.build()
    }
    // Crop fills the given size and cuts off what overflows; the placeholder icon stands in both
    // while the image loads and when loading fails.
    AsyncImage(
        model = file,
        contentDescription = file.name,
        imageLoader = imageLoader,
        modifier = modifier,
        contentScale = ContentScale.Crop,
        placeholder = MaterialTheme.icons.placeholderImage,
        error = MaterialTheme.icons.placeholderImage,
    )
}
