/*
 * Retrofit endpoints that load a school, plus two older calls for an organization and its events.
 * The companion holds relation names that get sends as repeated include[] query values, so the
 * server embeds related data in the same response.
 */
package com.selvoza.androidapp.ui.school

import com.selvoza.fan.models.Entity
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SchoolApi {
    /**
     * Retrofit fills the two path segments from the arguments; a null includes list sends no
     * include[] parameter at all.
     */
    @GET("/api/schools/{instanceId}/{schoolId}")
    suspend fun get(
        @Path("instanceId") instanceId: String,
        @Path("schoolId") schoolId: Int,
        @Query("include[]") includes: List<String>? = null
    ): School

    // region legacy
    @GET("/api/organizations/{organizationUUID}")
    suspend fun legacyGetOrganization(@Path("organizationUUID") organizationUUID: String): Entity

    @GET("/api/events/organization/{organizationUUID}/events")
    suspend fun legacyGetEvents(@Path("organizationUUID") organizationUUID: String): List<com.selvoza.fan.models.Event>

    // endregion

    companion object {
        const val INCLUDE_EVENTS = "events"
        const val INCLUDE_EVENTS_TEAMS = "events.teams"
        const val INCLUDE_EVENTS_SCHOOLS = "events.schools"
        const val INCLUDE_EVENTS_VENUES = "events.venues"
        const val INCLUDE_EVENTS_SCHOOL_YEARS = "events.schoolYears"
        // Dotted names reach nested relations, for example the genders of the teams of each
        // embedded event.
        const val INCLUDE_EVENTS_TEAMS_TEAM_GENDERS = "events.teams.teamGenders"
        const val INCLUDE_EVENTS_TEAMS_TEAM_LEVELS = "events.teams.teamLevels"
        const val INCLUDE_EVENTS_TEAMS_TEAM_SCHOOLS = "events.teams.schools"
        const val INCLUDE_EVENTS_TEAMS_TEAM_SEASONS = "events.teams.teamSeasons"
        const val INCLUDE_EVENTS_TEAMS_ACTIVITY_TYPES = "events.teams.activityTypes"
    }
}
