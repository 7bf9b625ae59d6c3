package com.salesforce.android.smi.ui.internal.screens.prechat.fields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.prechat.components.FormDropdownMenu
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToLabel
import com.salesforce.android.smi.ui.internal.theme.SMITheme

/**
 * Pre-chat field shown as a dropdown of the values of a ChoiceListField.
 * @param preChatField - the choice list field to display and fill in.
 * @param displayValidationErrors - is displaying validation errors.
 * @param imeOptions - the IME(input method editor) options.
 * */
@Composable
internal fun PreChatSelectionField(
    modifier: Modifier = Modifier,
    preChatField: ChoiceListField,
    displayValidationErrors: Boolean = false,
    imeOptions: ImeOptions
) {
    // validation error of the field, taken again when displayValidationErrors changes
    val errorType = remember(displayValidationErrors) { mutableStateOf(preChatField.errorType) }
    // Placeholder "None" entry with an empty name. Picking it sets userInput to "", and an empty
    // userInput maps back to this entry.
    val choiceListValueNone = ChoiceListValue(
        id = -1,
        formattedValue = "",
        choiceListValueName = "",
        isDefaultValue = true,
        displayText = stringResource(R.string.smi_pre_chat_choice_list_none)
    )
    // Saved across configuration changes. Until the user picks an item, every recomposition writes
    // the default's name into userInput again.
    val preChatSelectionIsSelected = rememberSaveable { mutableStateOf(false) }

    // Provides the list of ChoiceListValues including the 'None" item, sorted by order
    val items = remember {
        // If the choice list or its values are null, items is null and no dropdown is drawn.
        val choiceListValues = preChatField.choiceList?.choiceListValues?.plus(choiceListValueNone)
            ?.sortedBy { it.order }
        mutableStateOf(choiceListValues)
    }
    // select the default choiceListValue, otherwise none is the default.
    val selectedItem = remember {
        // If several values are marked default, including None, the last one in sorted order is
        // selected.
        val defaultChoice = items.value?.findLast { it.isDefaultValue }
        mutableStateOf(defaultChoice)
    }
    if (!preChatSelectionIsSelected.value) {
        // save the default value
        selectedItem.value?.choiceListValueName?.let {
            preChatField.userInput = it
        }
    }
    // set the initial selected index
    val selectedIndex = remember {
        // Runs once, after the default has been written to userInput. It falls back to 0 only when
        // the list is null.
        val selectedChoiceListValueIndex = items.value?.indexOfFirst {
            it.choiceListValueName == preChatField.userInput
        } ?: 0
        mutableIntStateOf(selectedChoiceListValueIndex)
    }

    // FormDropdownMenu list of items
    items.value?.let { list ->
        FormDropdownMenu(
            modifier = modifier.fillMaxWidth(),
            editable = preChatField.isEditable,
            label = preChatField.mapToLabel(),
            items = list,
            errorType = errorType.value,
            showValidationError = displayValidationErrors,
            selectedIndex = selectedIndex.intValue,
            imeOptions = imeOptions,
            onItemSelected = { index, item ->

                selectedIndex.intValue = index
                selectedItem.value = item

                // set the name of the selected item, or empty if there is none
                preChatField.userInput = selectedItem.value?.choiceListValueName ?: ""
                preChatSelectionIsSelected.value = true

                // keep validation running only if the user attempted to validate
                if (displayValidationErrors) {
                    // The result is stored on the field and in the remembered state, so the
                    // dropdown recomposes with the new error.
                    preChatField.errorType = preChatField.validate()
                    errorType.value = preChatField.errorType
                }
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreChatSelectionFieldPreview() {
    // Sets a required-field error so the preview shows the error state.
    val choiceListField = PreviewTestData.choiceListField.apply {
        errorType = PreChatErrorType.RequiredField
    }
    SMITheme {
        PreChatSelectionField(
            preChatField = choiceListField,
            displayValidationErrors = true,
            imeOptions = ImeOptions.Default
        )
    }
}
