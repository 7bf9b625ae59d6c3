/*
 * Two intent types: Load, carrying an optional legacy Entity, and UpdateFavorite, carrying an
 * isFavorite flag.
 */
package com.selvoza.androidapp.ui.school

import com.selvoza.fan.models.Entity

internal sealed interface Intent {
    data class Load(
        val legacyEntity: Entity?
    ) : Intent

    data class UpdateFavorite(
        val isFavorite: Boolean
    ) : Intent
}
