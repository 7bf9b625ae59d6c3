/*
 * Composable content showing an error text only when the phone field is touched and the validity
 * state reads false.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class PhoneErrorText(
    private val isPhoneTouched: MutableState<Boolean>,
    private val isPhoneValid: State<Boolean>,
) : @Composable() (() -> Unit) {
    @Composable
    override fun invoke() {
        // Until the touched flag is true, no message appears even if validity is false.
        if (isPhoneTouched.value && !isPhoneValid.value) {
            Text("Invalid phone number")
        }
    }
}
