/*
 * Bundles a detail id, an optional selected id (null by default) and a guest flag.
 */
package com.selvoza.androidapp.ui.multiselect.contract

data class MultiSelectContext(
    val detailId: Int,
    val selectedId: String? = null,
    val isGuest: Boolean
)
