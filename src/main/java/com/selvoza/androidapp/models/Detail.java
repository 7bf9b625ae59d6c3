/*
 * Gathers the box office, event, entity, venue and tickets shown together on one detail screen,
 * and derives display values from them. Branding falls back from the box office to the entity and
 * then to a fixed default. Name, type, start time and description come from the event. Ticket
 * count and total price come from the ticket list.
 */
package com.selvoza.androidapp.models;

import android.text.format.DateFormat;

import com.selvoza.androidapp.shared.Model;

import java.util.ArrayList;
import java.util.List;

public class Detail extends Model {

    //region Constants

    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_PASS   = 4;

    //endregion

    //region Members

    public BoxOffice boxOffice  = new BoxOffice();
    public Event event          = new Event();
    public Entity entity        = new Entity();
    public Venue venue          = new Venue();
    public List<Ticket> tickets = new ArrayList<>();

    //endregion

    //region Accessors

    public String getLogo() {
        // Only null falls through to the entity, so an empty box office logo string is still
        // returned.
        if (boxOffice != null && boxOffice.logo != null) {
            return boxOffice.logo;
        }
        if (entity != null && entity.logo != null) {
            return entity.logo;
        }
        return "";
    }

    public String getColor() {
        if (boxOffice != null && boxOffice.color != null) {
            return boxOffice.color;
        }
        if (entity != null && entity.color != null) {
            return entity.color;
        }
        // Used when neither the box office nor the entity has a color.
        return "#FFAAAAAA";
    }

    public int getType() {
        return event.type;
    }

    public String getTypeName() {
        // Any type other than TYPE_PASS gets the individual label, including TYPE_SINGLE and 0.
        return getType() == TYPE_PASS ? "Season Pass" : "Individual Event Ticket";
    }

    public String getName() {
        return event != null && event.name != null ? event.name : "";
    }

    public long getStart() {
        // event.start is in seconds, and DateFormat expects milliseconds. For example, 60 becomes
        // 60000. A null event gives 0.
        return event != null ? event.start * 1000 : 0;
    }

    public int getTicketCount() {
        return tickets != null ? tickets.size() : 0;
    }

    public double getTotalPrice() {
        double totalPrice = 0;

        // An empty ticket list gives 0. Prices add as doubles, so 10.5 and 4.5 give 15.0.
        for (Ticket ticket : tickets) {
            totalPrice += ticket.price;
        }

        return totalPrice;
    }

    public String getDescription() {
        return event != null && event.description != null ? event.description : "";
    }

    //endregion

    //region Public

    public String getStartDate(String format) {
        // format is an Android DateFormat pattern. A missing event formats start 0, the epoch
        // instant.
        return DateFormat.format(format, getStart()).toString();
    }

    //endregion
}
