/*
 * Stores one event row, keyed by id, referring to its school by id and optionally to a team and
 * venue.
 */
package com.selvoza.androidapp.ui.school

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "events")
data class EventEntity(
    val boxOffice: String,

    @PrimaryKey
    val id: Int,

    val name: String,
    val eventType: Int,
    val startT: Long,
    val endT: Long,
    val flyerUrl: String?,

    val schoolId: Int,

    val teamId: Int?,
    val venueId: Int?,
)
