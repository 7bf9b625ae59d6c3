package com.selvoza.androidapp.ui.school

import androidx.navigation.NavController
import com.selvoza.fan.models.Entity

/**
 * Private, so this type is visible only within this file.
 */
private data class SchoolContext(
    val navController: NavController,

    /**
     * The [Entity] from the legacy models, if any.
     */
    val legacyEntity: Entity?
)
