/*
 * Reading LocalConfirmationContext with no provider above it throws IllegalStateException at
 * composition time.
 */
package com.selvoza.androidapp.ui.confirmation

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalConfirmationContext: ProvidableCompositionLocal<ConfirmationContext> = staticCompositionLocalOf {
    error("No ConfirmationContext provided")
}
