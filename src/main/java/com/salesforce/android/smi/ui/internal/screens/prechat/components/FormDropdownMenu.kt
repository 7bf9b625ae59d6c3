/*
 * Builds a choice-list field on Material3's exposed dropdown, where a read-only outlined text
 * field anchors a menu of the items. The caller owns the selection: the field shows
 * items[selectedIndex] and reports picks through onItemSelected. Only the open or closed flag is
 * local. The outline turns to its error state only when showValidationError is set and errorType
 * isn't None. The supporting message is built whenever mapToString returns text, and
 * showValidationError is passed on to decide whether it shows.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeOptions
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.ui.internal.screens.prechat.fields.PreChatValidationError
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToString

/** A read-only field showing the item at [selectedIndex]; a tap opens the list of [items] when [editable]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FormDropdownMenu(
    modifier: Modifier = Modifier,
    editable: Boolean,
    label: String,
    items: List<ChoiceListValue>,
    errorType: PreChatErrorType,
    showValidationError: Boolean,
    selectedIndex: Int,
    imeOptions: ImeOptions,
    onItemSelected: (Int, ChoiceListValue) -> Unit,
) {
    // Local, so the menu always starts closed when the field enters composition.
    var expanded by remember { mutableStateOf(false) }
    // Ties opening to editable, so the menu stays closed on a field that can't be edited, even
    // when the box asks to expand.
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = editable && it }) {
        // getOrNull makes an out-of-range selectedIndex, such as -1 for nothing chosen, show empty
        // text rather than throw.
        OutlinedTextField(
            value = items.getOrNull(selectedIndex)?.displayText.orEmpty(),
            onValueChange = {},
            modifier = modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable, editable),
            enabled = editable,
            readOnly = true,
            label = { Text(label) },
            isError = showValidationError && errorType != PreChatErrorType.None,
            supportingText = { errorType.mapToString()?.let { PreChatValidationError(displayValidationErrors = showValidationError, text = it) } },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
            keyboardOptions = KeyboardOptions(keyboardType = imeOptions.keyboardType, imeAction = imeOptions.imeAction),
        )
        // An outside tap only closes the menu; nothing is reported.
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // The index reported is the item's position in items, which the caller hands back as
            // selectedIndex; the menu closes before the pick is reported.
            items.forEachIndexed { index, item ->
                DropdownMenuItem(text = { Text(item.displayText) }, onClick = { expanded = false; onItemSelected(index, item) })
            }
        }
    }
}
