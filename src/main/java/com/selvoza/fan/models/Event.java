/*
 * Models an event read from JSON, with several fields accepting alternate keys, and turns its
 * string timestamps into epoch milliseconds. A numeric string is taken as milliseconds; otherwise
 * the text is parsed as a timestamp with milliseconds and a zone. filterEvents chains the
 * visibility checks and sorts the result by start.
 */
package com.selvoza.fan.models;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.selvoza.core.Model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class Event extends Model {

    public final static int TYPE_TICKET = 1;
    public final static int TYPE_PASS = 4;
    public static final int TYPE_CHECKIN = 99;
    public static final int TYPE_GROUP = 98;

    /**
     * Transient, so Gson neither writes nor reads it; after deserialization it stays null until
     * code assigns it.
     */
    public transient Detail detail;

    public static enum Status {
        ACTIVE, CANCELED, POSTPONED
    }

    @SerializedName(value = "date_hidden", alternate = "dateHidden")
    public boolean dateHidden;
    @SerializedName(value = "venueHidden", alternate = "venue_hidden")
    public boolean venueHidden;

    public String unpublishDate;
    public String publishDate;

    public String organizationId;
    public String venueId;
    public String parentEventId;
    public Organization organization;

    public String sourceId;

    public Integer eventTypeId;

    public String accountId;

    public String accountSourceUUID;

    public String id = "";

    @SerializedName(value = "sourceSystem")
    public String source = "";
    public String start = "";
    public String end = "";
    public String instanceId = "";
    public String status = "active";

    public boolean published = false;

    public boolean allowSelfCheckin = false;

    public int gatesMinutes = 0;

    @SerializedName(value = "title")
    public String name = "";

    @SerializedName(value = "subtitle", alternate = "subTitle")
    public String subTitle = "";

    public String sourceUUID;

    @SerializedName(value = "image", alternate = "flyerUrl")
    public String image;

    public Venue venue = new Venue();

    public String sponsorLogo;

    public boolean digitalOnly;

    public boolean isDateHidden() {
        return dateHidden;
    }

    public boolean isVenueHidden() {
        return venueHidden;
    }

    /**
     * Tries the string as epoch milliseconds first, so "1000" returns 1000, and then as a
     * timestamp ending in a zone such as .000Z. Null or unparseable text yields 0.
     */
    public long getStart() {
        if (start == null)
            return 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");
        try {
            return Long.parseLong(start);
        } catch (NumberFormatException e) {
            try {
                return format.parse(start).getTime();
            } catch (ParseException parseException) {
                return 0;
            }
        }
    }

    /**
     * Parses the same way as getStart; an empty end fails both parses and gives 0, which makes
     * isAvailable reject the event.
     */
    public long getEnd() {
        if (end == null)
            return 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");
        try {
            return Long.parseLong(end);
        } catch (NumberFormatException e) {
            try {
                return format.parse(end).getTime();
            } catch (ParseException parseException) {
                return 0;
            }
        }
    }

    /**
     * True only when the end has not passed and the event is published; an end of 0 from a missing
     * or bad value always fails.
     */
    public boolean isAvailable() {
        return getEnd() >= System.currentTimeMillis() && published;
    }

    /**
     * Uses the same two parsing steps for any given string, but returns 0 for null or empty input
     * without trying either.
     */
    public long getTime(String eventTime) {
        long time = 0;
        if (eventTime != null && !eventTime.isEmpty()) {
            try {
                time = Long.parseLong(eventTime);
            } catch (NumberFormatException e) {
                try {
                    time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX")
                            .parse(eventTime).getTime();
                } catch (ParseException ignored) {
                }
            }
        }
        return time;
    }

    public boolean isEventOnSale() {

        // The comparison is case-sensitive: only a source exactly equal to this code skips the
        // publish window and counts as on sale.
        if (!"ht".equals(source)) {

            long publishDate = 0;
            // A missing or unparseable date leaves 0; a parse failure is logged and the date is
            // then treated as no limit.
            if (this.publishDate != null) {
                try {
                    Date pd = _dateFormatISO8601.parse(this.publishDate);
                    publishDate = pd != null ? pd.getTime() : 0;
                } catch (ParseException e) {
                    Log.e("Hometown Fan", "Could not parse publish date");
                }
            }

            long unpublishDate = 0;
            if (this.unpublishDate != null) {
                try {
                    Date ud = _dateFormatISO8601.parse(this.unpublishDate);
                    unpublishDate = ud != null ? ud.getTime() : 0;
                } catch (ParseException e) {
                    Log.e("Hometown Fan", "Could not parse unpublish date");
                }
            }

            // Without a positive publish date there is no window and the method falls through to
            // true. The unpublish date only matters when a publish date exists.
            if (publishDate >= 1) {

                final long currentTime = System.currentTimeMillis();
                if (unpublishDate > 0) {
                    // Both bounds are inclusive.
                    return currentTime >= publishDate && currentTime <= unpublishDate;
                } else {
                    return currentTime >= publishDate;
                }
            }
        }

        return true;
    }

    /**
     * Returns 0 when no gate lead time is set. Otherwise it subtracts the minutes, in
     * milliseconds, from the start, so 30 minutes gives 1,800,000 ms before start.
     */
    public long getGateOpen() {
        if (gatesMinutes == 0)
            return 0;
        return getStart() - (gatesMinutes * 60000);
    }

    public boolean isNotBundled(){
        // False only when eventTypeId is 3 and parentEventId is set; a null type always counts as
        // not bundled.
        return eventTypeId == null || eventTypeId != 3 || parentEventId == null;
    }

    /**
     * Matches "canceled" or "postponed" exactly and case-sensitively; null or any other text maps
     * to ACTIVE.
     */
    public Status getStatus() {
        if (Objects.equals(status, "canceled")) {
            return Status.CANCELED;
        } else if (Objects.equals(status, "postponed")) {
            return Status.POSTPONED;
        } else {
            return Status.ACTIVE;
        }
    }

    /**
     * The filters run in this order before an ascending sort by getStart, and the result is a new
     * list. Any event whose end is missing or unparseable drops out in the isAvailable step.
     */
    public static List<Event> filterEvents(final List<Event> events) {
        return events.stream()
                .filter(Event::isNotBundled)
                .filter(Event::isEventOnSale)
                .filter(Event::isAvailable)
                .sorted(Comparator.comparingLong(Event::getStart))
                .collect(Collectors.toList());
    }

    public class Organization extends Model {
        public String sourceId = "";
        public String instanceId = "";
        public String image;
        public List<Sponsor> accountSponsor;

        public String sourceUUID;
    }

    public class Sponsor extends Model {
        public String id;
        public String instanceId;
        public String name;
        public String logoUri;
        public String website = "";
        public long createdAt;
        public long updatedAt;
        public long deletedAt;
        public String sourceUUID;

        public String getSponsorUrl() {
            if (website == null || website.isEmpty())
                return "";

            if (!website.startsWith("http"))
                return "https://" + website;
            else
                return website;
        }
    }
}
