/*
 * A plain team model with an id and a name, and no Room annotations.
 */
package com.selvoza.androidapp.ui.school

data class Team(val id: Int,
                val teamName: String)
