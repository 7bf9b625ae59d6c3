/*
 * Draws the bubble for the user's own form response, labelled as submitting, failed or submitted.
 * Two internal overloads turn either a conversation entry status or a received FormResult into the
 * private FormResponseState. Both then call one shared bubble, which picks the label text and the
 * leading icon or spinner from that state. The icon helper adds a theme-based default tint, and
 * the previews run each overload inside SMITheme.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

@Composable
internal fun FormResponseEntry(
    highlight: Boolean,
    status: ConversationEntryStatus,
    onClick: (() -> Unit)? = null,
) {
    // Only Error maps to the error state; every other status shows the submitting spinner, so the
    // Submitted state can be reached only through the FormResult overload below.
    val viewState = when (status) {
        ConversationEntryStatus.Error -> FormResponseState.Error
        else -> FormResponseState.Loading
    }
    FormResponseBubble(
        highlight = highlight,
        responseState = viewState,
        onClick = onClick
    )
}

@Composable
internal fun FormResponseEntry(
    highlight: Boolean,
    formResult: FormResult,
    onClick: (() -> Unit)? = null,
) {
    // This when has no else branch, so a new FormResult subtype needs its own branch here for the
    // when to stay exhaustive.
    val viewState = when (formResult) {
        is FormResult.FormErrorResult -> FormResponseState.Error
        is FormResult.FormRecordsResult -> FormResponseState.Submitted
    }
    FormResponseBubble(
        highlight = highlight,
        responseState = viewState,
        onClick = onClick
    )
}

@Composable
private fun FormResponseBubble(
    highlight: Boolean,
    responseState: FormResponseState,
    onClick: (() -> Unit)? = null,
) {
    // The label is chosen once and used twice: as the bubble's message argument and as the visible
    // Text in the row below. For example, Error resolves to the error result string in both
    // places.
    val message = when (responseState) {
        FormResponseState.Loading -> stringResource(id = R.string.smi_form_message_result_submitting)
        FormResponseState.Error -> stringResource(id = R.string.smi_form_message_result_error)
        FormResponseState.Submitted -> stringResource(id = R.string.smi_form_message_result_success)
    }

    // The bubble is drawn as a sent message, and the content lambda gives it a row with a leading
    // indicator followed by the label.
    MessageBubble(
        message = message,
        isOwnMessage = true,
        onClick = onClick,
        shouldHighlight = highlight,
        content = { Row(verticalAlignment = Alignment.CenterVertically) {
            // fillMaxHeight with centred content keeps the indicator vertically centred against
            // the text, with a 12 dp gap at the start.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = SMIDimens.Padding.dp12),
                contentAlignment = Alignment.Center,

                ) {
                // Each branch draws at 24 dp, so the row keeps the same size when the state
                // changes from Loading to Submitted or Error.
                when (responseState) {
                    FormResponseState.Error -> FormResponseIcon(
                        icon = MaterialTheme.icons.error,
                        tint = MaterialTheme.branding.common.iconError
                    )

                    // With no tint given, the icon takes the helper's default foreground tint,
                    // while Error passes the error tint.
                    FormResponseState.Submitted -> FormResponseIcon(
                        icon = MaterialTheme.icons.form,
                    )

                    // No progress value is passed, so the spinner is indeterminate. It uses the
                    // sent-bubble text colour, so it matches the label beside it.
                    FormResponseState.Loading -> CircularProgressIndicator(
                        modifier = Modifier.size(SMIDimens.Icon.dp24),
                        color = MaterialTheme.branding.chatFeed.sentBubbleText,
                        trackColor = MaterialTheme.branding.form.formProgressBarForeground
                    )
                }
            }
            Text(
                text = message, color = MaterialTheme.branding.chatFeed.sentBubbleText,
                style = MaterialTheme.typography.bodyMedium
            )
        } },
    )
}

@Composable
private fun FormResponseIcon(icon: Painter, tint: Color = MaterialTheme.branding.common.iconForeground) {
    Icon(
        painter = icon,
        contentDescription = null,
        modifier = Modifier.size(SMIDimens.Icon.dp24),
        tint = tint.tintable(icon),
    )
}

@Composable
@UiComponentPreviews
private fun FormResponseEntryLoadingPreview() {
    // Each preview wraps the entry in SMITheme because the colours and icons are read from
    // MaterialTheme branding extensions.
    SMITheme {
        FormResponseEntry(
            highlight = false,
            status = ConversationEntryStatus.Loading,
        )
    }
}

@Composable
@UiComponentPreviews
private fun FormResponseEntryErrorPreview() {
    SMITheme {
        FormResponseEntry(
            highlight = false,
            status = ConversationEntryStatus.Error,
        )
    }
}

@Composable
@UiComponentPreviews
private fun FormResponseEntryResultErrorPreview() {
    SMITheme {
        // The result previews build FormResult instances with their no-argument constructors.
        FormResponseEntry(
            highlight = false,
            formResult = FormResult.FormErrorResult(),
        )
    }
}

@Composable
@UiComponentPreviews
private fun FormResponseEntryResultSuccessPreview() {
    SMITheme {
        FormResponseEntry(
            highlight = false,
            formResult = FormResult.FormRecordsResult(),
        )
    }
}
