/*
 * Declares venue storage: list all venues, fetch several or one by id, bulk insert, and clear all.
 */
package com.selvoza.fan.daos;

import com.selvoza.fan.models.Venue;

import java.util.List;

@SuppressWarnings("UnusedReturnValue")
public interface VenueDao {
    List<Venue> getAll();

    List<Venue> getAllByIds(String... ids);

    Venue getById(String id);

    void insertAll(Venue... items);

    void clear();
}
