/*
 * Zero-argument action that hands the transcript file and the share text to the shareFile
 * extension on the given context.
 */
package com.salesforce.android.smi.ui.internal.screens.transcriptViewer

import android.content.Context
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.ui.internal.common.domain.extensions.shareFile
import java.io.File

internal class ShareFileAction(
    private val context: Context,
    private val transcript: Result<File>,
    private val shareText: String,
) : () -> Unit {
    /**
     * The transcript must be a Result.Success; any other Result makes this cast throw and nothing
     * is shared.
     */
    override fun invoke() = context.shareFile((transcript as Result.Success<File>).data, shareText)
}
