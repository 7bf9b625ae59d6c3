/*
 * Represents one pass with its holders, seating, organization and event info. It offers display
 * helpers: a color with a fallback, a seat label and a source check. EventInfo.getEndTime turns
 * the event's end, or else its start, into epoch milliseconds in UTC, and defaults to the current
 * time.
 */
package com.selvoza.fan.models;

import com.google.gson.annotations.SerializedName;
import com.selvoza.core.Model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Pass extends Model {
    public String id;
    public List<PassHolder> passHolders;
    public SeatingInfo seatingInfo;
    public String customPassLogo;
    public String color;
    public String sourceSystem;
    public String sourceUUID;
    public String ticketLevelSourceUUID;
    public String passTicketTypeId;
    public String qrCodeId;
    public String passcode;
    public String sourceId;
    public String passType;
    public String passLevelName;
    public OrganizationInfo organizationInfo = new OrganizationInfo();
    public int scansRemaining;

    public EventInfo eventInfo = new EventInfo();

    /**
     * Maps the JSON key void, which is a Java keyword and cannot be a field name.
     */
    @SerializedName("void")
    public boolean isVoid = false;

    public Pass() {
    }

    /**
     * Null, empty, or #FFFFFF00 in any case falls back to #00FFFFFF; any other value is returned
     * unchecked.
     */
    public String getColor() {
        if(color != null && !color.isEmpty() && !color.equalsIgnoreCase("#FFFFFF00"))
            return color;

        return "#00FFFFFF";
    }

    /**
     * Requires section, row and seat all to be non-null; if any one is null, seat() reports
     * general admission.
     */
    public boolean hasSeat(){
        return seatingInfo != null &&
                (seatingInfo.section != null &&
                        seatingInfo.seat != null) &&
                seatingInfo.row != null;
    }

    /**
     * Section 101, row C and seat 4 give "Section 101 Row C Seat 4".
     */
    public String seat(){
        if(hasSeat())
            return "Section " + seatingInfo.section + " Row " + seatingInfo.row + " Seat " + seatingInfo.seat;
        else
            return "General Admission";
    }

    /**
     * A null source is false; matching ignores case but, unlike the version in Detail, keeps
     * whitespace.
     */
    public boolean isTS(){
        if(sourceSystem == null)
            return false;

        switch (sourceSystem.toUpperCase()) {
            case "TS":
            case "TICKETSPICKET":
            case "ORANGE":
                return true;
            default:
                return false;
        }
    }

    public class PassHolder {
        public String firstName = "";
        public String lastName = "";
        public String email = "";
        public String phone = "";
        public String id = "";
    }

    public static class SeatingInfo {
        public String section;
        public String row;
        public String seat;
    }

    public static class OrganizationInfo {
        public String name = "";
        public String image = "";
        public String id = "";
        public String sourceSystem = "";
        public String sourceUUID = "";
        public String sourceId = "";
        public String instanceId = "";
    }

    public static class EventInfo {
        public String id;
        public String instanceId;
        public String title = "";
        public String subtitle;
        public String image;
        public String start;
        public String end;
        public String venueId;

        public long getEndTime() {
            try {
                // The pattern needs a literal Z suffix and the zone is set to UTC, so only UTC
                // strings with milliseconds parse.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String currentTime = simpleDateFormat.format(new Date());
                // Prefers end, then start, then the formatted current time, which parses back with
                // the same pattern.
                String time = end != null ? end : start != null ? start : currentTime;
                return simpleDateFormat.parse(time).getTime();
            } catch (ParseException ignored) {

            }

            // Reached when the chosen string does not match, so a bad end yields the current time
            // rather than 0.
            return System.currentTimeMillis();
        }
    }
}
