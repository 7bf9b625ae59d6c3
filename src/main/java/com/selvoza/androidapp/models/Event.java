/*
 * Represents one event as a Room row in the events table and as API JSON. It carries the event's
 * time range, its owning entity's identity and branding, its venue, and its display text.
 */
package com.selvoza.androidapp.models;

import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.selvoza.androidapp.shared.Model;

/**
 * Room stores every field except detail. Because detail is transient, Gson also skips it by
 * default, so it is only attached in memory.
 */
@androidx.room.Entity(tableName = "events")
public class Event extends Model {

    //region Members

    @PrimaryKey
    public long id                          = 0;
    /**
     * start is in seconds; Detail.getStart multiplies it by 1000 before formatting.
     */
    public long start                       = 0;
    public long end                         = 0;
    public String instanceId                = "";
    @SerializedName("entity_id")
    public long entityId                    = 0;
    /**
     * entityName, entityColor and entityLogo have no defaults, so they stay null when the JSON
     * omits them.
     */
    @SerializedName("entityName")
    public String entityName;
    @SerializedName("entityBrandingColor")
    public String entityColor;
    @SerializedName("entityLogoUrl")
    public String entityLogo;

    public long venueId                     = 0;
    public String venueName                 = "";
    public String venueAddress              = "";
    public int type                         = 0;
    @SerializedName("flyerUrl")
    public String banner                    = "";
    public String name                      = "";
    public String department                = "";
    public String description               = "";
    public String teamName                  = "";
    public String embedUrl                  = "";
    public boolean ongoing                  = false;

    // Detail
    @Ignore
    public transient Detail detail          = null;

    //endregion

    //region Accessors

    public String getName() {
        // A JSON null overrides the empty default, so this returns an empty string instead.
        if (name == null) {
            return "";
        }

        return name;
    }

    //endregion
}
