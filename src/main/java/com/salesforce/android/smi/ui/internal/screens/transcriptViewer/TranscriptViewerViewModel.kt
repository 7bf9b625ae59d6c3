package com.salesforce.android.smi.ui.internal.screens.transcriptViewer

import android.content.Context
import androidx.lifecycle.ViewModel
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.domain.extensions.writeToFile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.File

/** The transcript viewer's state: the conversation's transcript, a PDF file once it is retrieved. */
internal class TranscriptViewerViewModel(private val globalState: SMIGlobalState) : ViewModel() {
    private val transcript = MutableStateFlow<Result<File>>(Result.Loading)
    val transcriptState: StateFlow<Result<File>> = transcript

    /** Retrieves the conversation's transcript into the file "[title].pdf" of the library's directory. */
    suspend fun retrieveTranscript(context: Context, title: String) {
        val result = globalState.conversationClient.retrieveTranscript()
        transcript.value = if (result is Result.Success) Result.Success(context.writeToFile(result.data, "$title.pdf"))
        else result as? Result.Error ?: Result.Empty
    }
}
