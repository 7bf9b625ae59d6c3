/*
 * Shows a Required hint only after the first-name field has been focused and its text is empty or
 * whitespace, so a fresh, untouched form shows no error.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class FirstNameRequiredMessage(private val isFirstNameTouched: MutableState<Boolean>, private val firstName: MutableState<String>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (isFirstNameTouched.value && firstName.value.isBlank()) {
            Text("Required")
        }
    }
}
