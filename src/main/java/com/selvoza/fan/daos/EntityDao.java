package com.selvoza.fan.daos;

import com.selvoza.fan.models.Entity;

import java.util.List;

/**
 * The favorite entities of FavoritesController; getAll returns them in position order.
 */
public interface EntityDao {

    List<Entity> getAll();

    void insertAll(Entity... entities);

    void deleteAll();
}
