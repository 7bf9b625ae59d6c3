/*
 * Renders the transfer button text with the count fixed at construction; for example, count 3
 * gives Transfer Tickets (3).
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class TransferButtonLabel(private val count: Int) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text("Transfer Tickets (" + count + ")")
    }
}
