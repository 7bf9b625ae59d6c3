/*
 * Holds a box office's identity and branding as Gson reads them from JSON.
 */
package com.selvoza.androidapp.models;

import com.google.gson.annotations.SerializedName;

public class BoxOffice {

    @SerializedName("instanceId")
    public String id    = "";
    public String name  = "";
    @SerializedName("logoUrl")
    public String logo  = "";
    @SerializedName("brandingColor")
    public String color = "#00000000";

    public String getId() {
        // A JSON null replaces the empty default, so this returns an empty string instead of null.
        if (id == null) {
            return "";
        }

        return id;
    }
}
