/*
 * Builds a confirmation dialog from string resource ids, which stringResource resolves during
 * composition, so callers pass ids rather than text.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.annotation.StringRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** A dialog of the chat feed with a cancel and a confirm button. */
@Composable
internal fun ChatFeedAlertDialog(
    @StringRes title: Int,
    @StringRes message: Int,
    onDismissRequest: () -> Unit,
    onPositiveAction: () -> Unit,
    @StringRes negativeActionText: Int,
    @StringRes positiveActionText: Int,
) {
    // The cancel button and a tap outside both call onDismissRequest. The confirm button only runs
    // onPositiveAction, so if the dialog should close, the caller must hide it there too.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(stringResource(title)) },
        text = { Text(stringResource(message)) },
        confirmButton = { TextButton(onClick = onPositiveAction) { Text(stringResource(positiveActionText)) } },
        dismissButton = { TextButton(onClick = onDismissRequest) { Text(stringResource(negativeActionText)) } },
    )
}
