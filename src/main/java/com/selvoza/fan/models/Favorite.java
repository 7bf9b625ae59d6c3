/*
 * Holds one favorite with display fields, an embed URL, a source, an instance and a position; the
 * constructor sets every field except position, which stays 0.
 */
package com.selvoza.fan.models;

import com.selvoza.core.Model;

public class Favorite extends Model {
    public String id;
    public String name;
    public String address;
    public String logoUrl;
    public String embedUrl;
    public int position;
    public String source;
    public String instanceId;

    public Favorite(String id, String instanceId, String source, String name, String address, String logoUrl, String embedUrl){
        this.id = id;
        this.instanceId = instanceId;
        this.source = source;
        this.name = name;
        this.address = address;
        this.logoUrl = logoUrl;
        this.embedUrl = embedUrl;
    }
}
