package com.selvoza.androidapp.ui.school

import androidx.navigation.NavController
import com.selvoza.fan.models.Entity

/**
 * What SchoolFragment hands to SchoolScreen through LocalSchoolContext.
 */
internal data class SchoolContext(
    val navController: NavController,

    /**
     * The [Entity] from the legacy models, if any.
     */
    val legacyEntity: Entity?
)
