/*
 * Guards writes to the shared phone state, storing a new value only when it passes the check
 * below.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState

internal class PhoneDigitsLambda(
    private val phone: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        val digitsOnly = value.all { it.isDigit() }
        // Empty input passes, so clearing works; "123-4" or eleven digits leaves the previous
        // value unchanged.
        if (digitsOnly && value.length <= 10) {
            phone.value = value
        }
    }
}
