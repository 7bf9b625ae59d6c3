/*
 * At submit time, reads the current first name, last name, phone and email from shared state and
 * runs each through sanitizeForTransport. It then passes them to onSubmit.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState

class SubmitAction(
    private val onSubmit: (String, String, String, String) -> Unit,
    private val firstName: MutableState<String>,
    private val lastName: MutableState<String>,
    private val phone: MutableState<String>,
    private val email: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The argument order must match onSubmit's four positional strings, since swapping two
        // would send a value under the wrong field.
        onSubmit(
            sanitizeForTransport(firstName.value),
            sanitizeForTransport(lastName.value),
            sanitizeForTransport(phone.value),
            sanitizeForTransport(email.value)
        )
    }
}
