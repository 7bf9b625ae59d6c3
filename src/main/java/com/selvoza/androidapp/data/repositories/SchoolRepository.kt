/*
 * Thin suspend wrappers over SchoolService: the school fetch always asks for events with their
 * venues and teams included, while the legacy calls look up an organization and its events by
 * UUID.
 */
package com.selvoza.androidapp.data.repositories

import com.selvoza.androidapp.data.models.School
import com.selvoza.androidapp.data.services.SchoolService
import com.selvoza.fan.models.Entity
import com.selvoza.fan.models.Event
import javax.inject.Inject

class SchoolRepository @Inject constructor(private val service: SchoolService) {


    suspend fun get(instanceId: String, schoolId: Int): School = service.get(instanceId, schoolId, listOf("events", "events.venues", "events.teams"))

    suspend fun legacyOrganizationGet(organizationUUID: String): Entity = service.legacyGetOrganization(organizationUUID)
    suspend fun legacyGetEvents(organizationUUID: String): List<Event> = service.legacyGetEvents(organizationUUID)


}
