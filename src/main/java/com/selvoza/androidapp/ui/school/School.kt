/*
 * Domain model of a school, with optional contact fields, events and owning instance.
 */
package com.selvoza.androidapp.ui.school

data class School(
    val id: Int,
    val name: String,
    val address: String? = null,
    val website: String? = null,
    val logoUrl: String? = null,
    val events: List<Event>? = null,
    val instance: Instance? = null,
)
