/*
 * Describes an entity with its branding, location and distance. It is stored as a Room row in the
 * entities table and read from API JSON by Gson, with some JSON keys renamed onto shorter field
 * names.
 */
package com.selvoza.androidapp.models;

import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.selvoza.androidapp.shared.Model;

@androidx.room.Entity(tableName = "entities")
public class Entity extends Model {

    //region Members

    @PrimaryKey
    @SerializedName("entityId")
    public long id          = 0;

    public String name                    = "";
    /**
     * The JSON keys brandingColor and logoUrl fill color and logo. The defaults stay when a key is
     * absent.
     */
    @SerializedName("brandingColor")
    public String color                   = "#00000000";
    @SerializedName("logoUrl")
    public String logo                    = "";
    public String district                = "";
    public String city                    = "";
    public String state                   = "";
    public String zip                     = "";
    public String boxOffice               = "";

    public double latitude                = 0.0;
    public double longitude               = 0.0;
    public double distance                = 0.0;

    @Ignore
    public boolean isFavorite             = false;
    public int type                       = 0;

    @Ignore
    public int position                   = 0;
    //endregion
}
