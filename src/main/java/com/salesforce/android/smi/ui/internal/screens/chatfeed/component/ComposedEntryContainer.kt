/*
 * Renders one composed chat-feed entry. ComposedEntryContainer decides whether to draw the entry
 * at all and whether a failed outbound send may be retried, then passes the result to a column
 * that stacks the message row above an optional footer. RenderPayloadType picks a bubble
 * composable from the concrete message format, and RenderPayloadTypeFooter adds quick-reply
 * options below for that one format. Two ComposedMessageContainer overloads lay out the avatar,
 * the bubble and the status or timestamp footer. The remembered retry-dialog flag is the only
 * state, reached through onRetryHandler, which the bubble and the outbound footer both receive.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.internal.util.safeToURI
import com.salesforce.android.smi.ui.EntryRenderMode
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.ChatFeedAlertDialog
import com.salesforce.android.smi.ui.internal.common.component.ParticipantAvatar
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.displayName
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageContent
import com.salesforce.android.smi.ui.internal.common.domain.extensions.roleType
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.InboundFooter
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.OutboundFooter
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.AttachmentEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.CarouselEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.FormMessageEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.FormResponseEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.ListPickerEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.QuickRepliesEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.RichLinkEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.TextEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.UnknownEntry
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme

@Composable
internal fun ComposedEntryContainer(
    entry: ChatFeedEntry.RealEntry.ComposedEntry,
    openToEntryId: String?,
    entryRenderModeProvider: (ConversationEntry) -> EntryRenderMode,
    onRetry: (ChatFeedEntry.RealEntry) -> Unit,
    onNavigate: (ChatFeedDestination) -> Unit,
    onSelection: (OptionItem) -> Unit,
    openUrl: (String) -> Unit,
) {
    // Kept across recompositions by remember. Only onRetryHandler sets it to true; dismissing the
    // dialog or confirming it sets it back to false.
    var retryDialogVisible by remember { mutableStateOf(value = false) }
    // True only when the feed was opened toward this entry's id, and then passed down as the
    // bubble's highlight flag.
    val scrollToEntry = openToEntryId == entry.entryId

    // For any render mode other than Existing, nothing is emitted for this entry, including the
    // group padding.
    if (entryRenderModeProvider(entry) == EntryRenderMode.Existing) {
        if (retryDialogVisible) {
            // The dialog appears only when the user taps a retryable entry. onRetry runs only from
            // the positive action, so tapping the bubble by itself never resends.
            ChatFeedAlertDialog(
                title = R.string.smi_alert_title_failed,
                message = R.string.smi_alert_message_failed,
                onDismissRequest = { retryDialogVisible = false },
                onPositiveAction = {
                    onRetry(entry)
                    retryDialogVisible = false
                },
                negativeActionText = R.string.smi_action_cancel,
                positiveActionText = R.string.smi_alert_action_retry
            )
        }

        // Only failed outbound entries (other than expectation failures) can be retried
        val id = (entry)
            .takeIf { it.isOutboundEntry() && it.status == ConversationEntryStatus.Error }
            ?.takeIf { it.error !is NetworkError.ExpectationFailedError }

        // Holds a lambda only when the checks above pass, and is null otherwise. For example, an
        // outbound entry with status Error and an ExpectationFailedError gets null, so its bubble
        // and footer get no retry click.
        val onRetryHandler: (() -> Unit)? = id?.let { { retryDialogVisible = true } }

        // The bubble row and the quick-reply footer are stacked in a single column, so the group
        // spacing and padding apply to both.
        GroupingEntryContainer(
            entry = entry,
            content = {
                ComposedMessageContainer(
                    entry = entry,
                    onClick = onRetryHandler,
                    content = {
                        RenderPayloadType(
                            entry = entry,
                            highlight = scrollToEntry,
                            onRetry = onRetryHandler,
                            onNavigate = onNavigate,
                            onSelection = onSelection,
                            openUrl = openUrl
                        )
                    }
                )
            },
            footerContent = {
                RenderPayloadTypeFooter (entry, onSelection)
            }
        )
    }
}

/**
 * Chooses the bubble by checking the message format type in order, with the first match winning.
 * The unknown-entry view handles any message format not listed here and any payload that is not a
 * message. The onRetry value is the nullable handler from ComposedEntryContainer, so it also tells
 * each bubble whether it can be retried.
 */
