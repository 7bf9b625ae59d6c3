/*
 * Reports whether a ticket id is in the shared selected set, reading the state's current value on
 * every call.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState

internal class TicketSelectedChecker(
    private val selectedState: MutableState<Set<String>>,
) : Function1<String, Boolean> {
    override fun invoke(ticketId: String): Boolean {
        return selectedState.value.contains(ticketId)
    }
}
