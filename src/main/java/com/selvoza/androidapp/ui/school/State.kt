/*
 * Describes the school screen as loading, as loaded with a school and favorite flag, or as an
 * error with a message.
 */
package com.selvoza.androidapp.ui.school

import com.selvoza.androidapp.data.models.School
import com.selvoza.fan.models.Entity

sealed interface State {
    data object Loading : State
    data class Loaded(
        val school: School,
        val isFavorite: Boolean,
        val legacyEntity: Entity
    ) : State

    data class Error(val message: String?) : State
}
