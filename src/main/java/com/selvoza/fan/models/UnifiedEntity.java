/*
 * Flat record of an entity's id, name, version, source, account, image, location and favorite
 * flag, with no logic of its own.
 */
package com.selvoza.fan.models;

import com.selvoza.core.Model;

@SuppressWarnings({"unused", "CanBeFinal"})
public class UnifiedEntity extends Model {

    public String id;
    public String name;
    public int version;
    public String source;
    public String accountId;
    public String accountName;
    public String image;
    public String location;
    public boolean isFavorite;
}
