/*
 * Builds a School from a legacy entity, converting each legacy event through legacyEventToEvent.
 */
package com.selvoza.androidapp.data.models

import com.selvoza.fan.models.Entity
import org.json.JSONException

@Throws(JSONException::class)
fun legacyEntityToSchool(
    legacyEntity: Entity,
    legacyEvents: List<com.selvoza.fan.models.Event>
): School {
    // website and instance stay null, and one failing event conversion fails the whole call.
    return School(
        id = legacyEntity.sourceId,
        name = legacyEntity.name,
        address = legacyEntity.location,
        logoUrl = legacyEntity.image,
        events = legacyEvents.map { legacyEventToEvent(it) }.toList(),
    )
}
