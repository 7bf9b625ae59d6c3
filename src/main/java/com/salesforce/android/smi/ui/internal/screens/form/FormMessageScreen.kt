/*
 * Shows a form attached to a chat feed entry, found by the "entryId" navigation argument.
 * FormMessageRoute looks up the entry through the shared view model and dismisses the form if
 * there is none. Otherwise it creates or reuses a FormMessageViewModel and collects its three
 * state flows. It passes them to the stateless FormMessageScreen, which sends every back, leave,
 * cancel and section move back to the view model through onMoveSection.
 */
package com.salesforce.android.smi.ui.internal.screens.form

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialog
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialogColors
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.form.components.FormMessageSectionContainer
import com.salesforce.android.smi.ui.internal.screens.form.components.SectionDirection
import com.salesforce.android.smi.ui.internal.theme.branding
import kotlin.Pair

@Composable
internal fun FormMessageRoute(
    backStackEntry: NavBackStackEntry,
    globalState: SMIGlobalState,
    sharedViewModel: FormRouteShared,
    onDismissForm: () -> Unit = {
        globalState.navigate(ChatFeedDestination.ChatFeed())
    },
    entryId: String? = backStackEntry.arguments?.getString("entryId")
) {
    // A null entryId skips the lookup, so a missing argument and an unknown id both lead to
    // dismissal.
    val chatFeedEntry = entryId?.let { sharedViewModel.getEntryById(it) }
    if (chatFeedEntry == null) {
        // This runs during composition; with the default callback it navigates to the chat feed
        // instead of drawing anything.
        onDismissForm()
    } else {
        // The factory captures the resolved entry, a submit callback bound to this entry, and the
        // dismiss callback.
        val factory = object : ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds a FormMessageViewModel, so the
            // generic return needs an unchecked cast.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return FormMessageViewModel(chatFeedEntry, { sharedViewModel.entryAction(chatFeedEntry) }, onDismissForm) as T
            }
        }

        // Compose's viewModel() needs an explicit owner here; if none is provided, composition
        // fails with this error.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // If the owner's store already holds this view model, it is returned and the factory is
        // not called again, so its captured entry stays the one used at first creation.
        val formMessageViewModel: FormMessageViewModel = viewModel(viewModelStoreOwner, factory = factory)

        // Collection pauses while the lifecycle is below STARTED, and the last value is kept.
        val displayLeaveScreen by formMessageViewModel.displayLeaveScreen.collectAsStateWithLifecycle()
        val progress by formMessageViewModel.progress.collectAsStateWithLifecycle()
        val currentSection by formMessageViewModel.currentSection.collectAsStateWithLifecycle()

        FormMessageScreen(
            formMessageViewModel.formTitle,
            displayLeaveScreen,
            progress,
            currentSection,
            onDismissForm,
            formMessageViewModel::moveSection
        )
    }
}

@Composable
internal fun FormMessageScreen(
    title: String,
    isLeaveScreenVisible: Boolean,
    progress: Float,
    currentSection: Pair<Int, InputSection>,
    onDismissForm: () -> Unit,
    onMoveSection: (SectionDirection) -> Unit
) {
    // Always enabled, so system back never pops the destination directly; it sends a Leave move,
    // which the view model handles.
    BackHandler(true) { onMoveSection(SectionDirection.Leave) }
    // Any section that is not a SingleInputSection becomes null, and the null case shows the exit
    // dialog below.
    val section = currentSection.second as? InputSection.SingleInputSection
    ScreenScaffold(
        title,
        onBack = { onMoveSection(SectionDirection.Leave) },
        containerColor = MaterialTheme.branding.form.formBackground
    ) { paddingValues, _ ->
        when {
            // Exit confirmation is shown when leaving or when there is no single-input section to display
            (isLeaveScreenVisible || section == null) -> {
                // Confirming calls onDismissForm directly, while cancelling sends CancelLeave so
                // the view model can hide the dialog.
                LeaveScreenDialog(
                    modifier = Modifier.padding(paddingValues),
                    title = stringResource(id = R.string.smi_form_message_exit_screen_title),
                    subTitle = stringResource(id = R.string.smi_form_message_exit_screen_subtitle),
                    leaveText = stringResource(id = R.string.smi_form_message_exit_screen_confirm),
                    cancelText = stringResource(id = R.string.smi_form_message_exit_screen_cancel),
                    onLeaveSelected = onDismissForm,
                    onCancelSelected = { onMoveSection(SectionDirection.CancelLeave) },
                    colors = LeaveScreenDialogColors(
                        background = MaterialTheme.branding.form.formBackground,
                        content = MaterialTheme.branding.common.contentForegroundPrimary,
                        leaveButton = MaterialTheme.branding.form.formConfirmationButtonLeave,
                        leaveButtonText = MaterialTheme.branding.form.formConfirmationButtonLeaveText,
                        cancelButton = MaterialTheme.branding.form.formConfirmationButtonCancel,
                        cancelButtonText = MaterialTheme.branding.form.formConfirmationButtonCancelText
                    )
                )
            }
            else -> {
                // The branch above handles null, so section is smart-cast to a non-null
                // SingleInputSection here.
                FormMessageSectionContainer(
                    Modifier.padding(paddingValues),
                    progress, onMoveSection, section
                )
            }
        }
    }
}
