package com.selvoza.androidapp.daos;

import com.selvoza.androidapp.models.Event;

import java.util.List;

/**
 * The events table of the older database (shared/Database): the events of the favourite entities,
 * ordered by start, and those that a receipt names.
 */
public interface EventDao {

    void insertAll(Event... events);

    List<Event> getAllByEntity(long... entityIds);

    List<Event> getAllByIds(Long... ids);
}
