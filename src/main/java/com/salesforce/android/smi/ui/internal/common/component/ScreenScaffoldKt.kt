package com.salesforce.android.smi.ui.internal.common.component

import androidx.annotation.StringRes
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Resolves the string resource, then delegates to the String overload with the same defaults.
 */
@Composable
fun ScreenScaffold(
    @StringRes title: Int,
    onBack: () -> Unit,
    backIcon: Painter? = MaterialTheme.icons.arrowBack,
    topAppBarActions: @Composable RowScope.((String) -> Unit) -> Unit = { /* Empty */ },
    containerColor: Color = MaterialTheme.branding.chatFeed.chatBackground,
    content: @Composable (PaddingValues, snackBarSender: (String) -> Unit) -> Unit,
) = ScreenScaffold(
    stringResource(id = title),
    onBack,
    backIcon,
    topAppBarActions,
    containerColor,
    content,
)

/**
 * Provides a standard screen scaffold with top app bar and back navigation.
 * @param title The [String] for the top bar
 * @param onBack Function to handle back navigation
 * @param topAppBarActions Composable to define Actions on the top app bar
 * @param containerColor Color of the entire scaffold. Different from the background of the content in the scaffold.
 */
@Composable
fun ScreenScaffold(
    title: String,
    onBack: () -> Unit,
    backIcon: Painter? = MaterialTheme.icons.arrowBack,
    topAppBarActions: @Composable RowScope.((String) -> Unit) -> Unit = { /* Empty */ },
    containerColor: Color = MaterialTheme.branding.chatFeed.chatBackground,
    content: @Composable (PaddingValues, snackBarSender: (String) -> Unit) -> Unit
) {
    // Remembered so the host, and the snackbar it is showing, survive recomposition.
    val snackBarHostState = remember { SnackbarHostState() }
    // This scope is tied to the composition, so leaving the screen cancels any snackbar still
    // showing.
    val coroutineScope = rememberCoroutineScope()
    // Both senders, the top bar actions and the content, share this one job, so a message from
    // either replaces whatever the other is showing. It is null until the first message is sent.
    var snackBarJob by remember { mutableStateOf<Job?>(null) }
    val manager = LocalFocusManager.current
    // The tap detector is keyed on Unit, so it is installed once and not restarted when the screen
    // recomposes.
    Scaffold(
        // Tapping anywhere on the screen clears the current focus.
        modifier = Modifier.pointerInput(Unit) { detectTapGestures(onTap = { manager.clearFocus() }) },
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = title,
                        color = MaterialTheme.branding.common.navigationText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleLarge
                    )
                },
                navigationIcon = {
                    backIcon?.let { icon ->
                        IconButton(
                            onClick = onBack,
                        ) {
                            // The icon is drawn only when backIcon is not null; passing null
                            // removes the back button entirely.
                            Icon(
                                painter = icon,
                                contentDescription = stringResource(R.string.smi_pre_chat_back_button),
                                tint = MaterialTheme.branding.common.navigationIcon.tintable(icon)
                            )
                        }
                    }
                },
                actions = {
                    topAppBarActions { text ->
                        snackBarJob = handleSnackBar(
                            text,
                            snackBarHostState,
                            coroutineScope,
                            snackBarJob,
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.branding.common.navigationBackground,
                ),
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackBarHostState,
            )
        },
        containerColor = containerColor,
    ) { paddingValues ->
        content(paddingValues) { text ->
            snackBarJob = handleSnackBar(
                text,
                snackBarHostState,
                coroutineScope,
                snackBarJob,
            )
        }
    }
}

/**
 * Helper function to dismiss any existing [Job].
 * Any new snackbar requests come through a new coroutine, this will cancel any previously queued requests.
 * This is called on the coroutine scope of that specific scaffold instance.
 */
private fun handleSnackBar(
    message: String,
    snackBarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
    currentSnackBarJob: Job?,
): Job {
    // Explicitly cancel any previous job when new requests comes, this avoids and queuing.
    currentSnackBarJob?.cancel()
    // Cancelling the previous job also dismisses the snackbar it is showing, because showSnackbar
    // stops when its coroutine is cancelled. The caller must store the returned job, or the next
    // message cannot replace this one.
    return coroutineScope.launch {
        // This suspends until the snackbar is dismissed or times out, so the job stays active for
        // the whole time the message is shown.
        snackBarHostState.showSnackbar(message)
    }
}

@Preview(name = "ScreenScaffold-light-mode", group = "branding-common", showBackground = true)
@Composable
fun ScreenScaffoldPreview() = SMITheme {
    ScreenScaffold(R.string.smi_pre_chat_view_title, onBack = { /* Empty */ }, content = { _, _ -> /* Empty */ })
}
