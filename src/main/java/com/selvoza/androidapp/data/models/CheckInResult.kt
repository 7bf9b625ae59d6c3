/*
 * Pairs a check-in status with an optional message that defaults to null.
 */
package com.selvoza.androidapp.data.models

data class CheckInResult(
        val status: CheckInStatus,
        val message: String? = null
)
