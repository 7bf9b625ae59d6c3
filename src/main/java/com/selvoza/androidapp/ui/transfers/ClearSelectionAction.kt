/*
 * Empties the shared selection set, so every composable reading that state recomposes with nothing
 * selected.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState

internal class ClearSelectionAction(private val selected: MutableState<Set<String>>) : () -> Unit {
    override fun invoke() {
        selected.value = emptySet()
    }
}
