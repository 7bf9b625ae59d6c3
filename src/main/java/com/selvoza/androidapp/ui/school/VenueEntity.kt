/*
 * A Room row in the venues table, keyed by id.
 */
package com.selvoza.androidapp.ui.school

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * No column is renamed, so each column takes the name of its property.
 */
@Entity(tableName = "venues")
data class VenueEntity(val boxOffice: String,
                       @PrimaryKey val id: Int,
                       val name: String,
                       val address: String)
