/*
 * Confirmation dialogs for one contact; each carries the contact that the confirmed action applies
 * to.
 */
package com.selvoza.androidapp.ui.viewmodels

import com.selvoza.fan.models.ContactInfo

sealed class ActionDialogState {
    data class UpdatePrimary(val contact: ContactInfo): ActionDialogState()
    data class DeleteContact(val contact: ContactInfo): ActionDialogState()
    data class ReVerifyContact(val contact: ContactInfo): ActionDialogState()
}
