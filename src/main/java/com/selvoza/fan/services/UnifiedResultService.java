package com.selvoza.fan.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvoza.core.Model;
import com.selvoza.fan.models.UnifiedResult;

import java.util.List;

import java9.util.concurrent.CompletableFuture;

/**
 * Parses temporary unified search results
 */
public class UnifiedResultService {

    /**
     * Parses the "data" array of the given JSON into results; yields null on failure
     */
    public CompletableFuture<List<UnifiedResult>> search(String tempData) {

        // Runs on the common pool. A parse error, non-object input or a missing "data" array is
        // printed, and the future completes with null rather than failing.
        return CompletableFuture.supplyAsync(() -> {

            try {
                JsonParser parser = new JsonParser();
                JsonObject jsonResults = parser.parse(tempData).getAsJsonObject();
                JsonArray jsonArray = jsonResults.getAsJsonArray("data");
                return Model.initList(jsonArray.toString(), UnifiedResult.class);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
            return null;
        });
    }
}
