/*
 * Stores receipts in flattened form. The related box office, events, venues and tickets go to
 * their own DAOs, and the receipt itself keeps only their ids. `save` builds those id fields,
 * writes the related records and then the receipt, all on a background thread. `load` reads the
 * receipts and reattaches the box office, events and venues by looking up the stored ids. Tickets
 * are not looked up again in `load`.
 */
package com.selvoza.fan.daos;

import com.selvoza.fan.models.Event;
import com.selvoza.fan.models.Receipt;
import com.selvoza.fan.models.Ticket;
import com.selvoza.fan.models.Venue;
import com.selvoza.fan.shared.Database;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

@SuppressWarnings("UnusedReturnValue")
public abstract class ReceiptDao {

    public static final boolean ENABLED = true;

    public abstract List<Receipt> getAll();
    public abstract void insertAll(Receipt... items);
    public abstract void insert(Receipt item);
    public abstract boolean hasOrder(long orderId);

    /**
     * Returns at once: the work is handed to a new cached thread pool, so the caller cannot tell
     * when writing has finished. The receipts in the list are changed on that background thread.
     */
    public void save(List<Receipt> receipts) {
        //noinspection resource
        Executors.newCachedThreadPool().execute(() -> {
            for(Receipt receipt : receipts) {
                // Every receipt must already hold its box office, events, venues and tickets. A
                // null here throws on the background thread and stops the remaining receipts from
                // being saved.
                receipt.boxOfficeId = receipt.boxOffice.id;

                // The id lists are rebuilt from the current objects each time, so ids from an
                // earlier save do not linger.
                receipt.eventIds = new ArrayList<>();
                for(Event event : receipt.events) {
                    receipt.eventIds.add(event.id);
                }

                receipt.venueIds = new ArrayList<>();
                for(Venue venue : receipt.venues) {
                    receipt.venueIds.add(venue.id);
                }

                receipt.ticketIds = new ArrayList<>();
                for(Ticket ticket : receipt.tickets) {
                    receipt.ticketIds.add(ticket.id);
                }

                // Related records are written before the receipt so that `load` can find them by
                // id. Each insert is a separate call and there is no surrounding transaction.
                Database.get().boxOfficeDao().insertAll(receipt.boxOffice);
                Database.get().eventDao().insertAll(receipt.events.toArray(new Event[]{}));
                Database.get().venueDao().insertAll(receipt.venues.toArray(new Venue[]{}));
                Database.get().ticketDao().insertNew(receipt.tickets.toArray(new Ticket[]{}));

                insert(receipt);
            }
        });
    }

    /**
     * Runs on the calling thread and makes three lookups per receipt. It depends on the id fields
     * that `save` filled in, so a stored receipt with null `eventIds` or `venueIds` throws here.
     */
    public List<Receipt> load() {
        List<Receipt> ticketsWithEventData = getAll();

        for(Receipt receipt : ticketsWithEventData) {
            receipt.boxOffice = Database.get().boxOfficeDao().getById(receipt.boxOfficeId);
            receipt.events = Database.get().eventDao().getAllByIds(receipt.eventIds.toArray(new String[]{}));
            receipt.venues = Database.get().venueDao().getAllByIds(receipt.venueIds.toArray(new String[]{}));
        }

        return ticketsWithEventData;
    }

}
