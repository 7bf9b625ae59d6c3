/*
 * Room row for a school. The primary key is boxOffice, not id, so the same school id can be stored
 * once per boxOffice value.
 */
package com.selvoza.androidapp.ui.school

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "school")
data class SchoolEntity(
    @PrimaryKey
    val boxOffice: String,
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "address")
    val address: String?,
    @ColumnInfo(name = "website")
    val website: String?,
    @ColumnInfo(name = "logoUrl")
    val logoUrl: String?,
)
