/*
 * Writes each edited email text into shared state after sanitizeEmail processes it.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState

class EmailChanged(private val email: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        email.value = sanitizeEmail(it)
    }
}
