/*
 * Pairs an event and a venue with account and source ids, and resolves the venue name and the
 * account id through fallbacks.
 */
package com.selvoza.fan.models;

import com.selvoza.core.Model;

public class EligiblePassEvent extends Model {

    public Event event = new Event();
    public Venue venue = new Venue();
    public String accountId;
    public String accountid;
    public String source;

    public String getVenueName() {
        if (venue != null && venue.name != null && !venue.name.isEmpty())
            return venue.name;
        else if (event != null && event.venue != null && event.venue.name != null &&
                !event.venue.name.isEmpty())
            return event.venue.name;
        return "";
    }

    /**
     * Takes accountId first, then the all-lowercase accountid, then an empty string.
     */
    public String getAccountId() {
        return accountId != null ? accountId : accountid != null ? accountid : "";
    }
}
