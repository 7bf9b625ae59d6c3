/*
 * Holds a box office's id, name, logo and color from JSON, where id and logo each accept two keys.
 */
package com.selvoza.fan.models;

import com.google.gson.annotations.SerializedName;

public class BoxOffice {
    @SerializedName(value = "instanceId", alternate = "accountId")
    public String id = "";
    public String name = "";
    @SerializedName(value = "logoUrl", alternate = "image")
    public String logo = "";
    @SerializedName(value = "brandingColor")
    public String color = "#00000000";

    /**
     * Turns a null id from deserialization into an empty string.
     */
    public String getId() {
        return id == null ? "" : id;
    }
}
