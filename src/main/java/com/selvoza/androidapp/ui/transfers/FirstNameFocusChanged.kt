/*
 * Sets the first-name touched flag whenever the field gains focus; focus loss never clears it, so
 * the flag stays true afterwards.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FirstNameFocusChanged(private val isFirstNameTouched: MutableState<Boolean>) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        if (it.isFocused) {
            isFirstNameTouched.value = true
        }
    }
}
