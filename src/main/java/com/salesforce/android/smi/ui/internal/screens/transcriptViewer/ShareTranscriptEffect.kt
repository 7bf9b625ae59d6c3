/*
 * Effect that shares the transcript file through the shareFile extension only when a file is
 * available.
 */
package com.salesforce.android.smi.ui.internal.screens.transcriptViewer

import android.content.Context
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.ui.internal.common.domain.extensions.shareFile
import java.io.File

internal class ShareTranscriptEffect(
    private val transcript: Result<File>,
    private val context: Context,
) {
    operator fun invoke() {
        // data is read as nullable; when it is null, nothing is shared and the call returns
        // quietly.
        transcript.data?.let {
            // Unlike ShareFileAction, no share text is passed here.
            context.shareFile(it)
        }
    }
}
