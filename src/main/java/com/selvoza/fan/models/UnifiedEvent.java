/*
 * Event record with int type constants, date and venue visibility flags and a nested venue;
 * several fields read JSON keys that differ from their Java names.
 */
package com.selvoza.fan.models;

import com.google.gson.annotations.SerializedName;
import com.selvoza.core.Model;

@SuppressWarnings({"unused", "CanBeFinal"})
public class UnifiedEvent extends Model {

    // Integer codes kept beside the int type field; nothing in this class compares against them.
    public static final int TYPE_TICKET = 1;
    public static final int TYPE_PASS = 4;
    public static final int TYPE_GROUP = 98;
    public static final int TYPE_CHECKIN = 99;

    public String id;
    public String description = "";
    public long start;
    public long end;
    // Filled from either "image" or "flyerUrl"; if both occur, Gson keeps the one read last.
    @SerializedName(value = "image", alternate = "flyerUrl")
    public String image;
    public String accountId;
    public String venueId;
    public String accountSourceUUID;
    public int sourceId;
    public String sourceUUID;
    public String sourceSystem;
    public String instanceId;
    public String organizationId;
    public String team;
    public String department;
    public int type;
    public String subtitle;
    public String activityType;
    // The JSON key "title" fills name.
    @SerializedName(value = "title")
    public String name;
    public boolean dateHidden;
    public boolean venueHidden;
    public boolean isDateHidden() { return dateHidden; }
    public boolean isVenueHidden() { return venueHidden; }
    // Being transient, Gson skips this field in both directions, so it stays null after parsing.
    public transient Detail detail;
    public UnifiedVenue venue;
    public boolean digitalOnly;
}
