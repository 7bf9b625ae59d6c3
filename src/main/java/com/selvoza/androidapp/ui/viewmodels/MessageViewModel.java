package com.selvoza.androidapp.ui.viewmodels;

import com.selvoza.androidapp.models.Message;
import com.selvoza.androidapp.providers.MessageProvider;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.ViewEvent;
import com.selvoza.androidapp.shared.ViewModel;
import com.selvoza.androidapp.shared.ViewState;

import java.util.ArrayList;
import java.util.List;

public class MessageViewModel extends ViewModel<ViewEvent, ViewState> {
    private List<Message> _messages;

    private final MessageProvider _provider = MessageProvider.getInstance();

    public List<Message> getMessages() {
        return _messages;
    }

    @Override
    public void add(ViewEvent event) {
        switch (event) {
            case LOAD:
                _load();
                break;

            case SAVE:
                _save();
                break;

            case DELETE:
                _delete();
                break;
        }
    }

    private void _load() {
        _state.setValue(ViewState.LOADING);

        new Thread() {
            public void run() {
                try {
                    _messages = _provider.getAll().get();

                    // COMPLETE is posted before the local copies are written, so the list appears
                    // without waiting on the database.
                    _state.postValue(ViewState.COMPLETE);

                    List<Message> dbMessages = new ArrayList<>();

                    // Only unread messages are copied, with read set to true, and inserted into
                    // the local database. The entries in _messages keep their own read flag. If
                    // all are read, an empty array is inserted.
                    for (Message m : _messages) {
                        if (m.read) continue;

                        Message message = new Message();

                        message.id = m.id;
                        message.title = m.title;
                        message.body = m.body;
                        message.date = m.date;
                        message.read = true;

                        dbMessages.add(message);
                    }

                    Application.getDatabase().messageDao().insert(dbMessages.toArray(new Message[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void _save() {
        _state.setValue(ViewState.LOADING);

        new Thread() {
            public void run() {
                _state.postValue(ViewState.COMPLETE);
            }
        }.start();
    }

    private void _delete() {
        _state.setValue(ViewState.LOADING);

        new Thread() {
            public void run() {
                // Needs _messages to be loaded. Walks backwards so removing by index skips
                // nothing, and each selected message is deleted from both the database and the
                // list.
                for (int i = _messages.size() - 1; i >= 0; i--) {
                    Message m = _messages.get(i);

                    if (m.selected) {
                        Application.getDatabase().messageDao().delete(m);

                        _messages.remove(i);
                    }
                }

                _state.postValue(ViewState.COMPLETE);
            }
        }.start();
    }
}
