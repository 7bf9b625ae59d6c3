/*
 * Retrofit endpoints that read a school by instance and numeric id, and, through legacy routes
 * keyed by an organization UUID, read an organization's events and entity. The companion constants
 * are dotted relation paths meant for the includes list of get, and each nested path such as
 * events.teams.schools names a relation under events.
 */
package com.selvoza.androidapp.data.services

import com.selvoza.androidapp.data.models.School
import com.selvoza.fan.models.Entity
import com.selvoza.fan.models.Event
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SchoolService {
    companion object {
        const val INCLUDE_EVENTS = "events"
        const val INCLUDE_EVENTS_TEAMS = "events.teams"
        const val INCLUDE_EVENTS_TEAMS_ACTIVITY_TYPES = "events.teams.activityTypes"
        const val INCLUDE_EVENTS_TEAMS_TEAM_GENDERS = "events.teams.teamGenders"
        const val INCLUDE_EVENTS_TEAMS_TEAM_LEVELS = "events.teams.teamLevels"
        const val INCLUDE_EVENTS_TEAMS_TEAM_SCHOOLS = "events.teams.schools"
        const val INCLUDE_EVENTS_TEAMS_TEAM_SEASONS = "events.teams.teamSeasons"
        const val INCLUDE_EVENTS_VENUES = "events.venues"
        const val INCLUDE_EVENTS_SCHOOLS = "events.schools"
        const val INCLUDE_EVENTS_SCHOOL_YEARS = "events.schoolYears"
    }

    /**
     * Retrofit sends includes as one include[] query parameter per list item. With the default
     * null it leaves the parameter out.
     */
    @GET("/api/schools/{instanceId}/{schoolId}")
    suspend fun get(
        @Path("instanceId") instanceId: String,
        @Path("schoolId") schoolId: Int,
        @Query("include[]") includes: List<String>? = null
    ): School

    /**
     * Unlike get, both legacy routes take the organization UUID string instead of an instance id
     * and school id.
     */
    @GET("/api/events/organization/{organizationUUID}/events")
    suspend fun legacyGetEvents(
        @Path("organizationUUID") organizationUUID: String
    ): List<Event>

    @GET("/api/organizations/{organizationUUID}")
    suspend fun legacyGetOrganization(
        @Path("organizationUUID") organizationUUID: String
    ): Entity
}
