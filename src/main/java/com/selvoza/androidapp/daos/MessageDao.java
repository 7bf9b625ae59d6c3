package com.selvoza.androidapp.daos;

import com.selvoza.androidapp.models.Message;

import java.util.List;

/**
 * The inbox of the older database (shared/Database), newest first.
 */
public interface MessageDao {

    List<Message> getAll();

    void insert(Message... messages);

    void delete(Message message);
}
