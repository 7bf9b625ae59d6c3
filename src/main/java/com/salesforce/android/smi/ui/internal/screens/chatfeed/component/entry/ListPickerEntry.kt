/*
 * Renders a list-picker chat entry as a received message bubble holding a title header and then
 * one full-width button per title option. ListPickerEntry keeps only title-type options, narrows
 * the message to a choices-response message and passes both to ListPickerColumn. ListPickerColumn
 * takes the first selected option id from that response, if there is one, and uses it to color the
 * buttons. The buttons are enabled only while no response message is passed, and a tap reports the
 * tapped option through onSelection.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Composable
fun ListPickerEntry(
    highlight: Boolean,
    title: String,
    optionItems: List<OptionItem.TypedOptionItem>,
    message: Message?,
    onSelection: (OptionItem) -> Unit,
) {
    // Zero content padding lets the header background, dividers and buttons fill the bubble
    // without an inset.
    MessageBubble(
        isOwnMessage = false,
        contentPadding = PaddingValues(SMIDimens.zero),
        message = title,
        shouldHighlight = highlight,
    ) {
        // Any option that is not a TitleOptionItem is dropped and gets no button; an empty result
        // still shows the title header.
        val optionItemList =
            optionItems.filterIsInstance<OptionItem.TypedOptionItem.TitleOptionItem>()
        // A message of any other type becomes null here, so ListPickerColumn treats it like no
        // response and leaves every button enabled.
        ListPickerColumn(title, optionItemList, message as? Message.ChoicesResponseMessage, onSelection)
    }
}

@Composable
private fun ListPickerColumn(
    title: String,
    list: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    message: Message.ChoicesResponseMessage?,
    onSelection: (OptionItem) -> Unit,
) {
    // This is null when there is no message, when the content is another format or when
    // selectedOptions is empty, and only the first selection counts; selections with ids "2" then
    // "0" give "2".
    val selectedOptionId = (message?.content as? ChoicesResponseFormat.ChoicesResponseSelectionsFormat)?.selectedOptions?.firstOrNull()?.optionId
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        // The minimum interactive size gives the header at least the same minimum height as the
        // option buttons below it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.branding.chatFeed.listPickerTitleBackground)
                .minimumInteractiveComponentSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(SMIDimens.Padding.dp12),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.branding.chatFeed.receivedBubbleText
            )
        }
        list.forEach {
            // These colors only show once the buttons are disabled; with selected id "1", option
            // "1" gets the selected colors while "0" and "2" keep buttonBackground with
            // buttonDisabledText.
            val disabledContainerColor = if (selectedOptionId == it.optionId) {
                MaterialTheme.branding.common.buttonDisabledSelectedBackground
            } else {
                MaterialTheme.branding.common.buttonBackground
            }
            val disabledContentColor = if (selectedOptionId == it.optionId) {
                MaterialTheme.branding.common.buttonDisabledSelectedText
            } else {
                MaterialTheme.branding.common.buttonDisabledText
            }
            val colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.branding.common.buttonBackground,
                contentColor = MaterialTheme.branding.common.buttonText,
                disabledContainerColor = disabledContainerColor,
                disabledContentColor = disabledContentColor
            )
            // A divider is drawn before each button, so it separates the header from the first
            // option and each option from the next.
            HorizontalDivider(color = MaterialTheme.branding.chatFeed.receivedBubbleBorder, thickness = SMIDimens.Stroke.dp1)
            // Any response message disables every button, even when selectedOptionId matches none
            // of them; the background modifier paints disabledContainerColor behind the button in
            // both states.
            TextButton(
                onClick = { onSelection(it) },
                // Disable the button if it has already been selected
                enabled = message == null,
                shape = RoundedCornerShape(SMIDimens.zero),
                contentPadding = PaddingValues(SMIDimens.zero),
                colors = colors,
                modifier = Modifier
                    .background(disabledContainerColor)
                    .fillMaxWidth(), // so that it stretches across the full column
            ) {
                // Text with enforcement set to ensure we follow the minimum interactive component size
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides true) {
                    // The enforcement provider above makes this modifier apply, so every option
                    // label meets the minimum touch size before the padding is added.
                    Text(
                        text = it.titleItem.title,
                        modifier = Modifier
                            .minimumInteractiveComponentSize()
                            .padding(SMIDimens.Padding.dp12),
                        style = MaterialTheme.typography.bodyMedium,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun ListPickerEntryPreview() {
    // Builds three options with ids "0" to "2" and the titles Option1 to Option3.
    val optionItems = (0 until 3).map {
        OptionItem.TypedOptionItem.TitleOptionItem(
            optionId = it.toString(),
            width = null,
            titleItem = TitleItem.DefaultTitleItem(title = "Option${it+1}")
        )
    }
    // With a null message, all three preview buttons are enabled and none of them is shown as
    // selected.
    SMITheme {
        ListPickerEntry(
            highlight = false,
            title = "This is my title message",
            optionItems = optionItems,
            message = null,
            onSelection = {}
        )
    }
}
