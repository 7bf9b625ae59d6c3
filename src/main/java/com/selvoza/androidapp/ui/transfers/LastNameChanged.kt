/*
 * Stores each edited last-name text in shared state after sanitizeName processes it.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState

class LastNameChanged(private val lastName: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        lastName.value = sanitizeName(it)
    }
}
