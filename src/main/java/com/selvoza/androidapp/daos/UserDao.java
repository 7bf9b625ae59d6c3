package com.selvoza.androidapp.daos;

/**
 * The user DAO that shared/Database declares; nothing calls a member of it.
 */
public interface UserDao {
}
