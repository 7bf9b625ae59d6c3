/*
 * Makes a MultiSelectContext available to every composable below a provider.
 */
package com.selvoza.androidapp.ui.multiselect.contract

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Reading it without a provider above throws IllegalStateException from error().
 */
val LocalMultiSelectContext: ProvidableCompositionLocal<MultiSelectContext>
        = staticCompositionLocalOf { error("No MultiSelectContext provided") }
