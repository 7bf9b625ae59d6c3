/*
 * A plain venue model with an id, a name and an address, and no Room annotations.
 */
package com.selvoza.androidapp.ui.school

data class Venue(val id: Int,
                 val name: String,
                 val address: String)
