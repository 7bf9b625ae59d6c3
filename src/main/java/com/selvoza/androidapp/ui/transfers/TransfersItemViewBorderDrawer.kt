package com.selvoza.androidapp.ui.transfers

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

// Draws a full-width line of the given thickness along the top edge.
internal class TransfersItemViewBorderDrawer(
  private val borderColor: Color,
  private val borderSize: Dp,
) : Function1<DrawScope, Unit> {
  override fun invoke(drawScope: DrawScope) {
    // Converts the height from dp to pixels with this scope's density, so 2dp at density 3 gives
    // 6px. The width is read on every draw.
    drawScope.drawRect(borderColor, Offset.Zero, Size(drawScope.size.width, with(drawScope) { borderSize.toPx() }))
  }
}
