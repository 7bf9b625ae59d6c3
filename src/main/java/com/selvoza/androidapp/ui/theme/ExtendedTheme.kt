/*
 * Reads the ExtendedColors provided to the calling composition through LocalExtendedColors.
 */
package com.selvoza.androidapp.ui.theme

import androidx.compose.runtime.Composable

object ExtendedTheme {
    val colors: ExtendedColors
        @Composable get() = LocalExtendedColors.current
}
