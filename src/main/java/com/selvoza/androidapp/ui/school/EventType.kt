/*
 * Maps integer event codes to named types.
 */
package com.selvoza.androidapp.ui.school

enum class EventType(val value: Int) {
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
         * A code with no matching entry, such as 9, returns Unknown instead of throwing.
         */
        fun fromValue(value: Int): EventType {
            return EventType.values().find { it.value == value } ?: Unknown
        }
    }
}