@Composable
private fun RenderPayloadType(
    entry: ChatFeedEntry.RealEntry.ComposedEntry,
    highlight: Boolean,
    onRetry: (() -> Unit)?,
    onNavigate: (ChatFeedDestination) -> Unit,
    onSelection: (OptionItem) -> Unit,
    openUrl: (String) -> Unit
) {
    val payload = entry.payload

    if (payload is EntryPayload.MessagePayload) {
        val messageContent = entry.messageContent
        // Passed to RichLinkEntry as its isLocal flag. The other branches call isOutboundEntry()
        // directly.
        val isOutbound = (entry as? ChatFeedEntry.RealEntry.ComposedEntry)?.isOutboundEntry() == true

        if (messageContent is StaticContentFormat.RichLinkFormat) {
            // A URL that safeToURI cannot parse gives a null url rather than an exception.
            RichLinkEntry(
                isLocal = isOutbound,
                highlight = highlight,
                title = messageContent.linkItem.titleItem.title,
                url = safeToURI(messageContent.linkItem.url)?.toURL(),
                image = messageContent.image.file,
                onRetry = onRetry,
                openUrl = openUrl
            )
        } else if (messageContent is StaticContentFormat.TextFormat) {
            TextEntry(
                isOutbound = entry.isOutboundEntry(),
                highlight = highlight,
                messageText = messageContent.text,
                onRetry = onRetry
            )
        } else if (messageContent is ChoicesFormat.CarouselFormat) {
            CarouselEntry(
                images = messageContent.images,
                optionItems = messageContent.items,
                reply = payload.reply,
                onSelection = onSelection
            )

        } else if (messageContent is ChoicesFormat.DisplayableOptionsFormat)  {
            ListPickerEntry(
                highlight = highlight,
                title = messageContent.text,
                optionItems = messageContent.optionItems,
                message = payload.reply,
                onSelection = onSelection
            )

        } else if (messageContent is ChoicesFormat.QuickRepliesFormat) {
            // The body of a quick-reply message is always drawn as inbound text with no retry. Its
            // choices come from RenderPayloadTypeFooter instead.
            TextEntry(
                isOutbound = false,
                highlight = highlight,
                messageText = messageContent.text,
            )
        } else if (messageContent is ChoicesResponseFormat.ChoicesResponseSelectionsFormat) {
            // Only the title of the first selected option is shown. An empty selection list or a
            // null title renders nothing for this entry.
            messageContent.selectedOptions.firstOrNull()?.title?.let {
                TextEntry(
                    isOutbound = entry.isOutboundEntry(),
                    highlight = highlight,
                    messageText = it,
                    onRetry = onRetry
                )
            }
        } else if (messageContent is FormFormat.InputsFormat) {
            // The form opens on click only for an inbound entry that has no reply yet. An outbound
            // form, or one with a non-null payload.reply, gets a null click handler, so the Form
            // destination cannot be reached from it.
            FormMessageEntry(
                highlight = highlight,
                messageText = messageContent.message.title,
                onMessageClicked = if (entry.isOutboundEntry() || payload.reply != null) null else {
                    { onNavigate.invoke(ChatFeedDestination.Form(entry.entryId)) }
                }
            )
        } else if (messageContent is FormResponseFormat.InputsFormResponseFormat) {
            // The entry status is passed in so the form-response bubble can reflect its send
            // state, and a click goes to the retry handler, which may be null.
            FormResponseEntry(highlight = highlight, status = entry.status, onClick = onRetry)
        } else if (messageContent is FormResponseFormat.ResultFormResponseFormat) {
            FormResponseEntry(
                highlight = highlight,
                formResult = messageContent.result,
                onClick = onRetry
            )
        } else if (messageContent is StaticContentFormat.AttachmentsFormat) {
            // A tap on an attachment retries when the entry can be retried, and otherwise opens
            // the viewer.
            AttachmentEntry(
                isOutbound = entry.isOutboundEntry(),
                highlight = highlight,
                attachments = messageContent.attachments,
                messageText = messageContent.text,
                onAttachmentSelect = {
                    if (onRetry != null) {
                        onRetry()
                    } else {
                        // The viewer gets the id of the first attachment only. An empty
                        // attachments list sends a null id.
                        onNavigate(ChatFeedDestination.AttachmentViewer(messageContent.attachments.firstOrNull()?.id))
                    }
                },
                onRetry = onRetry,
            )
        } else {
            UnknownEntry(entry.isOutboundEntry())
        }
    } else if (payload is EntryPayload.UnknownEntryPayload) {
        // The branch for an unknown payload and the final else both draw the same placeholder,
        // keyed only by direction.
        UnknownEntry(isOutbound = entry.isOutboundEntry())
    } else {
        UnknownEntry(isOutbound = entry.isOutboundEntry())
    }
}

/**
 * Emits a footer only for a MessagePayload with quick-reply content. For every other entry, the
 * footer slot stays empty and adds no height.
 */
@Composable
private fun RenderPayloadTypeFooter(
    entry: ChatFeedEntry.RealEntry.ComposedEntry,
    onSelection: (OptionItem) -> Unit
) {
    val payload = entry.payload

    if (payload is EntryPayload.MessagePayload) {
        val messageContent = entry.messageContent

        if (messageContent is ChoicesFormat.QuickRepliesFormat) {
            // Gets payload.reply as its reply context, so the component can tell whether a choice
            // has already been made.
            QuickRepliesEntry(
                options = messageContent.optionItems,
                replyContext = payload.reply,
                onOptionSelected = onSelection
            )
        }


    }
}

/**
 * Bottom padding separates groups. An entry where isLastInGroup() is true gets 8, and the others
 * get 2, so three entries ending a group are spaced 2, 2, then 8. The 4 spacing also sits between
 * the message row and the footer rows.
 */
