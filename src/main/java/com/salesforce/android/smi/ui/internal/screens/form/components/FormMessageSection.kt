/*
 * Renders one form section's input and defines the moves a form makes between sections. Typing
 * edits the Input object in place: each keystroke goes both to local Compose state and to
 * input.value. Code that reads the inputs later, such as the form's values(), therefore sees the
 * latest text without any callback. This composable does no validation; the caller passes
 * validationError, and the field only shows it.
 */
package com.salesforce.android.smi.ui.internal.screens.form.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding

/** Where the form goes from its current section. */
internal enum class SectionDirection { Back, Next, Submit, Leave, CancelLeave }

/** The input of a section, with the reason its value is refused. */
@Composable
internal fun FormMessageSection(section: InputSection.SingleInputSection, validationError: Input.ValidationError?) {
    when (val input = section.input) {
        is Input.TextInput -> Column(verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8)) {
            // Keyed on input, so moving to another section's input restarts from that input's
            // stored value rather than carrying the previous text over.
            var value by remember(input) { mutableStateOf(input.value) }
            // Writing input.value alongside the local state is what keeps the answer; the local
            // state only drives recomposition.
            OutlinedTextField(
                value = value,
                onValueChange = { value = it; input.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(input.label) },
                isError = validationError != null,
                supportingText = validationError?.let { error ->
                    {
                        // Any error other than Required shows the too-long message.
                        Text(
                            stringResource(if (error == Input.ValidationError.Required) R.string.smi_form_required else R.string.smi_form_too_long),
                            color = MaterialTheme.branding.preChat.prechatError,
                        )
                    }
                },
            )
        }
    }
}
