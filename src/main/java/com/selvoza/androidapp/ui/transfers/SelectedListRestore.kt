/*
 * Turns a saved string list back into a set, so duplicates collapse.
 */
package com.selvoza.androidapp.ui.transfers

internal val SelectedListRestore: (ArrayList<String>) -> Set<String> = { list -> list.toSet() }
