/*
 * Copies a chosen suggestion's first name, last name, phone and email into the four shared form
 * states in one call, writing each value as given.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState

class FillFromSuggestion(
    private val firstName: MutableState<String>,
    private val lastName: MutableState<String>,
    private val phone: MutableState<String>,
    private val email: MutableState<String>,
) : (String, String, String, String?) -> Unit {
    override fun invoke(rFirstName: String, rLastName: String, rPhone: String, rEmail: String?) {
        firstName.value = rFirstName
        lastName.value = rLastName
        phone.value = rPhone
        // A null email clears the field instead of keeping the previous text.
        email.value = rEmail ?: ""
    }
}
