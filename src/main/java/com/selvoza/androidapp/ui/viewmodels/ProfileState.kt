/*
 * One immutable profile screen snapshot: the user, open sheet or dialog, error text and loading
 * flag.
 */
package com.selvoza.androidapp.ui.viewmodels

import com.selvoza.fan.models.User

data class ProfileState(
    /// data model
    val user: User? = null,

    /// UI
    val actionSheetState: ActionSheetState? = null,
    val actionDialogState: ActionDialogState? = null,
    val errorMessage: String? = null,
    val isLoading: Boolean = false,
)
