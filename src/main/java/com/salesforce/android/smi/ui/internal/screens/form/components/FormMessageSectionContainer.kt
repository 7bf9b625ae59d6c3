/*
 * Renders one single-input form section with a footer containing a Back button, a progress bar and
 * a Next or Submit button. The caller supplies the section, the progress fraction and a
 * moveSection callback, and this composable reports the user's choice as a SectionDirection. The
 * section is validated only when the forward button is pressed. The resulting error is kept in
 * remembered state and passed down to FormMessageSection for display, and moveSection is called
 * only when validation returns no error.
 */
package com.salesforce.android.smi.ui.internal.screens.form.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.ActionButton
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageContent
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Composable
internal fun FormMessageSectionContainer(
    modifier: Modifier = Modifier,
    progress: Float,
    moveSection: (SectionDirection) -> Unit,
    section: InputSection.SingleInputSection
) {
    // A missing submitForm flag counts as false, so the forward button shows Next and advances
    // instead of submitting.
    val shouldSubmit = section.submitForm ?: false
    // The state is keyed on section, so moving to another section discards any earlier error and
    // starts the new one at null rather than carrying the old message over.
    val validationError = remember(section) { mutableStateOf<Input.ValidationError?>(null) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(SMIDimens.Padding.dp12)
            .background(MaterialTheme.branding.form.formBackground),
        verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp12),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The weight of 1f gives the section row all the height the footer does not use, which
        // keeps the footer pinned at the bottom of the column.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The error shown here stays null until the forward button is pressed, so an untouched
            // section displays no validation message.
            FormMessageSection(
                section = section,
                validationError = validationError.value
            )
        }

        // Footer
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp12),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // Back button
            ActionButton(
                text = stringResource(R.string.smi_form_message_footer_back),
                onClick = { moveSection(SectionDirection.Back) },
                color = MaterialTheme.branding.form.formBackButton,
                textColor = MaterialTheme.branding.form.formBackButtonText
            )

            // Progress bar
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                color = MaterialTheme.branding.form.formProgressBarForeground,
                trackColor = MaterialTheme.branding.form.formCellIconBackgroundDisabled,
            )

            // The background colour, the text colour and the label below all follow shouldSubmit.
            // A section with submitForm = true gets the submit colours and the submit label, while
            // false or null gets the next colours and label.
            val submitBackgroundColor = if (shouldSubmit) {
                MaterialTheme.branding.form.formSubmitButton
            } else {
                MaterialTheme.branding.form.formNextButton
            }

            val submitTextColor = if (shouldSubmit) {
                MaterialTheme.branding.form.formSubmitButtonText
            } else {
                MaterialTheme.branding.form.formNextButtonText
            }

            val submitText = if (shouldSubmit) {
                stringResource(R.string.smi_form_message_footer_submit)
            } else {
                stringResource(R.string.smi_form_message_footer_next)
            }

            // Submit button
            ActionButton(
                text = submitText,
                onClick = {
                    // Only move on when the current section passes validation.
                    validationError.value = section.validate()
                    if (validationError.value == null) {
                        // This branch runs only after validation has succeeded. The last section
                        // reports Submit and every other section reports Next, leaving the caller
                        // to decide what each direction does.
                        if (shouldSubmit) {
                            moveSection(SectionDirection.Submit)
                        } else {
                            moveSection(SectionDirection.Next)
                        }
                    }
                },
                color = submitBackgroundColor,
                textColor = submitTextColor,
                enabled = true
            )
        }
    }
}

/**
 * Preview of a long text section at half progress, with moveSection doing nothing.
 */
@Preview
@Composable
private fun FormMessageSectionContainerPreview() {
    // The casts assume the preview form entry has an inputs format whose first section is a single
    // text input. Any other shape throws while the preview renders.
    val contentState = PreviewTestData.formEntry.messageContent as FormFormat.InputsFormat
    val currentSection = contentState.sections.first() as InputSection.SingleInputSection
    val community = currentSection.input as Input.TextInput
    // Fills the input with 100 lines, "0" through "99", so the preview shows how the section lays
    // out a very long value above the footer.
    community.value = List(100) { it.toString() }.joinToString("\n")

    SMITheme {
        FormMessageSectionContainer(
            progress = .5f,
            moveSection = { },
            section = currentSection
        )
    }
}
