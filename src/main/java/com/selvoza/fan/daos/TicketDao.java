/*
 * Declares ticket storage: list all tickets, bulk inserts, presence checks by ticket id or by
 * event, and deletion of all tickets, by ids, or by event.
 */
package com.selvoza.fan.daos;

import com.selvoza.fan.models.Ticket;

import java.util.List;

@SuppressWarnings("UnusedReturnValue")
public interface TicketDao {

    List<Ticket> getAll();

    void insertAll(Ticket... items);

    boolean contains(String id);

    boolean containsByEvent(String eventId);

    void insertNew(Ticket... items);

    void clear();

    void deleteByIds(String[] ids);

    void deleteByEvent(String eventId);
}
