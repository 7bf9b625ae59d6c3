/*
 * Pairs a team's integer id with its name.
 */
package com.selvoza.androidapp.data.models

data class Team(
    val id: Int, val teamName: String
)
