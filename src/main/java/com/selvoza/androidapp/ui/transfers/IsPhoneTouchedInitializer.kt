/*
 * Builds a new Compose boolean state at false whenever invoked; the returned holder is never
 * cached or shared.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class IsPhoneTouchedInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
