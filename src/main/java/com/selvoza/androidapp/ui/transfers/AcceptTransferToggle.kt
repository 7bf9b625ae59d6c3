/*
 * Inverts the shared boolean state each time it runs as a no-argument callback.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState

class AcceptTransferToggle(private val acceptTransfer: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        acceptTransfer.value = !acceptTransfer.value
    }
}
