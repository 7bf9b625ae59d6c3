/*
 * Runs the confirmed action as a no-argument callback. It clears both result states and hides the
 * recipient and confirmation sheets, then sends the view model either a reclaim intent or a
 * transfer intent for the selected ids. The pager's current page picks which one.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

internal class ConfirmTransfer constructor(
    private val pagerState: PagerState,
    private val viewModel: TransfersViewModel,
    private val resultError: MutableState<Result?>,
    private val resultSuccess: MutableState<Result?>,
    private val showRecipient: MutableState<Boolean>,
    private val showConfirmation: MutableState<Boolean>,
    private val selected: MutableState<Set<String>>,
    private val recipient: MutableState<Recipient>,
) : Function0<Unit> {
    override operator fun invoke() {
        // Clearing the results first means an earlier outcome is no longer shown once the new
        // intent is sent.
        resultError.value = null
        resultSuccess.value = null
        showRecipient.value = false
        showConfirmation.value = false
        // Page 1 holds tickets to reclaim, page 0 tickets to transfer.
        val state = pagerState.currentPage == 1
        // Any page other than 1 takes the transfer branch, which reads the recipient as last
        // stored.
        if (state) {
            viewModel.add(Intent.Reclaim(selected.value))
        } else {
            viewModel.add(
                Intent.Transfer(
                    selected.value,
                    recipient.value.firstName,
                    recipient.value.lastName,
                    recipient.value.phone,
                    recipient.value.email,
                ),
            )
        }
    }
}
