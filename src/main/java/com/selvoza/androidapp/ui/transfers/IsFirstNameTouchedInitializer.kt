/*
 * Acts as a factory for a fresh Compose flag that starts false, building a new one per call.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class IsFirstNameTouchedInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