@Composable
private fun GroupingEntryContainer(
    entry: ChatFeedEntry.RealEntry.ComposedEntry,
    content: @Composable () -> Unit,
    footerContent: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(
                bottom = if (entry.isLastInGroup()) SMIDimens.Padding.dp8 else SMIDimens.Padding.dp2
            ),
        verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp4),
        horizontalAlignment = Alignment.Start
    ) {
        content()

        footerContent()
    }
}

/**
 * Fills the layout overload from the entry. By default the avatar and footer appear only on the
 * last entry of a group, and the avatar's participant display is turned on only for an inbound
 * entry showing its footer.
 */
@Composable
private fun ComposedMessageContainer(
    modifier: Modifier = Modifier,
    entry: ChatFeedEntry.RealEntry.ComposedEntry,
    onClick: (() -> Unit)?,
    showFooter: Boolean = entry.isLastInGroup(),
    isOutboundEntry: Boolean = entry.isOutboundEntry(),
    content: @Composable () -> Unit,
) {
    ComposedMessageContainer(
        modifier = modifier,
        isOutboundEntry = isOutboundEntry,
        showFooter = showFooter,
        avatar = { ParticipantAvatar(entry.displayName, entry.sender.roleType, showParticipant = !isOutboundEntry && showFooter) },
        footer = {
            if (isOutboundEntry) {
                // The outbound footer gets the same nullable retry handler, so tapping a failed
                // status opens the same retry dialog as tapping the bubble.
                OutboundFooter(entry.status, entry.timestamp, entry.error, onClick = onClick)
            } else {
                // An inbound footer shows the sender name and time but has no click action.
                InboundFooter(entry.displayName, entry.timestamp)
            }
        },
        content = content,
    )
}


/**
 * Emits two sibling rows into the caller's layout: the message row and, when showFooter is true, a
 * footer row. Inside GroupingEntryContainer's column they stack with 4 spacing.
 */
@Composable
internal fun ComposedMessageContainer(
    modifier: Modifier = Modifier,
    showFooter: Boolean,
    isOutboundEntry: Boolean,
    avatar: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8),
        verticalAlignment = Alignment.Bottom
    ) {
        // An outbound row has no avatar slot, so its content starts at the row's leading edge.
        if (isOutboundEntry == false) {
            avatar()
        }
        content()
    }
    if (showFooter) {
        // The start padding is the 32 avatar width plus the 8 row spacing, which lines an inbound
        // footer up with the bubble above it. An outbound footer is pushed to the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = SMIDimens.Icon.dp32 + SMIDimens.Padding.dp8),
            horizontalArrangement = if (isOutboundEntry) Arrangement.End else Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            footer()
        }
    }
}

/**
 * Each preview looks up a sample by id in CHAT_FEED_ENTRY_LIST. first throws if the id is missing,
 * and the cast fails if that entry is not a ComposedEntry. The render mode is fixed to Existing,
 * so the content is always drawn.
 */
@Preview(showBackground = true)
@Composable
private fun ConversationEntryContainerOutboundPreview() {
    SMITheme {
        ComposedEntryContainer(
            CHAT_FEED_ENTRY_LIST.first { it.entryId == "111" } as ChatFeedEntry.RealEntry.ComposedEntry,
            openToEntryId = null,
            entryRenderModeProvider = { entry -> EntryRenderMode.Existing },
            onRetry = {},
            onNavigate = {},
            onSelection = {},
            openUrl = {})
    }
}

@Preview(showBackground = true)
@Composable
private fun ConversationEntryContainerOutboundGroupedPreview() {
    SMITheme {
        ComposedEntryContainer(
            CHAT_FEED_ENTRY_LIST.first { it.entryId == "222" } as ChatFeedEntry.RealEntry.ComposedEntry,
            openToEntryId = null,
            entryRenderModeProvider = { entry -> EntryRenderMode.Existing },
            onRetry = {},
            onNavigate = {},
            onSelection = {},
            openUrl = {})
    }
}

@Preview(showBackground = true)
@Composable
private fun ConversationEntryContainerInboundPreview() {
    SMITheme {
        ComposedEntryContainer(
            CHAT_FEED_ENTRY_LIST.first { it.entryId == "777" } as ChatFeedEntry.RealEntry.ComposedEntry,
            openToEntryId = null,
            entryRenderModeProvider = { entry -> EntryRenderMode.Existing },
            onRetry = {},
            onNavigate = {},
            onSelection = {},
            openUrl = {})
    }
}

@Preview(showBackground = true)
@Composable
private fun ConversationEntryContainerInboundGroupedPreview() {
    SMITheme {
        ComposedEntryContainer(
            CHAT_FEED_ENTRY_LIST.first { it.entryId == "888" } as ChatFeedEntry.RealEntry.ComposedEntry,
            openToEntryId = null,
            entryRenderModeProvider = { entry -> EntryRenderMode.Existing },
            onRetry = {},
            onNavigate = {},
            onSelection = {},
            openUrl = {})
    }
}
