/*
 * Shows a conversation transcript as a PDF and lets the user save or share it.
 * TranscriptViewerRoute builds a view model bound to the global state, collects its transcript as
 * a Result<File>, starts retrieval once, and hands the state to the stateless
 * TranscriptViewerScreen. The screen maps the result to one of three views: a loading spinner, a
 * PDF pager with a save and share bar, or an error message. Both system back and the toolbar back
 * only toggle a leave-confirmation dialog, and only that dialog's leave button calls onBack.
 */
package com.salesforce.android.smi.ui.internal.screens.transcriptViewer

import android.Manifest
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialog
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialogColors
import com.salesforce.android.smi.ui.internal.common.component.LoadingSpinner
import com.salesforce.android.smi.ui.internal.common.component.PermissionGate
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component.PdfPager
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import java.io.File

/**
 * By default, leaving pops the chat feed back stack through globalState, so callers only override
 * onBack when leaving should go somewhere else.
 */
@Composable
internal fun TranscriptViewerRoute(
    globalState: SMIGlobalState,
    onBack: () -> Unit = {
        globalState.navigate(ChatFeedDestination.PopBackStack)
    },
) {
    val context = LocalContext.current
    // A custom factory is needed because the view model takes globalState as a constructor
    // argument. viewModel returns the instance already stored for the current ViewModelStoreOwner,
    // so create runs only when none exists yet. The unchecked cast holds because this factory is
    // only ever asked for TranscriptViewerViewModel.
    val transcriptViewModel =
        viewModel<TranscriptViewerViewModel>(factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return TranscriptViewerViewModel(globalState) as T
            }
        })
    // The transcript state is collected only while the lifecycle is at least STARTED, and each new
    // value recomposes the screen below.
    val transcriptState by transcriptViewModel.transcriptState.collectAsStateWithLifecycle()
    // The title is resolved here because stringResource is composable and cannot be called inside
    // the LaunchedEffect block that uses it.
    val title = stringResource(R.string.smi_transcript_title)

    // Keying on Unit runs retrieval once per entry into composition rather than on every
    // recomposition. If the route leaves composition and comes back, retrieval runs again.
    LaunchedEffect(Unit) {
        transcriptViewModel.retrieveTranscript(context, title)
    }

    TranscriptViewerScreen(
        transcriptState,
        onBack,
    )
}

/**
 * The screen holds no transcript state of its own and renders whatever Result it is given, which
 * lets the previews drive each branch directly.
 */
