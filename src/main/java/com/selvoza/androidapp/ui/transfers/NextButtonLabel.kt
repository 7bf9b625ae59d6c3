/*
 * Labels the Next button with the selection size: three selected ids give "Next (3)", and reading
 * selected.value makes the label recompose on change.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class NextButtonLabel(private val selected: MutableState<Set<String>>) {
    @Composable
    operator fun RowScope.invoke() {
        Text("Next (${selected.value.size})")
    }
}
