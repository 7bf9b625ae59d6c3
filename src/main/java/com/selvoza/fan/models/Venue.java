/*
 * Venue record with several JSON keys that differ from field names, and a transient Android
 * Address that Gson never reads or writes.
 */
package com.selvoza.fan.models;

import android.location.Address;

import com.google.gson.annotations.SerializedName;
import com.selvoza.core.Model;

@SuppressWarnings({"unused", "CanBeFinal"})
public class Venue extends Model {

    public String id;
    public String SourceId;
    public String sourceUUID;
    public String instanceId = "";
    // Either "organizationId" or "entity_id" fills entityId.
    @SerializedName(value = "organizationId", alternate = {"entity_id" })
    public String entityId;
    public String name;
    public String address = "";
    public String locationId = "";
    // The capitalized key "SourceSystem" fills source.
    @SerializedName(value = "SourceSystem")
    public String source;
    public boolean hidden;
    public transient Address location;
}
