/*
 * Builds the chat feed's bottom input bar in Jetpack Compose. ChatFeedInputBar chooses between a
 * mid-session pre-chat button and the active composer, and places either one inside
 * InputBarContainer, whose background depends on which is shown. The composer keeps its typed
 * text, attachment list and bottom-sheet visibility in remembered state. Attachments from
 * BottomSheetMenu are shown in RichInputField, and the text and attachments are handed to onSend
 * and then cleared. A placeholder variant shows a disabled button with a spinner, and two previews
 * wrap these composables in SMITheme.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.EMPTY_STRING
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

@Composable
fun ChatFeedInputBar(
    isMidSessionPreChatRequired: Boolean,
    isMidSessionPreChatSubmitted: Boolean,
    onSend: (text: String, attachments: List<Uri>) -> Unit,
    onMidSessionStart: () -> Unit,
    defaultBottomSheetVisibility: Boolean = false,
    sendTypingEvent: () -> Unit,
) {
    // Either flag shows the button instead of the composer. For example, required = false and
    // submitted = true still shows the button, which is then disabled.
    val shouldShowPreChat = isMidSessionPreChatRequired || isMidSessionPreChatSubmitted
    // The same flag picks the container background, so the button and the composer get different
    // colours.
    InputBarContainer(isMidSession = shouldShowPreChat) {
        if (shouldShowPreChat) {
            PreChatRequiredButton(
                onClick = onMidSessionStart,
                isMidSessionPreChatSubmitted = isMidSessionPreChatSubmitted,
            )
        } else {
            ActiveChatInputBar(
                onSend = onSend,
                defaultBottomSheetVisibility = defaultBottomSheetVisibility,
                sendTypingEvent = sendTypingEvent,
            )
        }
    }
}

/**
 * The mid-session case uses the chat feed background and every other case uses the navigation
 * background. Content is centred in a full-width row with a minimum height of SMIDimens.Size.dp64.
 */
@Composable
private fun InputBarContainer(
    isMidSession: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (isMidSession) {
                    MaterialTheme.branding.chatFeed.chatBackground
                } else {
                    MaterialTheme.branding.common.navigationBackground
                },
            )
            .sizeIn(minHeight = SMIDimens.Size.dp64),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

@Composable
private fun PreChatRequiredButton(
    isMidSessionPreChatSubmitted: Boolean,
    onClick: () -> Unit,
) {
    // Once the pre-chat has been submitted, the button stays disabled.
    val buttonDisabled = remember { mutableStateOf(false) }
    // Because the new value is OR-ed with the old one, it can only move from false to true. If
    // isMidSessionPreChatSubmitted later goes false, the button stays disabled. Only a fresh
    // composition of this button starts again from false.
    buttonDisabled.value = buttonDisabled.value || isMidSessionPreChatSubmitted

    Row(
        modifier = Modifier.padding(SMIDimens.Padding.dp16),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = !buttonDisabled.value,
            shape = RoundedCornerShape(SMIDimens.Radius.dp16),
            content = {
                Text(stringResource(id = R.string.smi_chat_start_midsession))
            },
        )
    }
}

/**
 * Holds all composer state locally, so callers see the typed text and attachments only through
 * onSend. When isEnabled is false, the add button, the input field and the send button are all
 * disabled.
 */
