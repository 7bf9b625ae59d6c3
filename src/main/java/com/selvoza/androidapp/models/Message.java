/*
 * Holds one inbox message as a Room row in the inbox table, with its read state, category and
 * image.
 */
package com.selvoza.androidapp.models;

import androidx.room.PrimaryKey;

@androidx.room.Entity(tableName = "inbox")
public class Message {

    //region Members

    @PrimaryKey
    public long id                  = 0;
    public long date                = 0;
    public String title             = "";
    public String body              = "";
    public boolean read             = false;
    public long uid                 = 0;
    public int category             = 0;
    public String image             = "";

    public boolean selected         = false;

    //endregion
}
