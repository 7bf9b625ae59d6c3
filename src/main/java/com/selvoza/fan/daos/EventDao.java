package com.selvoza.fan.daos;

import com.selvoza.fan.models.Event;

import java.util.List;

/**
 * Cached events, keyed by id; an entity's events are those whose organizationId is the entity's
 * id.
 */
@SuppressWarnings("UnusedReturnValue")
public interface EventDao {

    void insertAll(Event... events);

    void clear();

    void deleteByEntity(String organizationId);

    void deleteById(String id);

    List<Event> getAll();

    /**
     * The events of any of the given entities, ordered by start.
     */
    List<Event> getAllByEntity(String... organizationId);

    List<Event> getAllByIds(String... eventIds);

    Event getById(String id);

    int getCount(String organizationId, long end);
}
