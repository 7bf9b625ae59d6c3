/*
 * Composables for each kind of chat feed entry: text, attachments, carousels, quick replies,
 * forms, participant changes, the pre-chat receipt, routing results, service links, typing and
 * unknown entries. Most wrap their content in MessageBubble, which sets the side, the colours, the
 * highlight and the click. bubbleTextColor picks the text colour by direction. Service lines go
 * through SystemMessageTextEntry, centred across the feed, and often end with a separator and a
 * time. The choice entries stop accepting choices once a reply message exists. The entries take
 * plain values and callbacks; only the carousel keeps state, its pager position.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.ParticipantAvatar
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.DateUtils
import com.salesforce.android.smi.ui.internal.common.domain.extensions.displayName
import com.salesforce.android.smi.ui.internal.common.domain.extensions.roleType
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.AttachmentPreview
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons
import java.net.URL

/** The previews of a component, light and dark. */
@Preview(showBackground = true)
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
internal annotation class UiComponentPreviews

/** The state of a submitted form, as its response bubble shows it. */
internal enum class FormResponseState { Loading, Error, Submitted }

/**
 * Composable because it reads the theme; outbound text uses the sent colour and anything else the
 * received one.
 */
@Composable
private fun bubbleTextColor(isOutbound: Boolean) =
    if (isOutbound) MaterialTheme.branding.chatFeed.sentBubbleText else MaterialTheme.branding.chatFeed.receivedBubbleText

/** A text message; [onRetry] is set on a failed one that can be sent again. */
@Composable
internal fun TextEntry(isOutbound: Boolean, highlight: Boolean, messageText: String, onRetry: (() -> Unit)? = null) {
    // Without onRetry the bubble gets no click handler, so a sent or pending message is inert.
    MessageBubble(isOwnMessage = isOutbound, shouldHighlight = highlight, onClick = onRetry) {
        Text(messageText, color = bubbleTextColor(isOutbound), style = MaterialTheme.typography.bodyMedium)
    }
}

/** Files of a message, with its text; a tap on a file opens it (or retries a failed message). */
@Composable
internal fun AttachmentEntry(
    isOutbound: Boolean,
    highlight: Boolean,
    attachments: List<FileAsset>,
    messageText: String?,
    onAttachmentSelect: () -> Unit,
    onRetry: (() -> Unit)?,
) {
    // A retry takes precedence over opening, so tapping a failed message retries it even though
    // its files are shown. The whole bubble is one click target, so every file in it triggers the
    // same callback.
    MessageBubble(isOwnMessage = isOutbound, shouldHighlight = highlight, onClick = onRetry ?: onAttachmentSelect,
        contentPadding = PaddingValues(SMIDimens.Padding.dp4)) {
        Column(verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp4)) {
            attachments.forEach { asset ->
                val file = asset.file
                // Without a local file there is nothing to decode, so a placeholder icon labelled
                // with the asset's name stands in.
                if (file != null) {
                    AttachmentPreview(Modifier.size(SMIDimens.Size.dp128).clip(RoundedCornerShape(SMIDimens.Radius.dp8)), file)
                } else {
                    Icon(MaterialTheme.icons.placeholderImage, asset.name, Modifier.size(SMIDimens.Size.dp48))
                }
            }
            // Null and empty text both leave out the text row.
            messageText?.takeIf { it.isNotEmpty() }?.let {
                Text(it, Modifier.padding(SMIDimens.Padding.dp8), color = bubbleTextColor(isOutbound), style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/** Cards to swipe through, each with its choices; they close once one is chosen ([reply]). */
@Composable
internal fun CarouselEntry(
    modifier: Modifier = Modifier,
    images: List<FileAsset.ImageAsset>,
    optionItems: List<TitleItem.TitleItemWithInteractions>,
    reply: Message?,
    onSelection: (OptionItem) -> Unit,
    dotsActiveColor: Color = MaterialTheme.branding.common.ctaButtons,
    dotsInActiveColor: Color = MaterialTheme.branding.common.iconDisabled,
    dotsSize: Dp = SMIDimens.Padding.dp8,
) {
    // The page count and the page content both come from the option items, and the two share the
    // same pager state, so the dots below track the visible card.
    val pagerState = rememberPagerState(pageCount = CarouselPagerItemCount(optionItems))
    val page = CarouselEntryPageContent(pagerState, modifier, images, optionItems, onSelection, reply)
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8)) {
        // The horizontal content padding narrows each page, so the neighbouring cards show at both
        // edges.
        HorizontalPager(state = pagerState, contentPadding = PaddingValues(horizontal = SMIDimens.Padding.dp64)) { index ->
            with(page) { invoke(index) }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp4)) {
            // One dot per option item; the dot whose index equals currentPage takes the active
            // colour, and the others take the inactive one.
            repeat(optionItems.size) {
                val color = if (it == pagerState.currentPage) dotsActiveColor else dotsInActiveColor
                Box(Modifier.size(dotsSize).clip(CircleShape).background(color))
            }
        }
    }
}

/** One card of a carousel: its image, its title and its choices. */
@Composable
internal fun CarouselCardItem(
    cornerRadius: Dp,
    modifier: Modifier,
    image: FileAsset.ImageAsset?,
    titleItemWithInteractions: TitleItem.TitleItemWithInteractions,
    onSelection: (OptionItem) -> Unit,
    reply: Message?,
) {
    // Each card fills its page's width and uses the received-bubble background, so it looks like
    // an inbound message.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(cornerRadius),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.branding.chatFeed.receivedBubbleBackground),
    ) {
        // Without an image, or with an image that has no local file, the card has no picture and
        // starts with its title.
        image?.file?.let { AttachmentPreview(Modifier.fillMaxWidth().height(SMIDimens.Size.dp128), it) }
        Text(
            titleItemWithInteractions.title, Modifier.padding(SMIDimens.Padding.dp12),
            color = MaterialTheme.branding.chatFeed.receivedBubbleText, style = MaterialTheme.typography.bodyMedium,
        )
        // Only title options become buttons; any other interaction item is skipped.
        titleItemWithInteractions.interactionItems.filterIsInstance<OptionItem.TypedOptionItem.TitleOptionItem>().forEach {
            // Once a reply exists the buttons stay visible but are disabled, so no second choice
            // can be sent.
            TextButton(onClick = { onSelection(it) }, enabled = reply == null, modifier = Modifier.fillMaxWidth()) {
                Text(it.titleItem.title)
            }
        }
    }
}

