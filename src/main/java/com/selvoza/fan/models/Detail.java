/*
 * Holds one booking: its event, venue, tickets, selected tickets and QR code. Its getters fall
 * back from the detail's own venue to the event's venue, and from the event's source to the first
 * ticket's source. The resolved source feeds isTS. The nested Converter turns the event, venue and
 * ticket list to and from JSON strings, using a new Gson instance on each call.
 */
package com.selvoza.fan.models;

import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvoza.core.Model;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Detail extends Model {
    public int id = 0;
    public Event event = new Event();
    public Venue venue = new Venue();
    public List<Ticket> tickets = new ArrayList<>();
    public String qrCode = "";
    public String source;
    public List<Ticket> selectedTickets = new ArrayList<>();
    public Integer multiSelectCountTotal;
    public Integer multiSelectCountSelected;

    /**
     * Groups the selected tickets by ticketLevelName and keeps selection order within each group,
     * so levels A, A, B give A with two tickets and B with one. The map stays empty when nothing
     * is selected, or when the only selected ticket is not self-check-in.
     */
    public Map<String, List<Ticket>> getColorTickets() {
        Map<String, List<Ticket>> colorMap = new HashMap<>();
        if (!selectedTickets.isEmpty()
                && !(selectedTickets.size() == 1 && !selectedTickets.get(0).selfCheckIn))
            for (Ticket ticket : selectedTickets) {
                if (colorMap.containsKey(ticket.ticketLevelName)) {
                    colorMap.get(ticket.ticketLevelName).add(ticket);
                } else {
                    List<Ticket> tickets = new ArrayList<>();
                    tickets.add(ticket);
                    colorMap.put(ticket.ticketLevelName, tickets);
                }
            }
        return colorMap;
    }

    /**
     * Ignores every field and always returns opaque black as an ARGB int.
     */
    public int getColor() {
        return Color.parseColor("#FF000000");
    }

    public String getName() {
        return event != null && event.name != null ? event.name : "";
    }

    public int getTicketCount() {
        return tickets != null ? tickets.size() : 0;
    }

    /**
     * Uses the detail's own venue name when it is non-empty, then the event's venue name, then an
     * empty string.
     */
    public String getVenueName() {
        if (venue != null && venue.name != null && !venue.name.isEmpty())
            return venue.name;
        else if (event != null && event.venue != null && event.venue.name != null &&
                !event.venue.name.isEmpty())
            return event.venue.name;
        return "";
    }

    public List<String> getImages() {
        List<String> images = new ArrayList<>();
        if (event != null && event.image != null && !event.image.isEmpty())
            images.add(event.image);
        return images;
    }

    public String getSourceSystem() {
        // Prefer event-level source
        if (event != null && event.source != null && !event.source.isEmpty())
            return event.source;

        // Fallback to ticket-level source
        if (tickets != null && !tickets.isEmpty()) {
            // Only the first ticket is checked; later tickets are never consulted.
            Ticket ticket = tickets.get(0);
            if (ticket.sourceSystem != null && !ticket.sourceSystem.isEmpty()) {
                return ticket.sourceSystem;
            }
        }

        // Default
        return "ht";
    }

    public boolean isTS() {
        // Whitespace is removed and case is folded before matching, so a value with spaces or
        // lower-case letters still matches one of the three names. The default source matches none
        // of them.
        switch (getSourceSystem().replaceAll("\\s+", "").toUpperCase()) {
            case "TS":
            case "TICKETSPICKET":
            case "ORANGE":
                return true;
            default:
                return false;
        }
    }

    public static class Converter {
        public static String eventToString(Event entity) {
            Gson gson = new Gson();
            return gson.toJson(entity);
        }

        public static Event eventFromString(String json) {
            Gson gson = new Gson();
            Type type = new TypeToken<Event>() {
            }.getType();
            return gson.fromJson(json, type);
        }

        public static String venueToString(Venue entity) {
            Gson gson = new Gson();
            return gson.toJson(entity);
        }

        public static Venue venueFromString(String json) {
            Gson gson = new Gson();
            Type type = new TypeToken<Venue>() {
            }.getType();
            return gson.fromJson(json, type);
        }

        public static String ticketsToString(List<Ticket> entity) {
            Gson gson = new Gson();
            return gson.toJson(entity);
        }

        public static List<Ticket> ticketsFromString(String json) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the element type, so Gson builds Ticket
            // objects rather than generic maps.
            Type type = new TypeToken<List<Ticket>>() {
            }.getType();
            return gson.fromJson(json, type);
        }
    }

    public static class IncomingTransferRequest extends Model {
        public String id;
        public String email;
    }
}
