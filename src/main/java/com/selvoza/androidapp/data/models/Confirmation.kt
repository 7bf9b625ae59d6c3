package com.selvoza.androidapp.data.models

import com.selvoza.fan.models.Detail

/**
 * Confirmation data for a completed purchase.
 *
 * @property orderId Order ID
 * @property receiptEmail Email address that order receipt was sent to
 * @property isMultiEvent Flag indicating if this order contains tickets to more than one event
 * @property events Array of information about the event(s) contained in this order
 * @property roktAttributes Rokt partner attributes
 */
data class Confirmation(
        val orderId: Int,
        val receiptEmail: String,
        val isMultiEvent: Boolean,
        val events: List<Event>,
        val roktAttributes: Map<String, Any>
) {
    /**
     * Per-event entry of a Confirmation, separate from the top-level Event model. Unlike that
     * model's startT and endT, start and end here are nullable, as are detailId, boxOffice and
     * schoolUnifiedId.
     */
    data class Event(
        val ticketCount: Int,
        val eventName: String,
        val detailId: Int?,
        val isPasses: Boolean,
        val isSelfCheckIn: Boolean,
        val allDigitalOnly: Boolean,
        val start: Long?,
        val end: Long?,
        val venueName: String,
        val venueAddress: String,
        val boxOffice: String?,
        val schoolUnifiedId: String?,
        val legacyDetail: Detail
    )
}
