package com.selvoza.fan.daos;

import com.selvoza.fan.models.Message;

import java.util.List;

/**
 * The inbox of received notifications. insert returns the row id of each message; a message with
 * id 0 gets a new one.
 */
@SuppressWarnings("UnusedReturnValue")
public interface MessageDao {

    List<Message> getAll();

    long[] insert(Message... messages);

    void delete(Message message);
}
