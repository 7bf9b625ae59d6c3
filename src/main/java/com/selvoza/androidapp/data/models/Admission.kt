package com.selvoza.androidapp.data.models

import com.selvoza.fan.models.Ticket

/**
 * An admission consists of the list of tickets the fan holds.
 */
data class Admission(val tickets: List<Ticket>)
