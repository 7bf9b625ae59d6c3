/*
 * Holds an event with its team and venue as nested objects; eventType is the raw code that
 * EventType.fromValue maps.
 */
package com.selvoza.androidapp.ui.school

data class Event(
    val id: Int,
    val name: String,
    val eventType: Int,
    val startT: Long,
    val endT: Long,
    val flyerUrl: String? = null,
    val team: Team? = null,
    val venue: Venue? = null,
    val contest: String? = null,
    val showOnTicketing: Int = 0,
) {
}
