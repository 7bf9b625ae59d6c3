/*
 * Lists three intents: load by detail id, reset, and check in a list of ids with a guest flag.
 */
package com.selvoza.androidapp.ui.multiselect.contract

sealed interface MultiSelectIntent {
    data class Load(val detailId: Int) : MultiSelectIntent
    data object Reset : MultiSelectIntent
    data class CheckIn(
        val selectedIds: List<String>,
        val isGuest: Boolean
    ) : MultiSelectIntent
}
