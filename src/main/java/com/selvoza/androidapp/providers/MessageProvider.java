/*
 * Reads every stored message from the local database on a new thread and hands the list back
 * through a CompletableFuture from the java9 package, through a lazily created singleton.
 */
package com.selvoza.androidapp.providers;

import com.selvoza.androidapp.models.Message;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Provider;

import java.util.List;

import java9.util.concurrent.CompletableFuture;

public class MessageProvider extends Provider {
    private static MessageProvider _instance;

    private MessageProvider() {

    }

    public static MessageProvider getInstance() {
        if (_instance == null) {
            _instance = new MessageProvider();
        }

        return _instance;
    }

    public CompletableFuture<List<Message>> getAll() {
        final CompletableFuture<List<Message>> result = new CompletableFuture();

        new Thread() {
            @Override
            public void run() {
                try {
                    // The read starts only after a fixed 1.5 second pause, so the future cannot
                    // complete sooner than that.
                    Thread.sleep(1500);
                    List<Message> messages = Application.getDatabase().messageDao().getAll();
                    result.complete(messages);
                } catch(Exception exc) {
                    exc.printStackTrace();
                    // Any failure, including an interrupted sleep, completes the future
                    // exceptionally rather than leaving it pending.
                    result.completeExceptionally(exc);
                }
            }
        }.start();

        return result;
    }
}
