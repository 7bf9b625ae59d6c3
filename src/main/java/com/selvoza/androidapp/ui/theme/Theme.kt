/*
 * Picks a light or dark Material color scheme and a matching set of extended colors from one flag,
 * then exposes both to the content. The extended colors travel through a composition local
 * provided around MaterialTheme, so content can read both the standard and the extended palette.
 * Reading LocalExtendedColors anywhere outside AppTheme throws.
 */
package com.selvoza.androidapp.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Secondary and tertiary reuse the primary blues, so components using those roles look the same as
 * primary ones.
 */
private val lightScheme = lightColorScheme(
    primary = bluePrimary1,
    onPrimary = white, // Text, icons on primary
    primaryContainer = bluePrimary2,
    onPrimaryContainer = white,

    secondary = bluePrimary1,
    onSecondary = black,
    secondaryContainer = bluePrimary2,
    onSecondaryContainer = black,

    tertiary = bluePrimary1,
    onTertiary = white,
    tertiaryContainer = bluePrimary2,
    onTertiaryContainer = white,

    background = gray150, // Background of most screens
    onBackground = black,
    surface = white,
    onSurface = black,
    surfaceVariant = Color(0xFFEFF0F0),
    onSurfaceVariant = black,

    error = red500, //error colors
    onError = white, // Text/icons on error states
    errorContainer = red300,
    onErrorContainer = white,
)

/**
 * Mirrors the light scheme, but uses blue300 for the accent roles and bluePrimary1 for their
 * containers. Surface is pure black, while background and surfaceVariant share one slightly
 * lighter gray.
 */
private val darkScheme = darkColorScheme(
    primary = blue300,
    onPrimary = white,
    primaryContainer = bluePrimary1,
    onPrimaryContainer = white,

    secondary = blue300,
    onSecondary = black,
    secondaryContainer = bluePrimary1,
    onSecondaryContainer = black,

    tertiary = blue300,
    onTertiary = white,
    tertiaryContainer = bluePrimary1,
    onTertiaryContainer = white,

    background = Color(0xFF1C1C1F), // Primary background color (screen bg)
    onBackground = white,
    surface = black,
    onSurface = white,
    surfaceVariant = Color(0xFF1C1C1F),
    onSurfaceVariant = white,

    error = red300, //error colors
    onError = white, //error colors
    errorContainer = red300,
    onErrorContainer = white,
)

/**
 * The default factory throws, so a read with no provider above it fails at composition time
 * instead of silently using a fallback palette. Because the local is static, changing the provided
 * value recomposes the whole provided subtree.
 */
val LocalExtendedColors: ProvidableCompositionLocal<ExtendedColors> = staticCompositionLocalOf {
    error("No ExtendedColors provided")
}

@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // darkTheme defaults to the system setting, but callers can force either palette.
    val colorScheme = if (darkTheme) darkScheme else lightScheme
    val extendedColors = if (darkTheme) MyExtendedColors.Dark else MyExtendedColors.Light

    // The provider wraps MaterialTheme, so everything inside content sees both the extended colors
    // and the Material scheme.
    CompositionLocalProvider(LocalExtendedColors provides extendedColors) {
        MaterialTheme(
            colorScheme = colorScheme,
            content = content
        )
    }
}
