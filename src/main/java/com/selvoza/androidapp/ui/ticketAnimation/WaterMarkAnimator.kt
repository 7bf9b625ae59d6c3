/*
 * Loads the watermark resource, installs it as the view's tiled background, and starts an
 * endlessly repeating linear animation that slides the tiles diagonally. Returns null when the
 * resource is missing or isn't a bitmap. The returned animator keeps running until the caller
 * cancels it.
 */
package com.selvoza.androidapp.ui.ticketAnimation

import android.animation.ValueAnimator
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.selvoza.androidapp.R

object WaterMarkAnimator {

    @JvmStatic
    fun animate(view: View, duration: Long, alpha: Int): ValueAnimator? {
        val drawable = ContextCompat.getDrawable(view.context, R.drawable.watermark) ?: return null
        if (drawable !is BitmapDrawable) return null
        drawable.alpha = alpha // Set alpha level (0–255)

        val animBackground = AnimatedTicketBackground(drawable).also {
            view.background = it
        }

        // Progress runs from 0 to 1 each cycle, moving offsetX from a full tile width down to 0
        // and offsetY from 0 up to a full tile height. Each cycle therefore shifts the grid by
        // exactly one tile, so the restart looks seamless. For example, a 200×100 tile at progress
        // 0.25 gives an offset of (150, 25).
        return ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                animBackground.setOffset(
                    drawable.intrinsicWidth * (1 - progress),
                    drawable.intrinsicHeight * progress
                )
            }
        }.also { it.start() }
    }
}
