/*
 * Holds an event's id, name, integer type code and start and end times, plus an optional flyer
 * URL, team, venue and contest, and a ticketing flag that defaults to 0; a nested Type enum maps
 * integer codes to named kinds.
 */
package com.selvoza.androidapp.data.models

data class Event (
    val id: Int,
    val name: String,
    val eventType: Int,
    val startT: Long,
    val endT: Long,
    val flyerUrl: String? = null,
    val team: Team? = null,
    val venue: Venue? = null,
    val contest: String? = null,
    val showOnTicketing: Int = 0
) {
    enum class Type constructor (val value: Int) {
        Unknown(0),
        TicketedEvent(1),
        Registration(2),
        FreeEvent(3),
        SeasonPass(4),
        ExternalTicketing(5),
        SeasonTicket(6),
        Reserved(7);

        companion object {
            /**
             * Any code with no matching entry falls back to Unknown, so fromValue(4) returns
             * SeasonPass while fromValue(8) returns Unknown.
             */
            fun fromValue(value: Int) = entries.firstOrNull {it.value == value} ?: Unknown
        }
    }
}
