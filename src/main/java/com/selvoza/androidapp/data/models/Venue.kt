/*
 * Holds a venue's integer id, its name and a required address.
 */
package com.selvoza.androidapp.data.models

data class Venue(val id: Int, val name: String, val address: String)
