/*
 * Each invocation inverts the Boolean in state, so two calls restore it.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState

internal class TransfersItemViewToggleExpanded(
  private val state: MutableState<Boolean>,
) : Function0<Unit> {
  override fun invoke() {
    state.value = !state.value
  }
}
