package com.selvoza.fan.daos;

import com.selvoza.fan.models.Favorite;

import java.util.List;

/**
 * Stored favorites, keyed by id; getAll returns them in position order.
 */
public interface FavoriteDao {

    List<Favorite> getAll();

    void insert(Favorite favorite);

    void insertAll(Favorite... favorites);

    void deleteById(String id);

    void deleteAll();
}
