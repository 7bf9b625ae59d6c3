/*
 * Handles the Next press by branching on the pager's current page: on page 1 it passes data and
 * the selection to setSelectedDetails and then raises showConfirmation, while on any other page it
 * only raises showRecipient.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

import com.selvoza.fan.models.Detail

internal class NextAction(
    private val pagerState: PagerState,
    private val data: State.Data,
    private val selected: MutableState<Set<String>>,
    private val selectedLegacyDetails: MutableState<List<Detail>>,
    private val showConfirmation: MutableState<Boolean>,
    private val showRecipient: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (pagerState.currentPage == 1) {
            setSelectedDetails(data, selected, selectedLegacyDetails)
            showConfirmation.value = true
        } else {
            showRecipient.value = true
        }
    }
}
