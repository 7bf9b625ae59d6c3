/*
 * Plain holder for a ticket's remaining and total scan counts.
 */
package com.selvoza.fan.models;

import com.selvoza.core.Model;

@SuppressWarnings({"unused", "CanBeFinal"})
public class ScansRemaining extends Model {

    public int scansRemaining;
    public int totalScans;
    public String ticketId;
}
