/*
 * Loads stored messages and marks the unread ones read, and deletes the selected ones; both run on
 * a background thread and post their final state. LOAD posts LOADED before the read flags are
 * written, and the stored rows are updated from copies, so messages keeps the objects as read,
 * with read still false where they were unread. DELETE works on the list filled by the last LOAD,
 * so it has to follow one.
 */
package com.selvoza.fan.controllers;

import com.selvoza.core.Controller;
import com.selvoza.fan.models.Message;
import com.selvoza.fan.shared.Database;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class MessagesController extends Controller<Controller.Event, Controller.State> {

    public List<Message> messages;

    @Override
    public void add(Event event) {

        switch (event) {
            case LOAD:
                _load();
                break;

            case DELETE:
                _delete();
                break;
        }

    }

    private void _load() {

        _state.setValue(State.LOADING);

        Executors.newCachedThreadPool().execute(() -> {
            messages = Database.get().messageDao().getAll();

            _state.postValue(State.LOADED);

            // Each unread message is copied field by field with read set to true, so the already
            // published objects keep their original flags.
            List<Message> updateableMessages = new ArrayList<>();
            for (Message message : messages) {
                if (!message.read) {
                    Message updateableMessage = new Message();
                    updateableMessage.id = message.id;
                    updateableMessage.title = message.title;
                    updateableMessage.body = message.body;
                    updateableMessage.date = message.date;
                    updateableMessage.uid = message.uid;
                    updateableMessage.category = message.category;
                    updateableMessage.image = message.image;
                    updateableMessage.userInfo = message.userInfo;
                    updateableMessage.read = true;
                    updateableMessages.add(updateableMessage);
                }
            }

            Database.get().messageDao().insert(updateableMessages.toArray(new Message[0]));
        });

    }

    private void _delete() {

        _state.setValue(State.DELETING);

        Executors.newCachedThreadPool().execute(() -> {

            // Walks backwards so remove(i) does not shift indices still to be visited; each
            // selected message is deleted from the database first and then from the list.
            for (int i = messages.size() - 1; i >= 0; i--) {
                Message m = messages.get(i);
                if (m.selected) {
                    Database.get().messageDao().delete(m);
                    messages.remove(i);
                }
            }

            _state.postValue(State.DELETED);
        });

    }
}
