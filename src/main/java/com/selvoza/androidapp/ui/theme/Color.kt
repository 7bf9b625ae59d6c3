/*
 * Defines the app's shared palette as top-level Compose Color constants, each built from a 32-bit
 * ARGB literal in 0xAARRGGBB order. Every value here starts with FF, so all of them are fully
 * opaque. Theme objects such as MyExtendedColors refer to these by name, for example grayBlue100
 * and gray950 as sheet backgrounds.
 */
package com.selvoza.androidapp.ui.theme

import androidx.compose.ui.graphics.Color

// HTT Colors
val black = Color(color = 0xFF000000)
val white = Color(color = 0xFFFFFFFF)

/**
 * Each literal reads as alpha, red, green and blue bytes: blue100 0xFF4DD8FF is alpha FF, red 4D,
 * green D8, blue FF.
 */
val blue100 = Color(color = 0xFF4DD8FF)
val blue200 = Color(color = 0xFF419CED)
val blue300 = Color(color = 0xFF318CDD)
val blue400 = Color(color = 0xFF1975D2)
val blue700 = Color(color = 0xFF003C99)
val blue900 = Color(color = 0xFF1975D2)

val bluePrimary1 = Color(color = 0xFF005CB9)
val bluePrimary2 = Color(color = 0xFF00488E)

val red300 = Color(color = 0xFFEF4F4F)
val red500 = Color(color = 0xFFDA0101)

val gray150 = Color(color = 0xFFF1F2F2)

val gray600 = Color(color = 0xFF474848)
val gray800 = Color(color = 0xFF303135)
val gray900 = Color(color = 0xFF202125)
val gray950 = Color(color = 0xFF191919)
val gray1100 = Color(color = 0xFF0C0C0F)
val grayVariant50 = Color(color = 0xFFEEEEEE)
val grayBlue100 = Color(color = 0xFFF0F3FB)

val httBorderLight = Color(color = 0xFFE5E9EC)

val HometownPrimaryMidnight = Color(color = 0xFF171C22)
val HometownPrimaryDeepOcean = Color(color = 0xFF182542)
val HometownPrimaryBlue = Color(color = 0xFF0372FF)
val HometownPrimaryAzure = Color(color = 0xFF97CFDD)
val HometownPrimarySandstone = Color(color = 0xFFFAF7F0)

val HometownSecondarySky = Color(color = 0xFF00CDBE)
val HometownSecondarySkyActive = Color(color = 0xFFB815EF)
val HometownSecondaryYellow = Color(color = 0xFFFCB22B)
val HometownSecondaryYellowActive = Color(color = 0xFFFEE8BF)
val HometownSecondaryLilac = Color(color = 0xFFC8BEFF)
val HometownSecondaryLilacActive = Color(color = 0xFFE7E4FF)

/**
 * Green and red each pair a strong base with a lighter Active tint, for example 0xFF2F855A against
 * 0xFFD3F8E2.
 */
val HometownCustomGreen = Color(color = 0xFF2F855A)
val HometownCustomGreenActive = Color(color = 0xFFD3F8E2)
val HometownCustomRed = Color(color = 0xFFE53E3E)
val HometownCustomRedActive = Color(color = 0xFFFFB4B4)
