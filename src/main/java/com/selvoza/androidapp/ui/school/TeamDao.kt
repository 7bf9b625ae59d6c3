/*
 * Room data access for the teams table: it watches all rows, fetches rows by id, and inserts lists
 * of rows.
 */
package com.selvoza.androidapp.ui.school

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface TeamDao {
    @Query ("SELECT * FROM teams")
    /**
     * Returns a Flow that emits the whole list again each time the teams table changes.
     */
    fun getAll(): Flow<List<TeamEntity>>

    @Query ("SELECT * FROM teams WHERE id IN (:ids)")
    /**
     * Ids without a matching row are skipped, so the result can be shorter than the input list.
     */
    suspend fun getAllByIds(ids: List<Int>): List<TeamEntity>

    /**
     * A row whose id already exists replaces the stored row instead of failing.
     */
    @Insert (onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(teams: List<TeamEntity>)
}
