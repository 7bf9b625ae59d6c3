/*
 * Venue name, nested structured location and a hidden flag.
 */
package com.selvoza.fan.models;

import com.selvoza.core.Model;

@SuppressWarnings({"unused", "CanBeFinal"})
public class UnifiedVenue extends Model {

    public String name;
    public UnifiedLocation location;
    public boolean hidden;

}
