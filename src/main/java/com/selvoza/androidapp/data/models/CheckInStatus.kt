/*
 * Lists the possible check-in outcomes and parses text into them.
 */
package com.selvoza.androidapp.data.models

enum class CheckInStatus {
    SUCCESSFUL, UNSUCCESSFUL, NOT_FOUND, OWNER_ERROR, TICKET_ALREADY_REDEEMED_ERROR, ALREADY_REDEEMED, UNKNOWN_SOURCE, UNKNOWN;

    companion object {
        /**
         * Matches entry names case-insensitively, so "successful" gives SUCCESSFUL; null or
         * unmatched text falls back to UNKNOWN.
         */
        fun fromString(value: String?) =
                entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
