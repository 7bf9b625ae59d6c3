/*
 * Declares the Room database at schema version 1 with school, event, team and venue tables,
 * exposing one DAO per table.
 */
package com.selvoza.androidapp.ui.school

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [
        SchoolEntity::class,
        EventEntity::class,
        TeamEntity::class,
        VenueEntity::class,
    ],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun schoolDao(): SchoolDao
    abstract fun eventDao(): EventDao
    abstract fun teamDao(): TeamDao
    abstract fun venueDao(): VenueDao
}
