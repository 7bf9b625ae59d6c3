/*
 * Postal address split into two lines, city, state, country and postal code, with no logic.
 */
package com.selvoza.fan.models;

import com.selvoza.core.Model;

@SuppressWarnings({"unused", "CanBeFinal"})
public class UnifiedLocation extends Model {

    public String address1;
    public String address2;
    public String city;
    public String state;
    public String country;
    public String postal;

}
