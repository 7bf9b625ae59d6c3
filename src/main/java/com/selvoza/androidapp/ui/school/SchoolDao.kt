/*
 * Room access to the school table: an observable lookup by id and an insert that overwrites on
 * primary-key conflict.
 */
package com.selvoza.androidapp.ui.school

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SchoolDao {

    /**
     * id is not the primary key, so limit 1 picks one row among copies stored under different
     * boxOffice values.
     */
    @Query("select * from school where id = :id limit 1")
    fun getById(id : Int): Flow<SchoolEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(school : SchoolEntity)
}
