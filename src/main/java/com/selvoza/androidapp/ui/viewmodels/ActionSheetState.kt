/*
 * Which bottom sheet the profile screen shows; the two data classes carry what the
 * existing-contact transfer needs at its next step.
 */
package com.selvoza.androidapp.ui.viewmodels

import com.selvoza.fan.enums.ContactInfoType

sealed class ActionSheetState {
    data object AddingPhone: ActionSheetState()
    data object VerifyingAddingPhone: ActionSheetState()
    data object AddingEmail: ActionSheetState()
    data object VerifyingAddingEmail: ActionSheetState()
    data object UpdatingName: ActionSheetState()
    data object UpdatingZip: ActionSheetState()
    data class ConfirmingDeleteAndAdd(val newContact: String, val type: ContactInfoType): ActionSheetState()
    /**
     * Keeps the other account's sign-in id and auth token between authentication and code entry.
     */
    data class VerifyingAuthForDeletion(val newContact: String, val deleteAuthToken: String, val signInId: String, val type: ContactInfoType) : ActionSheetState()
}
