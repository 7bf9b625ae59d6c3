package com.salesforce.android.smi.ui.internal.screens.prechat.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.R

/** The field's label, marked with a star when the field is required. */
fun PreChatField.mapToLabel(): String = if (required) "$label *" else label

/** The message of a validation error, or null when there is none. */
@Composable
fun PreChatErrorType.mapToString(): String? = when (this) {
    PreChatErrorType.None -> null
    PreChatErrorType.RequiredField -> stringResource(R.string.smi_form_required)
}
