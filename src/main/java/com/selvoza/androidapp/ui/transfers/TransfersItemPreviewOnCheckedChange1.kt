/*
 * Two-argument callback that ignores both its id and Boolean flag.
 */
package com.selvoza.androidapp.ui.transfers

internal object TransfersItemPreviewOnCheckedChange1 : Function2<String, Boolean, Unit> {
  override fun invoke(id: String, checked: Boolean) {
  }
}
