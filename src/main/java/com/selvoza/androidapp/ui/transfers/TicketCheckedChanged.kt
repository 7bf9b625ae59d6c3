/*
 * Checked-change callback that passes a ticket id and its checkbox flag, unchanged, to setChecked
 * along with the shared selection state.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState

internal class TicketCheckedChanged(
    private val selectedState: MutableState<Set<String>>,
) : Function2<String, Boolean, Unit> {
    override fun invoke(ticketId: String, checked: Boolean) {
        setChecked(selectedState, ticketId, checked)
    }
}
