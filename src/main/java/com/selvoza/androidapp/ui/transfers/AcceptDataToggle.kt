/*
 * Flips the shared boolean state on each call, so it can serve as a plain click callback.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState

class AcceptDataToggle(private val acceptData: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        acceptData.value = !acceptData.value
    }
}
