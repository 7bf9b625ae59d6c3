package com.selvoza.androidapp.shared

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * Compose counterpart of Dialog: a title, a message, a confirm option and Cancel. Neither button
 * closes the dialog itself; the caller stops showing it, usually from onDismissRequest.
 */
object DialogV2 {
    @Composable
    fun Show(
        onDismissRequest: () -> Unit,
        onConfirmation: () -> Unit,
        dialogTitle: String,
        dialogText: String,
        confirmText: String,
    ) {
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                TextButton(onClick = onConfirmation) {
                    Text(confirmText)
                }
            },
            dismissButton = {
                TextButton(onClick = onDismissRequest) {
                    Text("Cancel")
                }
            },
            title = { Text(dialogTitle) },
            text = { Text(dialogText) },
        )
    }
}
