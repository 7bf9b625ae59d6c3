/*
 * Renders the body of the confirmation sheet. It passes TransfersConfirmationView a mode taken
 * from the pager, the stored legacy details and a recipient name, and wires its submit to a
 * ConfirmTransfer built from the same shared states. The current page decides both mode and name:
 * page 1 marks a reclaim, and page 0 supplies the name.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.selvoza.fan.models.Detail

internal class ConfirmationSheetContent constructor(
    private val pagerState: PagerState,
    private val recipient: MutableState<Recipient>,
    private val selectedLegacyDetails: MutableState<List<Detail>>,
    private val viewModel: TransfersViewModel,
    private val resultError: MutableState<Result?>,
    private val resultSuccess: MutableState<Result?>,
    private val showRecipient: MutableState<Boolean>,
    private val showConfirmation: MutableState<Boolean>,
    private val selected: MutableState<Set<String>>,
) {
    @Composable
    operator fun invoke(
        modalScope: ColumnScope,
    ) {
        // A new ConfirmTransfer is built on each recomposition, but it reads the states only when
        // invoked, so it sees the page and recipient at submit time.
        TransfersConfirmationView(
            isReclaim = pagerState.currentPage == 1,
            legacyDetails = selectedLegacyDetails.value,
            transferringName =
                if (pagerState.currentPage == 0) {
                    "${recipient.value.firstName} ${recipient.value.lastName}"
                } else {
                    // Pages other than 0 pass no name. On page 0, first name "A" and last name "B"
                    // give "A B", and empty fields give a single space.
                    null
                },
            onSubmit =
                ConfirmTransfer(
                    pagerState,
                    viewModel,
                    resultError,
                    resultSuccess,
                    showRecipient,
                    showConfirmation,
                    selected,
                    recipient,
                ),
        )
    }
}
