/*
 * Hides the confirmation sheet when called as a no-argument callback. No other state changes.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState

internal class DismissConfirmation constructor(
    private val showConfirmation: MutableState<Boolean>,
) : Function0<Unit> {
    override operator fun invoke() {
        showConfirmation.value = false
    }
}
