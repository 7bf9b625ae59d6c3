/*
 * Shows a modal bottom sheet holding one profile-editing form, picked by the current action-sheet
 * state, and turns each form's submission into an event for the controller. The caller owns the
 * state and error text and passes them in, so a new controller state swaps the form shown.
 * Dismissing the sheet, or cancelling the delete-and-add confirmation, goes only through
 * onDismiss.
 */
package com.selvoza.androidapp.ui.profile.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvoza.androidapp.ui.theme.ExtendedTheme
import com.selvoza.androidapp.ui.viewmodels.ActionSheetState
import com.selvoza.androidapp.ui.viewmodels.ProfileController
import com.selvoza.androidapp.ui.viewmodels.ProfileEvents
import com.selvoza.fan.enums.ContactInfoType
import com.selvoza.fan.models.User
import com.selvoza.fan.utils.ContactUtil

/**
 * Error is shared: every form that takes an error gets the same string, whatever state produced
 * it. The confirmation form is the only one that gets none.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileActionSheet(
    onDismiss: () -> Unit,
    user: User,
    controller: ProfileController,
    state: ActionSheetState,
    error: String?){
    // Skipping the partial stop makes the sheet open fully expanded. With fillMaxSize and 64dp of
    // top padding, it covers the screen except a 64dp strip at the top.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // onDismissRequest calls the caller's callback and nothing else, so the sheet does not reset
    // the state itself.
    ModalBottomSheet(
        containerColor = ExtendedTheme.colors.httSheetBg,
        contentColor = ExtendedTheme.colors.httTextOnBg,

        onDismissRequest = onDismiss,
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 64.dp)
            ,
        sheetState = sheetState
    ) {
        // Both verifying-add states share one form, and the type is taken from the state twice:
        // VerifyingAddingPhone gives PHONE, and VerifyingAddingEmail gives EMAIL. The
        // deletion-verification event sends the entered code along with the new contact, the
        // delete auth token and the sign-in id held in the state. Any state not listed here leaves
        // the sheet empty.
        when (state) {
            is ActionSheetState.UpdatingName -> ProfileEditName(
                user = user,
                error = error,
                onSubmitUpdate = { first: String, last: String ->
                    controller.add(ProfileEvents.UpdateName(first, last))
                }
            )
            is ActionSheetState.UpdatingZip -> EditZip(
                user = user,
                error = error,
                onUpdate = { zip: String -> controller.add(ProfileEvents.UpdateZip(zip)) }
            )

            is ActionSheetState.AddingEmail -> ProfileAddContactType(
                user = user,
                type = ContactInfoType.EMAIL,
                error = error,
                onAdd = {contact: String -> controller.add(ProfileEvents.AddContact(contact, ContactInfoType.EMAIL)) }
            )
            is ActionSheetState.AddingPhone -> ProfileAddContactType(
                user = user,
                error = error,
                type = ContactInfoType.PHONE,
                onAdd = {contact: String -> controller.add(ProfileEvents.AddContact(contact, ContactInfoType.PHONE)) }
            )

            is ActionSheetState.VerifyingAddingPhone, is ActionSheetState.VerifyingAddingEmail -> ProfileVerifyContact(
                type = if(state is ActionSheetState.VerifyingAddingPhone)ContactInfoType.PHONE else ContactInfoType.EMAIL,
                error = error,
                onVerify = {code: String -> controller.add(ProfileEvents.VerifyContact(code, if(state is ActionSheetState.VerifyingAddingPhone)ContactInfoType.PHONE else ContactInfoType.EMAIL)) }
            )

            is ActionSheetState.ConfirmingDeleteAndAdd -> ProfileExistingContactConfirmation(
                contact = ContactUtil.getContactDisplay(
                    state.type,
                    state.newContact
                ),
                type = state.type,
                onConfirm = { controller.add(ProfileEvents.AuthenticateExistingContact(state.newContact, state.type)) },
                onCancel = { onDismiss() })
            is ActionSheetState.VerifyingAuthForDeletion -> ProfileVerifyContact(
                error = error,
                type = state.type,
                verifyForDeletion = true,
                onVerify = {code: String -> controller.add(ProfileEvents.VerifyExistingContact(code, state.newContact, state.deleteAuthToken, state.signInId, state.type)) }
            )
            else -> {}
        }


    }

}
