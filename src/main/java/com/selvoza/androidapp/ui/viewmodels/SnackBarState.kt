/*
 * One snack bar message; the random eventId keeps repeats distinct.
 */
package com.selvoza.androidapp.ui.viewmodels

import java.util.UUID

data class SnackBarState(
    var message: String,
    val eventId: UUID = UUID.randomUUID(),
)
