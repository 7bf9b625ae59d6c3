/*
 * Tiles one bitmap across its whole bounds, shifting the tile grid by an offset supplied from
 * outside. setOffset stores the offset and invalidates, so the next draw repaints the grid at its
 * new position. Alpha and color filter are passed on to the wrapped bitmap drawable, which does
 * all the drawing.
 */
package com.selvoza.androidapp.ui.ticketAnimation

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class AnimatedTicketBackground(private val bitmapDrawable: BitmapDrawable) : Drawable() {
    private var offsetX = 0f
    private var offsetY = 0f
    private val paint = Paint()

    override fun draw(canvas: Canvas) {
        val bitmapWidth = bitmapDrawable.intrinsicWidth
        val bitmapHeight = bitmapDrawable.intrinsicHeight
        val width = bounds.width()
        val height = bounds.height()

        // The grid starts at the negative offset so the pattern appears to scroll. For example,
        // with 100-pixel tiles and offsetX 30, columns start at -30, 70, 170 and so on until they
        // pass the width.
        var x = -offsetX.toInt()
        while (x < width) {
            var y = -offsetY.toInt()
            while (y < height) {
                // The one wrapped drawable is re-bounded for each tile, so it ends up holding the
                // last tile's bounds.
                bitmapDrawable.setBounds(x, y, x + bitmapWidth, y + bitmapHeight)
                bitmapDrawable.draw(canvas)
                y += bitmapHeight
            }
            x += bitmapWidth
        }
    }

    fun setOffset(offsetX: Float, offsetY: Float) {
        this.offsetX = offsetX
        this.offsetY = offsetY
        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        bitmapDrawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        bitmapDrawable.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java.")
    override fun getOpacity(): Int {
        // Reports translucent no matter what alpha is set.
        return PixelFormat.TRANSLUCENT
    }
}
