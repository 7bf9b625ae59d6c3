/*
 * Holds two ExtendedColors sets, one for light mode and one for dark mode, built partly from the
 * palette constants. Both sets use the same confirmation green, and the text that sits on it flips
 * between white and black.
 */
package com.selvoza.androidapp.ui.theme

import androidx.compose.ui.graphics.Color

object MyExtendedColors {
    val Light = ExtendedColors(
        httSheetBg = grayBlue100,
        httTextOnBg = black,
        secondaryText = Color(color = 0xFF818181),
        cardHighlight = HometownPrimarySandstone,
        cardBorder = Color(0xFFBCBEC0),
        confirmation = Color(0xFF008256),
        onConfirmation = white)

    /**
     * For dark mode, text and background swap, with white httTextOnBg on a near-black gray950.
     */
    val Dark = ExtendedColors(
        httSheetBg = gray950,
        httTextOnBg = white,
        secondaryText = Color(color = 0xFFA3A3A3),
        cardHighlight = Color(0xFF2A2A24),
        cardBorder = Color(0xFF404044),
        confirmation = Color(0xFF008256),
        onConfirmation = black)
}
