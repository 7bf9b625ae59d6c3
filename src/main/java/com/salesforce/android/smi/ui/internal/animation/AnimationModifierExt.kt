/*
 * Paints an animated diagonal gradient behind a composable to produce a shimmer placeholder. An
 * infinite transition moves one float from 0 to shimmerWidth + durationMillis in each cycle. That
 * float sets where a linear gradient lies, built from the base color at each listed alpha. The
 * brush is then drawn as the background inside the given shape.
 */
package com.salesforce.android.smi.ui.internal.animation

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

import com.salesforce.android.smi.ui.internal.theme.SMIDimens

/**
 * composed gives each element using this modifier its own remembered transition rather than one
 * shared animation.
 */
internal fun Modifier.shimmerBackground(
    color: Color,
    shape: Shape = RoundedCornerShape(SMIDimens.Radius.dp16),
    gradientScale: List<Float> = listOf(1f, 0.5f, 0.3f, 0.5f, 1f),
    repeatMode: RepeatMode = RepeatMode.Restart,
    shimmerWidth: Int = 500,
    shimmerAngle: Float = 45f,
    durationMillis: Int = 1000,
) = composed {
    val infiniteAnimation = rememberInfiniteTransition("ShimmerEffectAnimation")
    // With defaults the value runs linearly from 0 to 1500 in 1000 ms, so the band sweeps from x
    // -500..0 to x 1000..1500; Restart then jumps back to 0.
    val animatedValue by infiniteAnimation.animateFloat(
        initialValue = 0f,
        targetValue = (shimmerWidth + durationMillis).toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = LinearEasing,
            ),
            repeatMode = repeatMode,
        ),
        label = "ShimmerEffectAnimation",
    )

    // Each alpha becomes one gradient stop; the defaults fade from full color at the edges to 0.3
    // in the middle.
    val colors = gradientScale.map { alpha -> color.copy(alpha = alpha) }
    // shimmerAngle is used as the end point's vertical pixel offset, so the defaults tilt the band
    // 45 px over its 500 px width.
    val brush = Brush.linearGradient(
        colors = colors,
        start = Offset(animatedValue - shimmerWidth, 0f),
        end = Offset(animatedValue, shimmerAngle),
    )

    background(brush, shape)
}
