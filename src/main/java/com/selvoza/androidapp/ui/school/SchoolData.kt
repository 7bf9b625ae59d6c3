/*
 * Extension functions that convert between Room entities and domain models. Entities carry a
 * boxOffice string the domain models lack, so every toEntity call must be given one.
 */
package com.selvoza.androidapp.ui.school

/*
* Mappers (extension functions)
 */

fun SchoolEntity.toDomain(events: List<Event>? = null) = School(
    id = id,
    name = name,
    address = address,
    website = website,
    logoUrl = logoUrl,
    events = events
)

/**
 * The event row holds no team or venue objects, so callers must look them up and pass them in;
 * contest is not copied.
 */
fun EventEntity.toDomain(
    team: Team? = null,
    venue: Venue? = null
) = Event(
    id = id,
    name = name,
    eventType = eventType,
    startT = startT,
    endT = endT,
    flyerUrl = flyerUrl,
    team = team,
    venue = venue,
)

/**
 * Only the ids of team and venue are kept, null when absent; contest is dropped.
 */
fun Event.toEntity(boxOffice: String, schoolId: Int) = EventEntity(
    boxOffice = boxOffice,
    id = id,
    name = name,
    eventType = eventType,
    startT = startT,
    endT = endT,
    flyerUrl = flyerUrl,
    schoolId = schoolId,
    teamId = team?.id,
    venueId = venue?.id
)

fun TeamEntity.toDomain() = Team(
    id = id,
    teamName = teamName
)

fun Team.toEntity(boxOffice: String) = TeamEntity(
    boxOffice = boxOffice,
    id = id,
    teamName = teamName
)

fun VenueEntity.toDomain() = Venue(
    id = id,
    name = name,
    address = address
)

fun Venue.toEntity(boxOffice: String) = VenueEntity(
    boxOffice = boxOffice,
    id = id,
    name = name,
    address = address
)

/**
 * Events and instance are not part of the school row.
 */
fun School.toEntity(boxOffice: String) = SchoolEntity(
    boxOffice = boxOffice,
    id = id,
    name = name,
    address = address,
    website = website,
    logoUrl = logoUrl
)