@Composable
internal fun TranscriptViewerScreen(
    transcript: Result<File>,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The flag is kept with remember, so it survives recomposition but starts as false again after
    // the composable is recreated.
    var displayLeaveDialog by remember { mutableStateOf(false) }
    val title = stringResource(R.string.smi_transcript_title)
    // Back is always intercepted and toggles the dialog. For example, the first press shows it and
    // a second press hides it again, so system back alone never leaves the screen.
    BackHandler(enabled = true) {
        displayLeaveDialog = !displayLeaveDialog
    }
    ScreenScaffold(
        title = title,
        onBack = {
            displayLeaveDialog = !displayLeaveDialog
        },
        containerColor = MaterialTheme.branding.transcript.background,
    ) { innerPadding, showSnackBar ->
        LaunchedEffect(transcript.data) { ShareTranscriptEffect(transcript, context)() }
        // While the dialog is shown it replaces the whole content column, so the PDF and action
        // bar are not composed.
        if (displayLeaveDialog) {
            LeaveScreenDialog(
                modifier = Modifier.padding(innerPadding),
                title = stringResource(R.string.smi_transcript_leave_title),
                subTitle = stringResource(R.string.smi_transcript_leave_subtitle),
                leaveText = stringResource(R.string.smi_transcript_leave_button),
                cancelText = stringResource(R.string.smi_transcript_cancel_button),
                onLeaveSelected = onBack,
                onCancelSelected = { displayLeaveDialog = !displayLeaveDialog },
                colors =
                    LeaveScreenDialogColors(
                        background = MaterialTheme.branding.transcript.background,
                        content = MaterialTheme.branding.transcript.text,
                        leaveButton = MaterialTheme.branding.transcript.buttonLeave,
                        leaveButtonText = MaterialTheme.branding.transcript.buttonLeaveText,
                        cancelButton = MaterialTheme.branding.transcript.buttonCancel,
                        cancelButtonText = MaterialTheme.branding.transcript.buttonCancelText,
                    ),
            )
        } else {
            // Arrangement follows the state. Loading places the spinner at the top, Success pushes
            // the action row to the bottom under the weighted pager, and Empty or Error centres
            // the message.
            Column(
                modifier = Modifier.fillMaxSize().padding(innerPadding),
                verticalArrangement =
                    when (transcript) {
                        is Result.Loading -> Arrangement.Top
                        is Result.Success -> Arrangement.Bottom
                        else -> Arrangement.Center
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                when (transcript) {
                    is Result.Loading -> {
                        LoadingSpinner(
                            modifier = Modifier.padding(SMIDimens.Padding.dp12),
                            fillColor = MaterialTheme.branding.transcript.progressIndicator,
                            trackColor = MaterialTheme.branding.transcript.progressIndicatorBackground,
                        )
                    }

                    is Result.Success -> {
                        // A weight of 1f lets the pager take all height left over after the action
                        // row, which keeps the row pinned at the bottom.
                        PdfPager(
                            modifier = Modifier.weight(1f),
                            file = transcript.data,
                        )
                        Row(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .background(MaterialTheme.branding.common.navigationBackground),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Alert texts are resolved during composition because the callbacks
                            // that show them run outside composition.
                            val saveFailedAlert = stringResource(R.string.smi_transcript_alert_save_failed)
                            val saveSucceedAlert = stringResource(R.string.smi_transcript_alert_save_succeed)
                            // Below Android Q (API 29), saving requires WRITE_EXTERNAL_STORAGE.
                            // From Q on, null is passed and no permission is named. A denial shows
                            // the save-failed snackbar, and a grant runs SaveMediaAction, which
                            // reports success through showSnackBar.
                            PermissionGate(
                                permission =
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    } else {
                                        null
                                    },
                                onDenied = { showSnackBar(saveFailedAlert) },
                                onGranted =
                                    SaveMediaAction(
                                        coroutineScope,
                                        context,
                                        transcript,
                                        showSnackBar,
                                        saveSucceedAlert,
                                    ),
                            ) {
                                // The contentDescription is null, so this save icon has no spoken
                                // label of its own.
                                Icon(
                                    imageVector = SMIMaterialIcons.SaveDevice,
                                    contentDescription = null,
                                )
                            }
                            // One string serves as both the share icon's accessibility label and
                            // the text passed to the share action.
                            val shareText = stringResource(R.string.smi_transcript_share_button_accessibility)
                            // ShareFileAction builds the click handler from the current context
                            // and transcript, and a new handler is created on each recomposition
                            // of this row.
                            IconButton(onClick = ShareFileAction(context, transcript, shareText)) {
                                ShareIcon(shareText)
                            }
                        }
                    }

                    is Result.Empty, is Result.Error -> {
                        // Empty and Error show the same message. The trailing else branch composes
                        // nothing for any other Result subtype.
                        val errorMessage = stringResource(R.string.smi_transcript_error_message)
                        Text(
                            text = errorMessage,
                            color = MaterialTheme.branding.transcript.text,
                            textAlign = TextAlign.Center,
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}

/**
 * The previews render the Success, Loading and Error branches inside SMITheme, each with a no-op
 * back action.
 */
@Preview
@Composable
private fun TranscriptViewerScreenSuccessPreview() {
    SMITheme {
        TranscriptViewerScreen(Result.Success(File("")), {})
    }
}

@Preview
@Composable
private fun TranscriptViewerScreenLoadingPreview() {
    SMITheme {
        TranscriptViewerScreen(Result.Loading, {})
    }
}

@Preview
@Composable
private fun TranscriptViewerScreenFailurePreview() {
    SMITheme {
        TranscriptViewerScreen(Result.Error(Exception("Dummy")), {})
    }
}
