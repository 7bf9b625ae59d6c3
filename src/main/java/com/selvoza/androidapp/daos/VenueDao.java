package com.selvoza.androidapp.daos;

import com.selvoza.androidapp.models.Venue;

import java.util.List;

/**
 * The venues table of the older database (shared/Database), written and read with the receipts.
 */
public interface VenueDao {

    void insertAll(Venue... venues);

    List<Venue> getAllByIds(Long... ids);
}