/** The choices of a quick-replies message, until one is chosen ([replyContext]). */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun QuickRepliesEntry(
    options: List<OptionItem.TypedOptionItem>,
    replyContext: Message?,
    onOptionSelected: (OptionItem) -> Unit,
) {
    // Once a reply exists the choices disappear entirely, unlike carousel cards, which only
    // disable theirs.
    if (replyContext != null) return
    // The start inset is one 32-size icon plus the 8 gap, and the buttons wrap onto new lines as
    // the width runs out.
    FlowRow(
        Modifier.padding(start = SMIDimens.Icon.dp32 + SMIDimens.Padding.dp8),
        horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8),
    ) {
        // Only title options render; other typed options are skipped.
        options.filterIsInstance<OptionItem.TypedOptionItem.TitleOptionItem>().forEach {
            OutlinedButton(onClick = { onOptionSelected(it) }) { Text(it.titleItem.title, color = MaterialTheme.branding.common.buttonText) }
        }
    }
}

/** A form to fill in; [onMessageClicked] opens it while it is unanswered. */
@Composable
internal fun FormMessageEntry(highlight: Boolean, messageText: String, onMessageClicked: (() -> Unit)?) {
    // Always drawn as an inbound bubble; with a null onMessageClicked it cannot be tapped.
    MessageBubble(shouldHighlight = highlight, onClick = onMessageClicked) {
        Row(horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8), verticalAlignment = Alignment.CenterVertically) {
            val color = MaterialTheme.branding.common.iconBackgroundSecondary
            Icon(MaterialTheme.icons.form, null, Modifier.size(SMIDimens.Icon.dp24), tint = color.tintable(MaterialTheme.icons.form))
            Text(messageText, color = bubbleTextColor(false), style = MaterialTheme.typography.bodyMedium)
            // The chevron appears exactly when a click handler exists, so it marks the forms that
            // can still be opened.
            if (onMessageClicked != null) {
                Icon(MaterialTheme.icons.chevronEnd, stringResource(R.string.smi_form_message_open), Modifier.size(SMIDimens.Icon.dp20),
                    tint = color.tintable(MaterialTheme.icons.chevronEnd))
            }
        }
    }
}

