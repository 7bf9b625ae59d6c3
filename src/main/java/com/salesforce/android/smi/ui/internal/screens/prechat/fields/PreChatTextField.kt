/*
 * Renders one pre-chat form field as a Material outlined text field and keeps its text in sync
 * with the PreChatField object. Each edit is cut to the field's maxLength, then written both to
 * preChatField.userInput and to local Compose state. When validation display is on, the edit also
 * runs validate(), and the result is stored on the field and mirrored in local error state. Below
 * the field, a character count appears once input reaches 80% of maxLength, and any mapped error
 * message goes to PreChatValidationError. All colors come from the theme's pre-chat branding.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.fields

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToLabel
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToString
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Visual component for rendering a [PreChatField] as an [OutlinedTextField].
 *
 * If [displayValidationErrors] is true, the input of the text field will be validated and a error message displayed if necessary.
 *
 * @param modifier [PreChatField] style modifier
 * @param preChatField [PreChatField] data
 * @param readOnly Render the field as read only and disabled
 * @param displayValidationErrors Display any form validation errors
 * @param keyboardActions Keyboard actions, will be directly bound to [OutlinedTextField]
 * @param imeOptions Ime options.  Its keyboard type and IME action are used for the keyboard options of [OutlinedTextField]
 */
@Composable
fun PreChatTextField(
    modifier: Modifier = Modifier,
    preChatField: PreChatField,
    readOnly: Boolean = false,
    displayValidationErrors: Boolean = false,
    keyboardActions: KeyboardActions,
    imeOptions: ImeOptions,
) {
    // Pre-chat branding colors, read once per composition and used by the
    // OutlinedTextFieldDefaults.colors block below.
    val branding = MaterialTheme.branding.preChat
    // The initial value comes from the field's stored input, with the cursor placed at the end.
    // Because remember has no keys, this state survives recomposition and is not re-read from
    // preChatField afterwards.
    val userInputState: MutableState<TextFieldValue> = remember { mutableStateOf(TextFieldValue(preChatField.userInput, TextRange(preChatField.userInput.length))) }
    // Keyed on displayValidationErrors, so switching the flag recreates this state from the
    // errorType the field holds at that moment. Without the key, errors set on the field before
    // the flag flipped would not appear.
    val errorType: MutableState<PreChatErrorType> = remember(displayValidationErrors) { mutableStateOf(preChatField.errorType) }
    val label = preChatField.mapToLabel()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The input is truncated before it is stored. For example, with maxLength 5, typing
        // "abcdefg" keeps "abcde". coerceAtMost keeps the substring end within the text's length
        // when the input is shorter than the limit.
        OutlinedTextField(
            value = userInputState.value,
            onValueChange = { inputValue ->
                // Enforce max length
                val maxLength = preChatField.maxLength
                val input = inputValue.text.substring(0, maxLength.coerceAtMost(inputValue.text.length))

                // Binding
                val textFieldValue = inputValue.copy(text = input)
                preChatField.userInput = textFieldValue.text
                userInputState.value = textFieldValue

                // Validation
                if (displayValidationErrors) {
                    // The field's errorType is updated first so the local state, which drives
                    // isError and the message, always mirrors it. With validation display off,
                    // edits never change the error state.
                    preChatField.errorType = preChatField.validate()
                    errorType.value = preChatField.errorType
                }
            },
            modifier = modifier.fillMaxWidth(),
            enabled = if (readOnly) false else preChatField.isEditable,
            readOnly = readOnly,
            label = { Text(label) },
            isError = errorType.value != PreChatErrorType.None,
            supportingText = {
                if (!readOnly) {
                    // The supporting area, with both the count and the error text, is omitted
                    // entirely for read-only fields.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.Transparent),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Character Count
                        val maxLength = preChatField.maxLength
                        // The division is done in Double to avoid integer truncation. For example,
                        // with maxLength 50 the count appears from 40 characters, since 40 / 50 =
                        // 0.8.
                        if (userInputState.value.text.length.toDouble() / maxLength >= 0.8) {
                            // The count uses the error color and the PRE_CHAT_CHAR_COUNT test tag,
                            // so tests can find it.
                            Text(
                                text = stringResource(R.string.smi_form_message_divider, userInputState.value.text.length, maxLength),
                                modifier = Modifier
                                    .background(Color.Transparent)
                                    .testTag(PRE_CHAT_CHAR_COUNT),
                                color = MaterialTheme.colorScheme.error,
                                textAlign = TextAlign.End,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }

                        // Validation Error
                        errorType.value.mapToString()?.let { validationError ->
                            PreChatValidationError(
                                displayValidationErrors = displayValidationErrors,
                                text = validationError,
                            )
                        }
                    }
                }
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = imeOptions.keyboardType,
                imeAction = imeOptions.imeAction,
            ),
            keyboardActions = keyboardActions,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = branding.prechatText,
                unfocusedTextColor = branding.prechatText,
                disabledTextColor = branding.prechatText,
                focusedContainerColor = branding.prechatInputBackground,
                unfocusedContainerColor = branding.prechatInputBackground,
                errorContainerColor = branding.prechatInputBackground,
                focusedBorderColor = branding.prechatTextActive,
                disabledBorderColor = branding.prechatBorder,
                errorBorderColor = branding.prechatError,
                focusedLabelColor = branding.prechatTextActive,
                unfocusedLabelColor = branding.prechatText,
                disabledLabelColor = branding.prechatText,
                errorPlaceholderColor = branding.prechatError,
            ),
        )
    }
}

/**
 * Shows a validation message only when displayValidationErrors is true. The default color and font
 * size come from the pre-chat branding and the labelSmall typography.
 */
@Composable
fun PreChatValidationError(
    modifier: Modifier = Modifier,
    displayValidationErrors: Boolean = false,
    text: String,
    color: Color = MaterialTheme.branding.preChat.prechatError,
    fontSize: TextUnit = MaterialTheme.typography.labelSmall.fontSize,
) {
    // When the flag is false, nothing is drawn, even if text is non-empty. The field border can
    // still be red, because isError depends only on errorType.
    if (displayValidationErrors) {
        Text(
            text = text,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
        )
    }
}

// region Previews

@Preview
@Composable
private fun PreChatTextFieldPreview() {
    // Sample field data from the preview helpers.
    val preChatField = PreviewTestData.preChatField
    // The theme wrapper supplies MaterialTheme.branding, which both composables read.
    SMITheme {
        // Uses the default flags, so the preview shows an editable field without validation
        // messages.
        PreChatTextField(
            modifier = Modifier,
            preChatField = preChatField,
            keyboardActions = KeyboardActions(),
            imeOptions = ImeOptions(),
        )
    }
}

// endregion

const val PRE_CHAT_CHAR_COUNT = "PRE_CHAT_CHAR_COUNT"
