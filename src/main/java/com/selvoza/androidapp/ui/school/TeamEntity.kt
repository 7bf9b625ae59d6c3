/*
 * A Room row in the teams table, keyed by id.
 */
package com.selvoza.androidapp.ui.school

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The teamName property is stored in a column called name.
 */
@Entity(tableName = "teams")
data class TeamEntity(val boxOffice: String,
                   @PrimaryKey val id: Int,
                   @ColumnInfo(name = "name") val teamName: String)
