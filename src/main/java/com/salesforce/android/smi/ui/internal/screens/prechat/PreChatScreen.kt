/*
 * Shows the pre-chat fields taken from the remote configuration and submits them. Errors stay
 * hidden until a submit fails validation. validate writes an errorType onto each field, and the
 * field composables read it. A passing submit calls submitPreChat and then pops back to the
 * previous screen.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeOptions
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ActionButton
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedViewModel
import com.salesforce.android.smi.ui.internal.screens.prechat.fields.PreChatSelectionField
import com.salesforce.android.smi.ui.internal.screens.prechat.fields.PreChatTextField
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * The pre-chat fields that the channel asks for before the conversation starts. Submitting validates every field:
 * with an error, each field shows its own; else the answers are kept for the conversation's first message.
 * Once submitted, the fields show read only.
 */
@Composable
internal fun PreChatScreen(smiState: SMIGlobalState, viewModel: ChatFeedViewModel) {
    val configuration by viewModel.remoteConfiguration.collectAsState()
    val submitted by viewModel.preChatSubmitted.collectAsState()
    // Fields exist only when the configuration is a Success; while it is loading or has failed the
    // list is empty, and validate on an empty list returns true, so submit passes at once.
    val fields = (configuration as? Result.Success)?.data?.preChatFields.orEmpty()
    // This screen never sets the flag back to false, so after one failed submit, errors show as
    // fields change.
    var displayValidationErrors by remember { mutableStateOf(false) }
    // Used both by the top bar's back action and after a successful submit.
    val back = { smiState.navigate(ChatFeedDestination.PopBackStack) }

    ScreenScaffold(title = R.string.smi_pre_chat_view_title, onBack = back) { padding, _ ->
        Column(
            Modifier.padding(padding).padding(SMIDimens.Padding.dp16).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8),
        ) {
            fields.forEach { field ->
                if (field is ChoiceListField) {
                    // Choice lists take no read-only flag here; only the text fields receive
                    // submitted.
                    PreChatSelectionField(preChatField = field, displayValidationErrors = displayValidationErrors, imeOptions = ImeOptions.Default)
                } else {
                    PreChatTextField(
                        preChatField = field,
                        readOnly = submitted,
                        displayValidationErrors = displayValidationErrors,
                        keyboardActions = KeyboardActions(),
                        imeOptions = ImeOptions.Default,
                    )
                }
            }
            // The button is hidden once the answers are submitted, so this screen cannot call
            // submitPreChat a second time.
            if (!submitted) {
                // validate maps over every field before checking all, so each field gets its own
                // errorType, even after an earlier one fails; all alone would stop at the first
                // failure.
                ActionButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.smi_form_message_footer_submit),
                    onClick = {
                        if (validate(fields)) {
                            // Submits first, then pops the back stack, so the answers are kept
                            // before the screen goes away.
                            viewModel.submitPreChat()
                            back()
                        } else displayValidationErrors = true
                    },
                    color = MaterialTheme.branding.form.formSubmitButton,
                    textColor = MaterialTheme.branding.form.formSubmitButtonText,
                )
            }
        }
    }
}

/** Validates each field, keeping its error on it; true when none has one. */
internal fun validate(fields: List<PreChatField>): Boolean =
    fields.map { field -> field.validate().also { field.errorType = it } }.all { it == PreChatErrorType.None }
