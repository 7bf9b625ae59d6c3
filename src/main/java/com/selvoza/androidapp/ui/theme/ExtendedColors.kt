/*
 * Groups the extra color roles that the theme supplies alongside the standard color scheme.
 */
package com.selvoza.androidapp.ui.theme

import androidx.compose.ui.graphics.Color

data class ExtendedColors(
    val httSheetBg: Color,
    val httTextOnBg: Color,
    val secondaryText: Color,
    val cardHighlight: Color,
    val cardBorder: Color,
    val confirmation: Color,
    val onConfirmation: Color
)
