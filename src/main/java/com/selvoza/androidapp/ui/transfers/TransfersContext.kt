/*
 * Holds the navigation controller and fragment arguments that are passed to the transfers screen
 * through a composition local.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.navigation.NavController

data class TransfersContext(
    val navController: NavController,
    val eventId: String?,
    val ticketId: String?,
    val isReclaim: Boolean
)
