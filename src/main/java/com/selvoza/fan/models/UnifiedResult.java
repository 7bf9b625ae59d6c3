/*
 * Result record with id, type, name, timing, link, status and account fields. The string constants
 * name literal type, source and status values; the class itself never reads them.
 */
package com.selvoza.fan.models;

import com.selvoza.core.Model;

@SuppressWarnings({"unused", "CanBeFinal"})
public class UnifiedResult extends Model {

    // Two type literals are defined here, but type is a free string and can hold any value.
    public static final String TYPE_EVENT = "event";
    public static final String TYPE_ENTITY = "entity";
    public static final String SOURCE_HT = "HT";
    public static final String SOURCE_TS = "TS";
    public static final String STATUS_SALE = "on-sale";

    public String id;
    public String sourceUUID;
    public String type;
    public String name;
    public long start;
    public long end;
    public String location;
    public String image;
    public String link;
    public String instanceId;
    public String accountName;
    public String department;
    public String status;
    public String accountId;
    public String accountSourceId;
    public String accountSourceUUID;
    public int version;
    public int sourceId;
    public String sourceSystem;
}
