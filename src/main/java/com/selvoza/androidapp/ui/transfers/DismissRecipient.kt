/*
 * Hides the recipient sheet as a no-argument callback, leaving the selection and recipient
 * untouched.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState

internal class DismissRecipient constructor(
    private val showRecipient: MutableState<Boolean>,
) : Function0<Unit> {
    override operator fun invoke() {
        showRecipient.value = false
    }
}
