/*
 * Keeps an in-memory list of entities built from a unified search JSON payload and looks entries
 * up by id. The static load must run first: it parses the "data" array and keeps only results
 * typed "entity". get then scans that static list on a background task. Every instance therefore
 * sees whatever the last load stored.
 */
package com.selvoza.fan.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvoza.core.Model;
import com.selvoza.fan.models.UnifiedEntity;
import com.selvoza.fan.models.UnifiedEvent;
import com.selvoza.fan.models.UnifiedResult;

import java.util.ArrayList;
import java.util.List;

import java9.util.concurrent.CompletableFuture;

/**
 * Holds temporary unified entity data
 */
public class UnifiedEntityService {

    /**
     * Static, so all instances share it. It stays null until load runs, and each load replaces it
     * with a new list.
     */
    private static List<UnifiedEntity> _entities;
    private static List<UnifiedEvent> _events;

    /**
     * Builds the entity list from the "entity" results in the given JSON
     */
    static public void load(final String strResults) {
        _entities = new ArrayList<>();

        JsonParser parser = new JsonParser();
        JsonObject jsonResults = parser.parse(strResults).getAsJsonObject();
        JsonArray jsonArray = jsonResults.getAsJsonArray("data");
        List<UnifiedResult> unifiedResults = Model.initList(jsonArray.toString(), UnifiedResult.class);

        for (UnifiedResult uResult : unifiedResults) {
            // Results of any other type are dropped. equals is called on the result's own type, so
            // each result needs a non-null type or load throws.
            if (uResult.type.equals("entity")) {
                UnifiedEntity uEntity = new UnifiedEntity();
                uEntity.version = uResult.version;
                // The result's sourceSystem is stored as the entity's source; the other copied
                // fields keep their names.
                uEntity.source = uResult.sourceSystem;
                uEntity.accountId = uResult.accountId;
                uEntity.accountName = uResult.accountName;
                uEntity.id = uResult.id;
                uEntity.image = uResult.image;
                uEntity.name = uResult.name;
                _entities.add(uEntity);
            }
        }
    }

    /**
     * Load single Entity data from current list
     */
    public CompletableFuture<UnifiedEntity> get(final String id) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                // A linear scan that returns the first entity with a matching id, or null if none
                // matches. If load never ran, the null list throws here, and the catch turns that
                // into a null result.
                for (UnifiedEntity entity : _entities) {
                    if (entity.id.equals(id))
                        return entity;
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
            return null;
        });
    }
}
