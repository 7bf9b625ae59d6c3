/*
 * Shows a Required hint only after the last-name field has been focused and its text is empty or
 * whitespace, so untouched forms stay free of errors.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class LastNameRequiredMessage(private val isLastNameTouched: MutableState<Boolean>, private val lastName: MutableState<String>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (isLastNameTouched.value && lastName.value.isBlank()) {
            Text("Required")
        }
    }
}
