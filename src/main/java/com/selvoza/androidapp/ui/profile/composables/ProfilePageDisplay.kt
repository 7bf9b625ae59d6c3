/*
 * Renders the profile screen from the controller's LiveData state and turns every user interaction
 * into a ProfileEvents value passed to controller.add. Each recomposition shows a progress bar
 * while loading, then the profile list, then an action sheet or confirmation dialog when the state
 * holds one, and a snackbar keyed by event id. The private helpers at the bottom map
 * ProfileActionType values from the list to controller events, so the list and sheet never talk to
 * the controller directly except through these callbacks.
 */
package com.selvoza.androidapp.ui.profile.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

import com.selvoza.androidapp.shared.DialogV2
import com.selvoza.androidapp.ui.viewmodels.ActionDialogState
import com.selvoza.androidapp.ui.viewmodels.ProfileController
import com.selvoza.androidapp.ui.viewmodels.ProfileEvents
import com.selvoza.fan.enums.ContactInfoType
import com.selvoza.fan.enums.ProfileActionType
import com.selvoza.fan.models.User
import com.selvoza.fan.utils.ContactUtil

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfilePageDisplay(
    controller: ProfileController,
) {
    // observeAsState without an initial value yields null until the LiveData emits, which is why
    // every read below uses safe calls.
    val state by controller.state.observeAsState()
    // remember keeps one host across recompositions, so a snackbar already showing is not lost
    // when state changes.
    val snackBarHostState = remember { SnackbarHostState() }

    val snackBarState by controller.snackBarState.observeAsState()

    Scaffold(
        modifier = Modifier.padding(
            vertical = 16.dp,
            horizontal = 16.dp,
        ),
        snackbarHost = {
            SnackbarHost(hostState = snackBarHostState)
        },
        containerColor = MaterialTheme.colorScheme.surface,
        content = { padding ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(padding),
            ) {
                // Comparing with true treats a null state the same as not loading.
                if(state?.isLoading == true) {
                    LinearProgressIndicator(
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = MaterialTheme.colorScheme.primary,
                        trackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.4f),
                        strokeCap = StrokeCap.Butt,
                        gapSize = 0.dp,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // user is null until the first state arrives, so the list is composed before any
                // data exists.
                ProfileList(
                    user = state?.user,
                    onSheetActionClick = { action ->
                        onSheetActionClick(controller, action)
                    },
                    onModalActionClick = { profileAction ->
                        onModalActionClick(controller, profileAction)
                    },
                )
                state?.actionSheetState?.let { actionSheet ->
                    val user = state?.user ?: User()
                    ProfileActionSheet(
                        onDismiss = { dismissActionSheet(controller) },
                        user = user,
                        controller = controller,
                        state = actionSheet,
                        error = state?.errorMessage,
                    )
                }
                // All four vals are assigned only inside the when, so every branch must set each
                // of them before DialogV2.Show reads them; a new dialog kind needs its own branch
                // doing so.
                state?.actionDialogState?.let { dialog ->
                    val title: String
                    val text: String
                    val confirmText: String
                    val event: ProfileEvents

                    when(dialog) {
                        is ActionDialogState.DeleteContact -> {
                            title = "Remove ${dialog.contact.type.capitalized}"
                            // trimIndent strips the shared leading indentation but keeps the blank
                            // line, giving two paragraphs; a null contact value is formatted as an
                            // empty string.
                            text = """
                                ${ContactUtil.getContactDisplay(dialog.contact.type, dialog.contact.value ?: "")} will be removed from this account.
                                
                                You will no longer be able to sign in using this ${dialog.contact.type.lowercase}.
                            """.trimIndent()
                            confirmText = "Remove"
                            event = ProfileEvents.DeleteContact(dialog.contact)
                        }
                        is ActionDialogState.UpdatePrimary -> {
                            title = "Update Primary ${dialog.contact.type.capitalized}"
                            text = "Are you sure you want to make ${ContactUtil.getContactDisplay(dialog.contact.type, dialog.contact.value ?: "")} your primary ${dialog.contact.type.lowercase}?"
                            confirmText = "Update"
                            event = ProfileEvents.UpdatePrimary(dialog.contact)
                        }
                        is ActionDialogState.ReVerifyContact -> {
                            title = "Verify ${dialog.contact.type.capitalized}"
                            // This branch uses formalLowercase for the type name, unlike the other
                            // two branches, which use lowercase.
                            text = "Send a verification code to ${ContactUtil.getContactDisplay(dialog.contact.type, dialog.contact.value ?: "")} to verify this ${dialog.contact.type.formalLowercase}."
                            confirmText = "Send"
                            // Confirming here only asks the controller to prepare verification; no
                            // code is sent directly from this screen.
                            event = ProfileEvents.PrepareVerification(dialog.contact)
                        }
                    }

                    // onConfirmation only sends the chosen event and does not itself send
                    // DismissModal; dismissal by the user goes through dismissModal instead.
                    DialogV2.Show(
                        onDismissRequest = { dismissModal(controller) },
                        onConfirmation = {
                            controller.add(event)
                        },
                        dialogTitle = title,
                        dialogText = text,
                        confirmText = confirmText,
                    )
                }
                snackBarState?.let {
                    // Keying on eventId relaunches the effect only when a new event id arrives, so
                    // recompositions with the same snackbar state do not show the message again;
                    // if snackBarState turns null the effect leaves composition and its coroutine
                    // is cancelled.
                    LaunchedEffect(it.eventId) {
                        snackBarHostState.showSnackbar(it.message)
                    }
                }
            }
        },
    )
}

private fun dismissActionSheet(
    controller: ProfileController,
) {
    controller.add(ProfileEvents.DismissSheet)
}

private fun dismissModal(
    controller: ProfileController,
) {
    controller.add(ProfileEvents.DismissModal)
}

private fun onSheetActionClick(
    controller: ProfileController,
    type: ProfileActionType,
) {
    // Only four action types are handled; any other type reaching the sheet callback is silently
    // ignored.
    when(type) {
        ProfileActionType.UPDATE_NAME -> controller.add(ProfileEvents.RequestUpdateName)
        ProfileActionType.ADD_EMAIL -> controller.add(ProfileEvents.RequestAddContact(ContactInfoType.EMAIL))
        ProfileActionType.ADD_PHONE -> controller.add(ProfileEvents.RequestAddContact(ContactInfoType.PHONE))
        ProfileActionType.UPDATE_ZIP -> controller.add(ProfileEvents.RequestUpdateZip)
        else -> {}
    }
}

private fun onModalActionClick(
    controller: ProfileController,
    action: ProfileAction,
) {
    // Each handled type forwards the action's contact to a request event; other action types do
    // nothing here.
    when(action.actionType) {
        ProfileActionType.DELETE_CONTACT -> controller.add(ProfileEvents.RequestDeleteContact(action.contact))
        ProfileActionType.UPDATE_PRIMARY_CONTACT -> controller.add(ProfileEvents.RequestUpdatePrimary(action.contact))
        ProfileActionType.RE_VERIFY -> controller.add(ProfileEvents.RequestReVerifyContact(action.contact))
        else -> {}
    }
}
