/*
 * Shows an invalid-address hint once the email field has been touched and the supplied validity
 * state is false. Both states are read during composition, so the hint appears or vanishes as
 * either one changes.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class InvalidEmailMessage(private val isEmailTouched: MutableState<Boolean>, private val isEmailValid: State<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (isEmailTouched.value && !isEmailValid.value) {
            Text("Invalid email address")
        }
    }
}