/** A participant joined or left. */
@Composable
internal fun ParticipantChangedEntry(timestamp: Long, displayName: String, role: String, operation: ParticipantChangedOperation) {
    // Any operation other than Add is shown as a participant leaving.
    val text = stringResource(if (operation == ParticipantChangedOperation.Add) R.string.smi_participant_joined else R.string.smi_participant_left, displayName)
    // Joined or left, the participant's name, then a separator and the time.
    SystemMessageTextEntry("$text ${stringResource(R.string.smi_misc_separator)} ${DateUtils.timestampToTimeFormat(timestamp)}")
}

/** The receipt of the pre-chat fields that were sent; [action] shows them. */
@Composable
internal fun PreChatBubbleEntry(action: () -> Unit) {
    // Sits on the outbound side with outbound colours, like the user's own messages, and a tap
    // runs action.
    MessageBubble(isOwnMessage = true, onClick = action) {
        Row(horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8), verticalAlignment = Alignment.CenterVertically) {
            val color = MaterialTheme.branding.chatFeed.sentBubbleText
            Icon(MaterialTheme.icons.preChatCard, null, Modifier.size(SMIDimens.Icon.dp24), tint = color.tintable(MaterialTheme.icons.preChatCard))
            Text(stringResource(R.string.smi_pre_chat_receipt), color = color, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/** Where the conversation was routed, or why it could not be. */
@Composable
internal fun SystemMessageRoutingResultEntry(
    payload: EntryPayload.RoutingResultPayload,
    timestamp: Long,
    container: @Composable (@Composable () -> Unit) -> Unit,
) {
    // The caller's container decides the frame; this only supplies the line inside it.
    container {
        // A failure reason from the payload is shown as it arrives; without one the generic
        // routing text appears.
        val text = payload.failureReason ?: stringResource(R.string.smi_routing_result)
        SystemMessageTextEntry("$text ${stringResource(R.string.smi_misc_separator)} ${DateUtils.timestampToTimeFormat(timestamp)}")
    }
}

/** A line of the service, across the feed. */
@Composable
internal fun SystemMessageTextEntry(text: String) {
    // Full width with centred text, so the line reads as a divider-like note rather than a bubble.
    Text(
        text, Modifier.fillMaxWidth().padding(vertical = SMIDimens.Padding.dp4), textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall, color = MaterialTheme.branding.chatFeed.chatSeparator,
    )
}

/** A page of the service to open. */
@Composable
internal fun SystemMessageWebViewEntry(shouldHighlight: Boolean, title: String, url: URL?, openUrl: (String) -> Unit) {
    // The inner lambda is the click handler; with no URL the bubble is not clickable and no host
    // line shows.
    MessageBubble(shouldHighlight = shouldHighlight, onClick = url?.let { { openUrl(it.toString()) } }) {
        Column {
            Text(title, color = bubbleTextColor(false), style = MaterialTheme.typography.bodyMedium)
            // Only the URL's host is shown under the title, not the full address.
            url?.let { Text(it.host, color = bubbleTextColor(false), style = MaterialTheme.typography.bodySmall) }
        }
    }
}

/** A remote participant is typing. */
@Composable
internal fun TypingBubbleEntry(typingIndicator: ChatFeedEntry.RealEntry.TypingIndicator) {
    // The description names the typing participant and is set on the bubble, since the dots carry
    // no text.
    val description = stringResource(R.string.smi_typing, typingIndicator.displayName)
    Row(horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8), verticalAlignment = Alignment.Bottom) {
        // The avatar sits beside the bubble, aligned to its bottom.
        ParticipantAvatar(typingIndicator.displayName, typingIndicator.sender.roleType)
        MessageBubble(Modifier.semantics { contentDescription = description }) {
            Row(horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp4)) {
                // Three static dots in the separator colour; nothing here animates them.
                repeat(3) { Box(Modifier.size(SMIDimens.Padding.dp8).clip(CircleShape).background(MaterialTheme.branding.chatFeed.chatSeparator)) }
            }
        }
    }
}

/** An entry of a kind that this version can't show. */
@Composable
internal fun UnknownEntry(isOutbound: Boolean = false) {
    // Falls back to a plain bubble on the given side with a generic text.
    MessageBubble(isOwnMessage = isOutbound) {
        Text(stringResource(R.string.smi_unknown_entry), color = bubbleTextColor(isOutbound), style = MaterialTheme.typography.bodyMedium)
    }
}
