/*
 * Supplies a new MutableState<Boolean> that starts as false on each call.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal val ShowRecipientStateFactory: () -> MutableState<Boolean> = { mutableStateOf(false) }
