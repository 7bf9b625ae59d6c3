/*
 * Renders an icon button with the filled Close icon. Each tap goes straight to the supplied
 * callback, so the caller decides what cancelling does and this class keeps no state of its own.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class CancelIconButtonContent(private val onCancel: () -> Unit) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = onCancel,
            content = { Icon(Icons.Filled.Close, contentDescription = null) }
        )
    }
}
