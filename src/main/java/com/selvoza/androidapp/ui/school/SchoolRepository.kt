/*
 * Thin wrapper over SchoolApi that fixes which relations are embedded when a school is loaded and
 * passes the legacy calls through unchanged.
 */
package com.selvoza.androidapp.ui.school

import com.selvoza.fan.models.Entity
import javax.inject.Inject

class SchoolRepository @Inject constructor(
    private val api: SchoolApi,
) {
    /**
     * Asks for events with their venues and teams only; the other include names in SchoolApi are
     * not requested.
     */
    suspend fun get(instanceId: String, schoolId: Int) = api.get(
        instanceId = instanceId,
        schoolId = schoolId,
        includes = listOf(
            SchoolApi.INCLUDE_EVENTS,
            SchoolApi.INCLUDE_EVENTS_VENUES,
            SchoolApi.INCLUDE_EVENTS_TEAMS,
        )
    )

    //region legacy
    suspend fun legacyOrganizationGet(organizationUUID : String): Entity = api.legacyGetOrganization(organizationUUID)
    suspend fun legacyGetEvents(organizationUUID : String) = api.legacyGetEvents(organizationUUID)
    //endregion
}
