/*
 * Represents the school screen as one of three states: loading, loaded, or error.
 */
package com.selvoza.androidapp.ui.school

import com.selvoza.fan.models.Entity

sealed interface SchoolState {
    object Loading : SchoolState
    data class Loaded(
        val school: School,
        val isFavorite: Boolean,
        val legacyEntity: Entity
    ) : SchoolState
    /**
     * The message may be null, so an error can carry no text.
     */
    data class Error(val message: String?) : SchoolState
}
