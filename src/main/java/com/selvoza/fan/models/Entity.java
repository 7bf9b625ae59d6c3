/*
 * Holds a named entity with image, location, source and account identifiers, a position and a
 * favorite flag; the JSON key entityId fills id.
 */
package com.selvoza.fan.models;

import com.google.gson.annotations.SerializedName;
import com.selvoza.core.Model;

public class Entity extends Model {
    public String name;
    public String image;
    public String location;

    @SerializedName("entityId")
    public String id;

    public int sourceId;

    public String sourceSystem;

    public String instanceId;

    public String sourceUUID;

    public String accountId;

    public String accountName;

    public int version;

    public int position;

    public boolean isFavorite = false;

    public Entity() {
    }

    /**
     * Sets only the identity and display fields; the numeric fields stay 0 and isFavorite stays
     * false.
     */
    public Entity(String id, String instanceId, String sourceSystem, String name, String location, String image) {
        this.id = id;
        this.instanceId = instanceId;
        this.sourceSystem = sourceSystem;
        this.name = name;
        this.location = location;
        this.image = image;
    }
}
