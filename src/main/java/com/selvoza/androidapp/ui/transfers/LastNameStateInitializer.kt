/*
 * Creates a fresh Compose string state starting as the empty string; each call produces a distinct
 * holder.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class LastNameStateInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
