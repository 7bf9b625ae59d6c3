/*
 * Zero-argument action that, when invoked, passes the stored save-failure message to the snackbar
 * callback.
 */
package com.salesforce.android.smi.ui.internal.screens.transcriptViewer

internal class SaveFailedSnackBarAction(
    private val showSnackBar: (message: String) -> Unit,
    private val saveFailedString: String,
) : () -> Unit {
    override fun invoke() = showSnackBar(saveFailedString)
}
