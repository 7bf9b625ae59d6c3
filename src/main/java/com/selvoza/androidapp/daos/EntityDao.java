package com.selvoza.androidapp.daos;

import com.selvoza.androidapp.models.Entity;

/**
 * The entities table of the older database (shared/Database); EntityProvider reads an entity by id.
 */
public interface EntityDao {

    Entity getById(long id);
}
