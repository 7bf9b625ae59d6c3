/*
 * Keeps events parsed from the "data" array of a JSON payload in a static list shared by all
 * instances. load must run first; until then getByEntity completes with null.
 */
package com.selvoza.fan.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvoza.core.Model;
import com.selvoza.fan.models.UnifiedEvent;

import java.util.List;

import java9.util.concurrent.CompletableFuture;

/**
 * Holds temporary unified event data
 */
public class UnifiedEventService {

    private static List<UnifiedEvent> _events;

    /**
     * Each call replaces the previous list wholesale. If the payload has no "data" array, the
     * toString call throws and the old list stays in place.
     */
    static public void load(final String jsonResponse) {
        JsonParser parser = new JsonParser();
        JsonObject jsonResults = parser.parse(jsonResponse).getAsJsonObject();
        JsonArray jsonArray = jsonResults.getAsJsonArray("data");
        _events = Model.initList(jsonArray.toString(), UnifiedEvent.class);
    }

    /**
     * Returns all loaded events; the entity id is not used for filtering
     */
    public CompletableFuture<List<UnifiedEvent>> getByEntity(final String entityId) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                // Hands back the shared list object itself rather than a copy, so changes made by
                // a caller are visible to every later caller.
                return _events;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        });
    }
}
