/*
 * Room DAO for the events table. Inserting a row whose id already exists replaces it, and both
 * queries return Flows that emit again whenever the table changes.
 */
package com.selvoza.androidapp.ui.school

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface EventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(events: List<EventEntity>)

    @Query("SELECT * FROM events")
    fun getAll(): Flow<List<EventEntity>>

    @Query("SELECT * FROM events WHERE schoolId = :schoolId")
    fun getBySchoolId(schoolId: Int): Flow<List<EventEntity>?>?
}
