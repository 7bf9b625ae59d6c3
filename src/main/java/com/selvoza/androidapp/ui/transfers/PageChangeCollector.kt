package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

// Clears the ticket selection whenever the pager lands on a different page.
internal class PageChangeCollector(
    private val lastPageState: MutableIntState,
    private val selectedState: MutableState<Set<String>>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Emitting the same page again leaves the selection intact.
        if (value != lastPageState.intValue) {
            selectedState.value = emptySet()
            // Stored after clearing, so later emissions are compared with this page.
            lastPageState.intValue = value
        }
    }
}
