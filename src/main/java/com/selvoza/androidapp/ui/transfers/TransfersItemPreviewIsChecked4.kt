/*
 * Predicate returning true for any input string, whatever its value.
 */
package com.selvoza.androidapp.ui.transfers

internal object TransfersItemPreviewIsChecked4 : Function1<String, Boolean> {
  override fun invoke(it: String): Boolean {
    return true
  }
}
