package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.staticCompositionLocalOf

/** The icons in use: the library's own unless an integrator hands in others. */
val defaultIcons: SMIIcons = object : SMIIcons() {}

val localIcons = staticCompositionLocalOf { defaultIcons }

object SMITypes {
    val typography = Typography()
}
