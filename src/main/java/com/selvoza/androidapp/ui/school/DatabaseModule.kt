/*
 * Builds the app's single Room database from the application context and provides its four DAOs
 * for injection, so every DAO works against that one shared instance.
 */
package com.selvoza.androidapp.ui.school

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideAppDatabase(
        @ApplicationContext appContext: Context
    ): AppDatabase {
        // If the stored schema version does not match the declared one and no migration exists,
        // Room drops and recreates the tables. Cached rows are lost instead of the app failing to
        // open the database.
        return Room.databaseBuilder(
            appContext,
            AppDatabase::class.java,
            "app_database_0.db"
        )
        .fallbackToDestructiveMigration()
        .build()
    }

    @Provides
    fun provideSchoolDao(db: AppDatabase): SchoolDao = db.schoolDao()

    @Provides
    fun provideEventDao(db: AppDatabase): EventDao = db.eventDao()

    @Provides
    fun provideTeamDao(db: AppDatabase): TeamDao = db.teamDao()

    @Provides
    fun provideVenueDao(db: AppDatabase): VenueDao = db.venueDao()
}
