/*
 * Copies a string set into an ArrayList and ignores the SaverScope argument.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.runtime.saveable.SaverScope

internal val SelectedSetSave: (SaverScope, Set<String>) -> ArrayList<String> = { _, value -> ArrayList(value) }
