/*
 * Marks the phone field touched once it gains focus; this callback never resets the flag, so it
 * stays true afterwards.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class PhoneFocusTouchLambda(
    private val isPhoneTouched: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            isPhoneTouched.value = true
        }
    }
}
