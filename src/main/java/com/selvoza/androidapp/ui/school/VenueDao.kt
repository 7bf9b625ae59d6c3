/*
 * Room data access for the venues table: it watches all rows, fetches rows by id, and inserts
 * lists of rows.
 */
package com.selvoza.androidapp.ui.school

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface VenueDao {
    @Query ("SELECT * FROM venues")
    /**
     * Returns a Flow that emits the whole list again each time the venues table changes.
     */
    fun getAll(): Flow<List<VenueEntity>>

    @Query ("SELECT * FROM venues WHERE id IN (:ids)")
    /**
     * Ids without a matching row are skipped, so the result can be shorter than the input list.
     */
    suspend fun getAllByIds(ids: List<Int>): List<VenueEntity>

    /**
     * A row whose id already exists replaces the stored row instead of failing.
     */
    @Insert (onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(venues: List<VenueEntity>)
}
