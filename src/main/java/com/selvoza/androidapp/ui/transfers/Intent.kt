/*
 * Actions for the transfers screen: load, send the chosen ids to a named recipient, or reclaim
 * them.
 */
package com.selvoza.androidapp.ui.transfers

sealed interface Intent {
    data object Load : Intent
    data class Transfer(
        val ids: Set<String>,
        val firstName: String,
        val lastName: String,
        val phone: String,
        val email: String?,
    ) : Intent

    data class Reclaim(
        val ids: Set<String>,
    ) : Intent
}
