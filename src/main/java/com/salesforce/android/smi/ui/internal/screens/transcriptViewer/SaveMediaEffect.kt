/*
 * Suspending effect that saves the transcript file through the saveMedia extension and then
 * reports success through the snackbar callback.
 */
package com.salesforce.android.smi.ui.internal.screens.transcriptViewer

import android.content.Context
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.ui.internal.common.domain.extensions.saveMedia
import java.io.File

internal class SaveMediaEffect(
    private val context: Context,
    private val transcript: Result<File>,
    private val showSnackBar: (message: String) -> Unit,
    private val saveSuccessString: String,
) {
    suspend operator fun invoke() {
        // The transcript must be a Result.Success; any other Result makes this cast throw before
        // anything is saved or shown.
        context.saveMedia((transcript as Result.Success<File>).data)
        // This runs only after saveMedia returns, so no success message appears if that call
        // throws.
        showSnackBar(saveSuccessString)
    }
}
