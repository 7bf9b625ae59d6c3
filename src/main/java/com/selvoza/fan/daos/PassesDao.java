package com.selvoza.fan.daos;

import com.selvoza.fan.models.Passes;

import java.util.List;

/**
 * Cached pass groups, keyed by groupId.
 */
public interface PassesDao {

    void insert(List<Passes> details);

    void delete(Passes passes);

    List<Passes> getAll();

    Passes getById(String groupId);
}
