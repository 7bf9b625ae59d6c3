/*
 * Holds the transfers screen's loaded details and its load and processing statuses. Data puts each
 * ticket of every non-isTS detail into an available, unavailable or transferred group, keyed by
 * detail id, once at construction. Result sums up a transfer or reclaim by comparing requested ids
 * with succeeded ones.
 */
package com.selvoza.androidapp.ui.transfers

import com.selvoza.androidapp.ui.common.Status
import com.selvoza.fan.models.Detail
import com.selvoza.fan.models.Ticket

data class State(
    val data: Data = Data(),
    val loading: Status<Unit> = Status.Idle,
    val processing: Status<Result> = Status.Idle,
) {
    data class Data(
        val details: List<Detail> = emptyList(),
    ) {
        val availableTickets: Map<Int, List<Ticket>>
        val unavailableTickets: Map<Int, List<Ticket>>
        val transferredTickets: Map<Int, List<Ticket>>

        init {
            val available = HashMap<Int, MutableList<Ticket>>()
            val unavailable = HashMap<Int, MutableList<Ticket>>()
            val transferred = HashMap<Int, MutableList<Ticket>>()

            for (detail in details) {
                // Details with isTS set add no tickets to any group.
                if (detail.isTS) continue
                for (ticket in detail.tickets) {
                    when {
                        // TRANSFERRED is checked first, so such a ticket is never available, even
                        // when allowShare is true.
                        ticket.status == Ticket.Status.TRANSFERRED ->
                            transferred.getOrPut(detail.id) { ArrayList() } += ticket

                        ticket.allowShare &&
                                ticket.status != Ticket.Status.RECIPIENT_OR_RECLAIMED &&
                                ticket.status != Ticket.Status.REDEEMED ->
                            available.getOrPut(detail.id) { ArrayList() } += ticket

                        else ->
                            unavailable.getOrPut(detail.id) { ArrayList() } += ticket
                    }
                }
            }

            // Copies into read-only lists. A detail id is a key only if that group has at least
            // one of its tickets.
            availableTickets =
                available.mapValues { it.value.toList() }
            unavailableTickets =
                unavailable.mapValues { it.value.toList() }
            transferredTickets =
                transferred.mapValues { it.value.toList() }
        }
    }

    data class Result(
        val type: Type,
        val requested: Set<String>,
        val succeeded: Map<String, String>,
        val failed: Map<String, String> = emptyMap(),
    ) {
        val requestCount get() = requested.size
        val successCount get() = succeeded.size
        /**
         * Derived from requested minus succeeded, not from the size of failed: 5 requested and 3
         * succeeded give 2.
         */
        val failCount get() = requestCount - successCount

        val isFullSuccess get() = successCount == requestCount
        val isPartialSuccess get() = successCount > 0 && successCount != requestCount
        /**
         * With no ids requested, isFailed and isFullSuccess are both true, since both counts are
         * 0.
         */
        val isFailed get() = successCount == 0

        enum class Type { TRANSFER, RECLAIM }
    }
}
