/*
 * Stores each edited first-name text in shared state after sanitizeName processes it.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState

class FirstNameChanged(private val firstName: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        firstName.value = sanitizeName(it)
    }
}