@Composable
internal fun ActiveChatInputBar(
    isEnabled: Boolean = true,
    defaultBottomSheetVisibility: Boolean,
    onSend: (text: String, attachments: List<Uri>) -> Unit,
    sendTypingEvent: () -> Unit,
) {
    // remember reads defaultBottomSheetVisibility only on first composition, so a later change to
    // that argument does not reopen or close the sheet.
    val textAttachmentsVisible = remember { mutableStateOf(defaultBottomSheetVisibility) }
    val typedText = remember { mutableStateOf(String.EMPTY_STRING) }
    val attachments = remember { mutableStateListOf<Uri>() }

    Row(
        modifier = Modifier.padding(vertical = SMIDimens.Padding.dp8),
        horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Bottom,
    ) {
        // This button only opens the sheet. It is closed only through BottomSheetMenu's
        // onDismissRequested.
        IconButton(
            onClick = { textAttachmentsVisible.value = true },
            modifier = Modifier.padding(vertical = SMIDimens.Padding.dp4),
            enabled = isEnabled,
        ) {
            val buttonBackground = if (isEnabled) {
                MaterialTheme.branding.common.iconBackground
            } else {
                MaterialTheme.branding.common.iconDisabled
            }

            Icon(
                painter = MaterialTheme.icons.add,
                contentDescription = stringResource(id = R.string.smi_chat_add_button),
                modifier = Modifier
                    .size(SMIDimens.Icon.dp24)
                    .background(
                        color = buttonBackground,
                        shape = CircleShape,
                    )
                    .padding(SMIDimens.Padding.dp4),
                tint = MaterialTheme.branding.common.iconForeground.tintable(MaterialTheme.icons.add),
            )
        }

        // Every text change, deletions included, stores the new text and then calls
        // sendTypingEvent. Removal is by list index, so the index RichInputField reports must
        // match the order of the attachments list.
        RichInputField(
            modifier = Modifier.weight(1f),
            isEnabled = isEnabled,
            text = typedText.value,
            attachments = attachments,
            onTextChange = {
                typedText.value = it
                sendTypingEvent()
            },
            onAttachmentRemove = { attachments.removeAt(it) },
        )

        // Sending needs non-empty text or at least one attachment. For example, empty text with
        // one attachment gives true, while a single space counts as text and also gives true. If
        // isEnabled is false, this is false whatever was typed.
        val canSend = isEnabled && (typedText.value.isNotEmpty() || attachments.isNotEmpty())
        // toList copies the attachments before clear() runs, so the list passed to onSend is not
        // emptied afterwards. The text and attachments are reset only after onSend returns.
        IconButton(
            onClick = {
                onSend(typedText.value, attachments.toList())
                typedText.value = String.EMPTY_STRING
                attachments.clear()
            },
            modifier = Modifier.padding(vertical = SMIDimens.Padding.dp4),
            enabled = canSend,
        ) {
            // Unlike the add icon, which gets a circular background, the send icon uses this
            // colour as its tint.
            val buttonBackground = if (canSend) {
                MaterialTheme.branding.common.iconBackground
            } else {
                MaterialTheme.branding.common.iconDisabled
            }

            Icon(
                painter = MaterialTheme.icons.send,
                contentDescription = stringResource(id = R.string.smi_feed_input_button),
                modifier = Modifier.size(SMIDimens.Icon.dp24),
                tint = buttonBackground.tintable(MaterialTheme.icons.send),
            )
        }
        // Received URIs are appended in the order they arrive, with no duplicate check here. The
        // current count is passed back to the menu.
        BottomSheetMenu(
            showActionSelection = textAttachmentsVisible.value,
            attachmentsCount = attachments.size,
            onDismissRequested = { textAttachmentsVisible.value = false },
            onAttachmentsReceived = { attachments.addAll(it) },
        )
    }
}

/**
 * Shows a disabled, no-op button with a spinner, on the container's default navigation background.
 */
@Composable
fun ChatFeedInputBarPlaceholder() {
    InputBarContainer {
        Button(
            onClick = {},
            modifier = Modifier
                .fillMaxWidth(),
            enabled = false,
            shape = RoundedCornerShape(SMIDimens.Radius.dp16),
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(SMIDimens.Icon.dp24),
                    color = MaterialTheme.branding.common.contentForegroundPrimary,
                    strokeWidth = SMIDimens.Spacing.dp2,
                )
            }
        }
    }
}

/**
 * Both flags are false, so this preview shows the active composer, not the pre-chat button.
 */
@Composable
private fun ChatFeedInputBarPreview() {
    SMITheme {
        ChatFeedInputBar(
            isMidSessionPreChatRequired = false,
            isMidSessionPreChatSubmitted = false,
            onSend = { _, _ -> },
            sendTypingEvent = {},
            onMidSessionStart = {},
        )
    }
}

/**
 * Renders the loading placeholder inside the app theme.
 */
@Composable
private fun ChatFeedInputBarPlaceholderPreview() {
    SMITheme {
        ChatFeedInputBarPlaceholder()
    }
}
