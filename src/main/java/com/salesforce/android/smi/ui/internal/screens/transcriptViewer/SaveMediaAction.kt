/*
 * Zero-argument action for callers that cannot suspend. It starts a coroutine in the given scope,
 * then builds and runs a SaveMediaEffect inside it with the same context, transcript, callback and
 * message.
 */
package com.salesforce.android.smi.ui.internal.screens.transcriptViewer

import android.content.Context
import com.salesforce.android.smi.common.api.Result
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SaveMediaAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val transcript: Result<File>,
    private val showSnackBar: (message: String) -> Unit,
    private val saveSuccessString: String,
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so the save and the success snackbar happen later. Cancelling
        // the scope first can stop both.
        scope.launch {
            SaveMediaEffect(context, transcript, showSnackBar, saveSuccessString)()
        }
    }
}
