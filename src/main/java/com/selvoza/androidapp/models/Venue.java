/*
 * Stores a venue's identifier, name and address as a Room row in the venues table.
 */
package com.selvoza.androidapp.models;

import androidx.room.PrimaryKey;

import com.selvoza.androidapp.shared.Model;

@androidx.room.Entity(tableName = "venues")
public class Venue extends Model {

    //region Members

    @PrimaryKey
    public long id          = 0;

    public String name      = "";
    public String address   = "";

    //endregion
}
