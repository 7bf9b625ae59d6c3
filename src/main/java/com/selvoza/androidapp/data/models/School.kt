/*
 * Describes a school with optional contact details, logo, events and instance settings.
 */
package com.selvoza.androidapp.data.models

data class School(
    val id: Int,
    val name: String,
    val address: String? = null,
    val website: String? = null,
    val logoUrl: String? = null,
    val events: List<Event>? = null,
    val instance: Instance? = null,
)
