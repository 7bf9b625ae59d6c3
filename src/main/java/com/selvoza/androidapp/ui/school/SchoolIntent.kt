/*
 * MVI intents for the school screen: load, optionally from a legacy entity, and set favorite.
 */
package com.selvoza.androidapp.ui.school

import com.selvoza.fan.models.Entity

//region MVI
sealed class SchoolIntent {
    data class Load(val legacyEntity: Entity?) : SchoolIntent()
    data class UpdateFavorite(val isFavorite : Boolean) : SchoolIntent()
}
//endregion
