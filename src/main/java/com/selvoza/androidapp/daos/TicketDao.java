package com.selvoza.androidapp.daos;

import com.selvoza.androidapp.models.Ticket;

import java.util.List;

/**
 * The ticket table of the older database (shared/Database), as TicketDao_Impl implements it.
 */
public interface TicketDao {

    void insertAll(Ticket... tickets);

    void insertNew(Ticket... tickets);

    void clear();

    void deleteByEvent(long eventId);

    boolean contains(long itemId);

    boolean containsByEvent(long eventId);

    List<Ticket> getAll();

    List<Ticket> getAllByEvent(long eventId);

    List<Ticket> getAllByIds(Long... ids);
}
