/*
 * Sets the last-name touched flag whenever the field gains focus; focus loss never clears it, so
 * the flag stays true afterwards.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class LastNameFocusChanged(private val isLastNameTouched: MutableState<Boolean>) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        if (it.isFocused) {
            isLastNameTouched.value = true
        }
    }
}
