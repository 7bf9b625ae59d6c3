/*
 * Searches entities over HTTP in two ways. search() queries the legacy api() host with location,
 * radius and sort, and unifiedSearch() queries the unified API through URLUtil with optional
 * coordinates. Both run on supplyAsync and catch request failures, completing the future with null
 * rather than exceptionally, so callers must null-check the result.
 */
package com.selvoza.fan.providers;

import com.selvoza.core.Application;
import com.selvoza.core.Http;
import com.selvoza.core.Model;
import com.selvoza.core.Provider;
import com.selvoza.fan.models.Entity;
import com.selvoza.fan.models.UnifiedResult;
import com.selvoza.fan.utils.URLUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import java9.util.concurrent.CompletableFuture;

import org.json.JSONObject;

public class EntityProvider extends Provider {

    public static final String DEFAULT_ZIP = "66952";

    /**
     * lat and lng are written with Locale.US and five decimals, so 38.5 becomes 38.50000 with a
     * dot even on comma-decimal locales. zip adds "&zip=..." only when it is non-null.
     */
    public CompletableFuture<List<Entity>> search(final String query, int limit, int offset,
                                                  double lat, double lng, int withinMiles,
                                                  String sort, String zip) {

        return CompletableFuture.supplyAsync(() -> {

            String token = Application.get().getToken();
            String zipQueryParam = zip != null ? ("&zip=" + zip) : "";

            String apiURL = String.format(Locale.US,
                "%s/v1/search/entities?access_token=%s&search=%s&lat=%.5f&long=%.5f&radius=%d&limit=%d&offset=%d&sort=%s%s",
                api(), token, encodeParam(query), lat, lng, withinMiles, limit, offset, sort, zipQueryParam
            );

            Http http = new Http(apiURL).addHeader("content-type", "application/x-www.form-urlencoded");

            try {

                Http.Response response = http.request().get();
                String content = response.content();
                JSONObject json = new JSONObject(content);
                // The body must be an object with a "data" array; anything else is caught below
                // and becomes a null result.
                return Model.initList(json.getJSONArray("data").toString(), Entity.class);

            } catch (Exception error) {

                return null;

            }

        });

    }

    /**
     * URL-encodes a query value as UTF-8, so "rock band" becomes "rock+band", and null stays null.
     * Every JVM supports UTF-8, so UnsupportedEncodingException cannot arise; wrapping it in
     * RuntimeException only satisfies the checked signature.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public CompletableFuture<List<UnifiedResult>> unifiedSearch(final String query, int limit, int offset,
                                                                Double lat,
                                                                Double lng,
                                                                String zip) {

        return CompletableFuture.supplyAsync(() -> {

            String token = Application.get().getToken();
            // Coordinates become strings only when present; a null lat or lng leaves a null map
            // value, which URLUtil.createUnifiedApiUrl receives as is.
            String latitude = (lat != null) ? String.format(Locale.US, "%.5f", lat) : null;
            String longitude = (lng != null) ? String.format(Locale.US, "%.5f", lng) : null;
            String apiURL = URLUtil.createUnifiedApiUrl(Application.get().unifiedApi(), "api/search",
                new HashMap<String, String>() {{
                    put("search", query);
                    put("lat", latitude);
                    put("lng", longitude);
                    put("limit", String.valueOf(limit));
                    put("offset", String.valueOf(offset));
                    put("zip", zip);
                }});

            Http http = new Http(apiURL).addHeader("content-type", "application/x-www.form-urlencoded");
            // The Authorization header is attached only for a non-empty token, so a search without
            // a token goes out with no header.
            if (token != null && !token.isEmpty()) {
                http.addHeader("Authorization", token);
            }

            try {
                Http.Response response = http.request().get();
                // Unlike search(), the whole body is mapped as a list without a "data" wrapper.
                // Failures print their stack trace and yield null.
                return Model.initList(response.content(), UnifiedResult.class);

            } catch (Exception error) {
                error.printStackTrace();
            }

            return null;

        });

    }
}
