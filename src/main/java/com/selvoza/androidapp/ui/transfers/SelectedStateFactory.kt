/*
 * Supplies a new MutableState holding an empty string set on each call.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal val SelectedStateFactory: () -> MutableState<Set<String>> = { mutableStateOf(emptySet()) }
