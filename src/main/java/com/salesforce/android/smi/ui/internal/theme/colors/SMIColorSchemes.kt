/*
 * Holds a light and a dark set of base colours, turns either set into a Material colour scheme,
 * and hands out the matching branding tokens for the theme in use. Both SMIBrandingTokens
 * instances are built when the object is constructed, so each lookup only chooses between stored
 * values. The companion supplies a default pair and a composition local that falls back to the
 * default light branding.
 */
package com.salesforce.android.smi.ui.internal.theme.colors

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The base colours of one theme (light or dark), from which the Material colour scheme and the branding tokens
 * are made.
 */
data class SMIColorTokens(
    val isDark: Boolean,
    val primary: Color,
    val onPrimary: Color,
    val background: Color,
    val onBackground: Color,
    val surface: Color,
    val onSurface: Color,
    val muted: Color,
    val border: Color,
    val error: Color,
) {
    /**
     * Material's surface and onSurface take the theme's background colours, and the token surface
     * moves to surfaceVariant, so Material components drawn on surface match the page; roles not
     * passed keep the defaults of whichever builder isDark selects.
     */
    fun toColorScheme(): ColorScheme = if (isDark) {
        darkColorScheme(primary = primary, onPrimary = onPrimary, background = background, onBackground = onBackground,
            surface = background, onSurface = onBackground, surfaceVariant = surface, onSurfaceVariant = onSurface, error = error)
    } else {
        lightColorScheme(primary = primary, onPrimary = onPrimary, background = background, onBackground = onBackground,
            surface = background, onSurface = onBackground, surfaceVariant = surface, onSurfaceVariant = onSurface, error = error)
    }
}

/**
 * The colours of the messaging UI, light and dark; an integrator may hand in its own.
 */
class SMIColorSchemes(
    private val light: SMIColorTokens,
    private val dark: SMIColorTokens,
) {
    private val lightBranding = SMIBrandingTokens(light)
    private val darkBranding = SMIBrandingTokens(dark)

    /**
     * The darkTheme argument alone picks the set; the tokens' own isDark flag is not consulted
     * here.
     */
    fun currentColorTokens(darkTheme: Boolean): SMIColorTokens = if (darkTheme) dark else light

    fun currentBrandingTokens(darkTheme: Boolean): SMIBrandingTokens = if (darkTheme) darkBranding else lightBranding

    companion object {
        fun defaultColorSchemes() = SMIColorSchemes(
            light = SMIColorTokens(
                isDark = false, primary = Color(0xFF0B5CAB), onPrimary = Color.White, background = Color.White,
                onBackground = Color(0xFF181818), surface = Color(0xFFEEF1F6), onSurface = Color(0xFF181818),
                muted = Color(0xFF747474), border = Color(0xFFC9C9C9), error = Color(0xFFBA0517),
            ),
            dark = SMIColorTokens(
                isDark = true, primary = Color(0xFF78B0FD), onPrimary = Color(0xFF001639), background = Color(0xFF181818),
                onBackground = Color(0xFFF3F3F3), surface = Color(0xFF2E2E2E), onSurface = Color(0xFFF3F3F3),
                muted = Color(0xFFAEAEAE), border = Color(0xFF5C5C5C), error = Color(0xFFFE8F7D),
            ),
        )

        /**
         * Used only when no provider supplies branding tokens: it builds a fresh default pair and
         * takes its light branding, so a missing provider shows light colours even in dark mode.
         */
        val localBrandingTokens = staticCompositionLocalOf { defaultColorSchemes().currentBrandingTokens(false) }
    }
}
