/*
 * Sets the email touched flag when the field gains focus; losing focus leaves it alone, so once
 * set it stays true.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class EmailFocusChanged(private val isEmailTouched: MutableState<Boolean>) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        if (it.isFocused) {
            isEmailTouched.value = true
        }
    }
}
