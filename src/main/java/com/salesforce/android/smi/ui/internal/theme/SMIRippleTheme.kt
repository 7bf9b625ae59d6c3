/*
 * Supplies a ripple theme whose color is the given color or, when that is null, the branding
 * button-focus background. All four ripple state alphas come from that color's own alpha.
 */
@file:Suppress("DEPRECATION_ERROR") // RippleTheme: Material 3 reads it while LocalUseFallbackRippleImplementation is set.

package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class SMIRippleTheme(private val color: Color? = null): RippleTheme {
    @Composable
    override fun defaultColor(): Color {
        return color
            ?: MaterialTheme.branding.common.buttonFocusBackground
    }

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        // A color with alpha 0.2 gives 0.2 for every ripple state.
        defaultColor().alpha.let {
            return RippleAlpha(it, it, it, it)
        }
    }
}
