/*
 * Loads stored favorite entities and a per-entity count from the local database, and writes the
 * in-memory list back with renumbered positions, both on background threads. Callers send LOAD or
 * UPDATE to add and watch the inherited state. The public fields are assigned before LOADED is
 * posted, so read them after it.
 */
package com.selvoza.fan.controllers;

import com.selvoza.core.Controller;
import com.selvoza.fan.models.Entity;
import com.selvoza.fan.shared.Database;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;

public class FavoritesController extends Controller<Controller.Event, Controller.State> {
    public List<Entity> favorites;
    /**
     * Maps each favorite's id to the count getCount returns for it with the current time in
     * milliseconds.
     */
    public Map<String, Integer> upcoming;

    @Override
    public void add(Controller.Event event) {
        switch (event) {
            case LOAD:
                _load();
                break;
            case UPDATE:
                _update();
                break;
        }
    }

    private void _load() {
        // Set on the calling thread before the worker starts, so observers see LOADING before
        // LOADED.
        _state.setValue(State.LOADING);

        Executors.newCachedThreadPool().execute(() -> {
            favorites = Database
                .get()
                .entityDao()
                .getAll();

            upcoming = new HashMap<>();

            for (var entity : favorites) {
                var count = Database
                    .get()
                    .eventDao()
                    .getCount(entity.id, System.currentTimeMillis());

                upcoming.put(entity.id, count);
            }

            _state.postValue(State.LOADED);
        });
    }

    private void _update() {
        CompletableFuture.supplyAsync(() -> {
            if (favorites == null || favorites.isEmpty()) {
                Database
                    .get()
                    .entityDao()
                    .deleteAll();

                _state.postValue(State.UPDATED);
                return null;
            }

            var position = 0;

            for (var property : favorites) {
                // Positions follow list order starting at 1, so three favorites get 1, 2 and 3.
                property.position = ++position;
            }

            // Every stored row is removed before reinserting, so the table ends up holding exactly
            // the current list.
            Database
                .get()
                .entityDao()
                .deleteAll();

            if (favorites != null && !favorites.isEmpty()) {
                Database
                    .get()
                    .entityDao()
                    .insertAll(favorites.toArray(new Entity[0]));
            }

            _state.postValue(State.UPDATED);
            return null;
        });
    }
}
