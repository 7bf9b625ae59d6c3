/*
 * Static helpers for the detail screen. They build self check-in request bodies and pick display
 * values from a pass, a ticket, an eligible pass event or a detail record. Most getters take an
 * isPass flag plus candidate sources and choose by a fixed precedence. When no source applies they
 * return null, an empty string or a fixed fallback. The class holds no state, so calls can happen
 * in any order.
 */
package com.selvoza.androidapp.ui.detail;

import android.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.fan.models.Detail;
import com.selvoza.fan.models.EligiblePassEvent;
import com.selvoza.fan.models.Pass;
import com.selvoza.fan.models.Ticket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailUtil {

    /**
     * TS passes return true without looking at the passcode. The pass must be non-null, since both
     * branches dereference it.
     */
    public static boolean googleWalletHiddenForPass(Pass pass) {
        if (pass.isTS())
            return true;
        else {
            //Google Wallet is also hidden when the pass has no passcode
            return (pass.passcode == null || pass.passcode.isEmpty());
        }
    }
    /**
     * Produces a body with a one-element array, shaped as
     * {"ticketCheckinRequests":[{"ticketId":..,"eventId":..,"isPass":..}]}, the same shape
     * selfCheckinRequestTS uses for many tickets.
     */
    public static JsonObject selfCheckinRequestHT(String ticketId, String eventId, boolean isPass) {
        JsonObject data = new JsonObject();
        JsonArray items = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("ticketId", ticketId);
        item.addProperty("eventId", eventId);
        item.addProperty("isPass", isPass);
        items.add(item);
        data.add("ticketCheckinRequests", items);
        return data;
    }

    /**
     * Adds one request per selected ticket, in list order, always with isPass false. An empty list
     * still yields the key, with an empty array.
     */
    public static JsonObject selfCheckinRequestTS(List<Ticket> selectedTickets) {
        JsonObject data = new JsonObject();
        JsonArray items = new JsonArray();
        JsonObject item;
        for (Ticket ticket : selectedTickets) {
            item = new JsonObject();
            item.addProperty("ticketId", ticket.id);
            item.addProperty("eventId", ticket.eventId);
            item.addProperty("isPass", false);
            items.add(item);
        }
        data.add("ticketCheckinRequests", items);
        return data;
    }

    /**
     * Groups tickets by ticketLevelName, so levels A, B, A give {A:[t1,t3], B:[t2]}. Each list
     * keeps input order, but key order follows HashMap and is not the input order. A null level
     * name becomes its own null key.
     */
    public static Map<String, List<Ticket>> getColorTickets(List<Ticket> tickets) {
        Map<String, List<Ticket>> _colorTickets = new HashMap<>();
        for (Ticket ticket : tickets) {
            _colorTickets.computeIfAbsent(ticket.ticketLevelName, k -> new ArrayList<>());
            _colorTickets.get(ticket.ticketLevelName).add(ticket);
        }
        return _colorTickets;
    }

    public static String getDetailPageTitle(boolean isPass) {
        return ResourceUtil.getString(isPass ? R.string.detail_details_title_pass : R.string.detail_details_title_ticket);
    }

    /**
     * A pass wins only when isPass is set and the pass exists. Otherwise the ticket's seat
     * description is used, and the literal "General Admission" covers the case where both are
     * null.
     */
    public static String getSeatInfoText(boolean isPass, Pass pass, Ticket ticket) {
        if (isPass && pass != null)
            return pass.seat();
        else if (ticket != null)
            return ticket.getSeatDescription();
        else
            return "General Admission";
    }

    /**
     * Passes have no ticket level here, so this returns null for them, as it does for a missing
     * ticket.
     */
    public static String ticketLevel(boolean isPass, Ticket ticket) {
        if (!isPass && ticket != null) {
            return ticket.getName();
        }
        return null;
    }

    public static String getDetailIdTitle(boolean isPass) {
        return ResourceUtil.getString(isPass ? R.string.detail_details_id_pass : R.string.detail_details_id_ticket);
    }

    /**
     * Unlike the other getters this ignores isPass. A non-null pass always wins, and "" comes back
     * when both are null.
     */
    public static String getTicketId(Pass pass, Ticket ticket) {
        if (pass != null) {
            return pass.qrCodeId;
        } else if (ticket != null) {
            return ticket.qrCodeId;
        } else {
            return "";
        }
    }

    /**
     * Returns null unless every link from pass to organizationInfo.name is present and isPass is
     * set.
     */
    public static String getOrganizationName(boolean isPass, Pass pass) {
        if (isPass && pass != null && pass.organizationInfo != null && pass.organizationInfo.name != null) {
            return pass.organizationInfo.name;
        }
        return null;
    }

    /**
     * Order ids exist only for tickets. Null means there is nothing to show.
     */
    public static String getOrderId(boolean isPass, Ticket ticket) {
        if (!isPass && ticket != null && ticket.orderId != null) {
            return ticket.orderId;
        }
        return null;
    }

    /**
     * An eligible event takes precedence over the detail. A missing address becomes "", and a pass
     * without an eligible event yields ("", "").
     */
    public static Pair<String, String> getVenueNameAndAddress(boolean isPass, boolean isEligibleEvent, EligiblePassEvent eligiblePassEvent, Detail detail) {
        String venueName = "";
        String venueAddress = "";
        if (isEligibleEvent) {
            venueName = eligiblePassEvent.getVenueName();
            if (eligiblePassEvent.venue.address != null) {
                venueAddress = eligiblePassEvent.venue.address;
            }
        } else if (!isPass && detail != null) {
            venueName = detail.getVenueName();
            if (detail.venue.address != null) {
                venueAddress = detail.venue.address;
            }
        }
        return new Pair<>(venueName, venueAddress);
    }

    /**
     * Same precedence as getVenueNameAndAddress. Null is returned for a pass with no eligible
     * event.
     */
    public static String getEventStartDate(boolean isPass, boolean isEligibleEvent, EligiblePassEvent eligiblePassEvent, Detail detail) {
        if (isEligibleEvent) {
            return eligiblePassEvent.event.start;
        }
        if (!isPass && detail != null) {
            return detail.event.start;
        }
        return null;
    }

    public static String getEventEndDate(boolean isPass, boolean isEligibleEvent, EligiblePassEvent eligiblePassEvent, Detail detail) {
        if (isEligibleEvent) {
            return eligiblePassEvent.event.end;
        }
        if (!isPass && detail != null) {
            return detail.event.end;
        }
        return null;
    }

    /**
     * Same precedence as the date getters, but it falls back to "" instead of null.
     */
    public static String getEventName(boolean isPass, boolean isEligibleEvent, EligiblePassEvent eligiblePassEvent, Detail detail) {
        if (isEligibleEvent) {
            return eligiblePassEvent.event.name;
        }
        if (!isPass && detail != null) {
            return detail.event.name;
        }
        return "";
    }

    /**
     * Only positive prices produce text. A "VIP" ticket at 25.5 gives "VIP\n$25.50", formatted
     * with the default locale's decimal separator.
     */
    public static String getTicketPrice(boolean isPass, Ticket ticket) {
        if (!isPass && ticket != null && ticket.price > 0.00) {
            return String.format("%s\n$%.2f", ticket.getName(), ticket.price);
        }
        return null;
    }
}
