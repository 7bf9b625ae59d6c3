/*
 * Ticket record whose seat fields and eventId default to "", so unset values are empty rather than
 * null; price is a string and redemptionTimeStamp a long here, unlike in Ticket.
 */
package com.selvoza.fan.models;

import com.google.gson.annotations.SerializedName;
import com.selvoza.core.Model;

@SuppressWarnings({"unused", "CanBeFinal"})
public class UnifiedTicket extends Model {

    public static final String GROUP_DELIMITER = ",";

    public String id;
    public String orderId;
    public boolean allowShare = false;
    // Maps the JSON key "void", which Java cannot use as a field name.
    @SerializedName("void")
    public boolean isVoid = false;
    public String eventId = "";
    public String ticketLevelName;
    public String qrCodeId;
    public String passCustomLogo;
    public String seatSection = "";
    public String seatRow = "";
    public String seatNumber = "";
    public String price;
    public String sourceSystem;
    public String sourceId;
    public String instanceId;
    public boolean selfCheckIn;
    public long redemptionTimeStamp;
    public String adLogo;
    public String schoolName;
}
