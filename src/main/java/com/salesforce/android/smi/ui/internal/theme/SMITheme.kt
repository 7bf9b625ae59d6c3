@file:Suppress("DEPRECATION_ERROR") // RippleTheme: Material 3 reads it while LocalUseFallbackRippleImplementation is set.

package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.LocalUseFallbackRippleImplementation
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.salesforce.android.smi.ui.internal.theme.colors.SMIBrandingTokens
import com.salesforce.android.smi.ui.internal.theme.colors.SMIColorSchemes

/**
 * Applies the SMI color schemes, icons, typography and ripple theme. Falls back to the default color schemes,
 * the currently provided icons and the system dark theme setting when no overrides are given.
 */
@Composable
internal fun SMITheme(
    colorsOverride: SMIColorSchemes? = null,
    iconsOverride: SMIIcons? = null,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val currentSchemes = colorsOverride ?: SMIColorSchemes.defaultColorSchemes()

    // Branding tokens follow the same dark-theme flag as the Material color scheme, so both stay
    // in step.
    CompositionLocalProvider(
        SMIColorSchemes.localBrandingTokens provides currentSchemes.currentBrandingTokens(darkTheme)
    ) {
        CompositionLocalProvider(
            localIcons provides (iconsOverride ?: localIcons.current)
        ) {
            MaterialTheme(
                colorScheme = currentSchemes.currentColorTokens(darkTheme).toColorScheme(),
                typography = SMITypes.typography
            ) {
                // Provided inside the branding scope because SMIRippleTheme falls back to
                // MaterialTheme.branding for its color.
                CompositionLocalProvider(LocalUseFallbackRippleImplementation provides true, LocalRippleTheme provides SMIRippleTheme(), content = content)
            }
        }
    }
}

val MaterialTheme.branding: SMIBrandingTokens
    @Composable get() = SMIColorSchemes.localBrandingTokens.current

val MaterialTheme.icons: SMIIcons
    @Composable get() = localIcons.current
