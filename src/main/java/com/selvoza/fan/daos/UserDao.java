/*
 * Declares user storage: insert, delete, lookup by id, and reading one user's zip field by id.
 */
package com.selvoza.fan.daos;

import com.selvoza.fan.models.User;

@SuppressWarnings({"UnusedReturnValue", "SpellCheckingInspection"})
public interface UserDao {

    boolean ENABLED = true;

    void insert(User user);

    void delete(User user);

    User getById(String id);

    String getZip(String id);
}
