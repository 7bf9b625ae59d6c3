package com.selvoza.androidapp.ui.viewmodels

/**
 * Closing also clears errorMessage, so a stale error does not carry over.
 */
fun ProfileState.dismissDialog() = this.copy(dialog = null, errorMessage = null)
fun ProfileState.dismissActionSheet() = this.copy(actionSheet = null, errorMessage = null)
