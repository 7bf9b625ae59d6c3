/*
 * Converts between the legacy fan models and the current school and event models. The link between
 * the two event forms is the unified id, kept in the legacy event as sourceUUID and in the current
 * Event as a JSON object string in contest.
 */
package com.selvoza.androidapp.ui.school

import com.google.gson.JsonParser
import com.selvoza.fan.models.Entity
import org.json.JSONObject

//region legacy
fun Event.toLegacy(legacyEntity: Entity) = com.selvoza.fan.models.Event().also {
    it.source = legacyEntity.sourceSystem
    it.instanceId = legacyEntity.instanceId
    it.sourceId = this.id.toString()
    it.accountSourceUUID = legacyEntity.sourceUUID
    // the unified id is stored as JSON in the contest field
    it.sourceUUID = this.contest?.let { data ->
        JsonParser.parseString(data)
                .asJsonObject
                .get("unifiedId")
                ?.asString
    }
}

/**
 * sourceId must be numeric or toInt throws, and a missing event type becomes 0. For sourceUUID
 * "abc", contest becomes {"unifiedId":"abc"}; a null sourceUUID leaves the key out, so toLegacy
 * reads it back as null.
 */
fun legacyEventToEvent(legacyEvent: com.selvoza.fan.models.Event) = Event(
    id = legacyEvent.sourceId.toInt(),
    name = legacyEvent.name,
    eventType = legacyEvent.eventTypeId ?: 0,
    startT = legacyEvent.getStart(),
    endT = legacyEvent.getEnd(),
    flyerUrl = legacyEvent.image,
    contest = JSONObject().put("unifiedId", legacyEvent.sourceUUID).toString(),
)

fun legacyEntityToSchool(legacyEntity: Entity, legacyEvents: List<com.selvoza.fan.models.Event>) = School(
    id = legacyEntity.sourceId,
    name = legacyEntity.name,
    address = legacyEntity.location,
    logoUrl = legacyEntity.image,
    events = legacyEvents.map { legacyEventToEvent(it) }
)
//endregion
