package com.selvoza.androidapp.data.models

/**
 * An admission consists of the list of tickets the fan holds.
 */
data class Admission(val tickets: List<Ticket>)
