/*
 * Holds one composable lambda that draws a close icon, stored once in an object instead of being
 * built inside a composable.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** Static composable lambda wrappers for [TransfersResultView]. */
object ComposableSingletonsTransfersResultView {
    /**
     * The second argument is the content description that accessibility services read, and it is a
     * literal, so it is not localized.
     */
    internal val dismissResultIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, "Dismiss Result")
    }
}
