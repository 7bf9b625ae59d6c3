/*
 * Converts events between this package's Event and the legacy fan Event. The legacy sourceUUID
 * travels inside the contest JSON string under "unifiedId", so toLegacy can read it back.
 */
package com.selvoza.androidapp.data.models

import com.google.gson.JsonParser
import com.selvoza.fan.models.Entity
import org.json.JSONException
import org.json.JSONObject

fun Event.toLegacy(legacyEntity: Entity): com.selvoza.fan.models.Event {
    return com.selvoza.fan.models.Event().apply {
        source = legacyEntity.sourceSystem
        instanceId = legacyEntity.instanceId
        sourceId = this@toLegacy.id.toString()
        accountSourceUUID = legacyEntity.sourceUUID
        this@toLegacy.contest?.let {
            // Contest text that is not a JSON object makes this parse throw. A missing unifiedId
            // key leaves sourceUUID null.
            sourceUUID = JsonParser.parseString(it).asJsonObject.get("unifiedId")?.asString
        }
    }
}

@Throws(JSONException::class)
fun legacyEventToEvent(legacyEvent: com.selvoza.fan.models.Event): Event {
    // sourceId must parse as an integer, or toInt throws.
    return Event(
        id = legacyEvent.sourceId.toInt(),
        name = legacyEvent.name,
        eventType = legacyEvent.eventTypeId ?: 0,
        startT = legacyEvent.getStart(),
        endT = legacyEvent.getEnd(),
        flyerUrl = legacyEvent.image,
        contest = JSONObject()
            .put("unifiedId", legacyEvent.sourceUUID)
            .toString()
    )
}
