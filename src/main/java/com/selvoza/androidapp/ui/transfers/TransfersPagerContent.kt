/*
 * Builds one pager page of the transfers list: page 1 lists details that have transferred tickets,
 * and any other page lists details with available or unavailable tickets. The page filters
 * data.details, then fills a LazyColumn with error and success banners (page 1 only), a subtitle
 * and one TransfersItemView per detail, or an EmptyPlaceholder when nothing passes the filter.
 * Selection is shared with the rows through the selected state, wrapped in TicketSelectedChecker
 * and TicketCheckedChanged.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selvoza.fan.models.Detail

internal class TransfersPagerContent(
    private val data: State.Data,
    private val context: TransfersContext,
    private val listState: LazyListState,
    private val resultError: MutableState<Result?>,
    private val selectedLegacyDetails: MutableState<List<Detail>>,
    private val resultSuccess: MutableState<Result?>,
    private val selected: MutableState<Set<String>>,
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        val allDetails = data.details
        // A detail with no entry in the relevant map counts as empty through orEmpty, so it is
        // dropped instead of failing.
        val details = allDetails.filter { detail ->
            if (page == 1) {
                data.transferredTickets[detail.id].orEmpty().isNotEmpty()
            } else {
                val available = data.availableTickets[detail.id].orEmpty()
                val unavailable = data.unavailableTickets[detail.id].orEmpty()
                available.isNotEmpty() || unavailable.isNotEmpty()
            }
        }
        if (context.isReclaim && page == 1 || !context.isReclaim && page == 0) {
            // The index of the selected event is looked up but not used.
            details.indexOfFirst { it.event.id == context.eventId }
        }
        // Since && binds tighter than ||, only the page matching the mode gets an expanded event:
        // page 1 when reclaiming, page 0 otherwise. Reclaiming on page 0 gives null, so no row
        // starts expanded.
        val selectedEventId = if (context.isReclaim && page == 1 || !context.isReclaim && page == 0) context.eventId else null

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 64.dp),
        ) {
            if (page == 1) {
                // Banners are emitted before the subtitle, so the latest results sit at the top of
                // page 1.
                resultError.value?.let {
                    item {
                        TransfersErrorItem(it, selectedLegacyDetails, resultError)(this)
                    }
                }
                resultSuccess.value?.let {
                    item {
                        TransfersSuccessItem(it, selectedLegacyDetails, resultSuccess)(this)
                    }
                }
            }
            if (details.isNotEmpty()) {
                item {
                    TransfersSubtitleItem(page)(this)
                }
                // Rows are keyed by detail.id so they keep their state when the filtered list
                // changes; LazyColumn requires these keys to be unique within the page.
                items(
                    details.size,
                    key = { idx -> details[idx].id },
                    contentType = { null }
                ) { idx ->
                    val detail = details[idx]
                    TransfersItemView(
                        detail = detail,
                        selectableTickets = if (page == 1) {
                            data.transferredTickets[detail.id].orEmpty()
                        } else {
                            data.availableTickets[detail.id].orEmpty()
                        },
                        unavailableTickets = if (page == 1) {
                            emptyList()
                        } else {
                            data.unavailableTickets[detail.id].orEmpty()
                        },
                        isChecked = remember(selected) { TicketSelectedChecker(selected) },
                        onCheckedChange = remember(selected) { TicketCheckedChanged(selected) },
                        expanded = detail.event.id == selectedEventId,
                        active = detail.event.id == LocalTransfersContext.current.eventId,
                        isReclaim = page == 1,
                    )
                }
            } else {
                item {
                    EmptyPlaceholder()
                }
            }
        }
    }
}
