/*
 * Loads events over HTTP by organisation, by id, by text search, by pass id, and for a list of
 * favourites in one combined call. Each single lookup runs its request inside
 * CompletableFuture.supplyAsync. getByEntities instead submits one task to its own single-thread
 * executor, and that task calls getEvents for each favourite in turn and waits on each. Error
 * handling differs: getEvents and getEventsByPassId complete exceptionally, while getEventById and
 * search complete with null.
 */
package com.selvoza.fan.providers;

import com.selvoza.core.Application;
import com.selvoza.core.Http;
import com.selvoza.core.Model;
import com.selvoza.core.Provider;
import com.selvoza.fan.models.EligiblePassEvent;
import com.selvoza.fan.models.Event;
import com.selvoza.fan.models.Favorite;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import java9.util.concurrent.CompletableFuture;
import java9.util.concurrent.CompletionException;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventProvider extends Provider {

    /**
     * Gathers events for every favourite, one after another, into one list, skipping favourites
     * whose getEvents yields null. A failure in any getEvents call aborts the loop and surfaces
     * from Future.get() as an ExecutionException, discarding the events already gathered.
     */
    public Future<List<Event>> getByEntities(List<Favorite> entities) {

        ExecutorService executor = Executors.newFixedThreadPool(1);

        Future<List<Event>> future = executor.submit(() -> {

            List<Event> events = new ArrayList<>();

            for (Favorite entity : entities) {

                List<Event> entityEvents = getEvents(entity.id).get();

                if (entityEvents != null) {

                    events.addAll(entityEvents);

                }

            }

            return events;

        });

        // shutdown() refuses new tasks but lets the submitted one run to the end, so the pool's
        // thread exits once that task finishes.
        executor.shutdown();

        return future;

    }

    /**
     * Fetches an organisation's events from the unified API and maps the body as a bare JSON
     * array. The token header is added only when the token is non-empty.
     */
    public CompletableFuture<List<Event>> getEvents(String entityId) {

        return CompletableFuture.supplyAsync(() -> {

            String token = Application.get().getToken();
            String url = String.format("%s/api/events/organization/%s/events", unifiedApi(), entityId);

            Http http = new Http(url).addHeader("content-type", "application/x-www.form-urlencoded");
            if (token != null && !token.isEmpty()) {
                http.addHeader("Authorization", token);
            }

            try {

                Http.Response response = http.request().get();
                return Model.initList(response.content(), Event.class);

            } catch (Exception error) {

                throw new CompletionException(error);

            }

        });

    }

    /**
     * Fetches one event with its organization included. Any exception, whether from the request or
     * from parsing, completes the future with null, so a null result alone does not tell which
     * failure happened.
     */
    public CompletableFuture<Event> getEventById(String eventId) {

        return CompletableFuture.supplyAsync(() -> {

            String token = Application.get().getToken();
            String url = String.format("%s/api/events/%s?include[]=organization", unifiedApi(), eventId);

            Http http = new Http(url).addHeader("content-type", "application/x-www.form-urlencoded");
            if (token != null && !token.isEmpty()) {
                http.addHeader("Authorization", token);
            }

            try {

                Http.Response response = http.request().get();
                return Model.init(response.content(), Event.class);

            } catch (Exception error) {
                return null;
            }

        });

    }

    /**
     * Legacy text search with the token in the query string. The query is encoded before the try
     * block, so a null query makes URLEncoder throw and fails the future, whereas request or parse
     * errors complete it with null.
     */
    public CompletableFuture<List<Event>> search(final String query, int limit, int offset) {

        return CompletableFuture.supplyAsync(() -> {

            String token = Application.get().getToken();

            String apiURL = String.format(
                    "%s/v1/fan/events/search?access_token=%s&search=%s&limit=%d&offset=%d", api(), token, encode(query),
                    limit, offset);

            Http http = new Http(apiURL).addHeader("content-type", "application/x-www.form-urlencoded");

            try {

                Http.Response response = http.request().get();
                JSONObject json = new JSONObject(response.content());
                return Model.initList(json.getJSONArray("data").toString(), Event.class);

            } catch (Exception error) {

                return null;

            }

        });

    }

    /**
     * Lists the events a pass can be used for by mapping the body's "data" array to
     * EligiblePassEvent. Unlike getEvents, the token header is always added.
     */
    public CompletableFuture<List<EligiblePassEvent>> getEventsByPassId(final String passId) {
        return CompletableFuture.supplyAsync(() -> {

            String token = Application.get().getToken();

            String api = unifiedApi();

            String url = String.format("%s/api/events/passId/%s/events", api, passId);

            Http http = new Http(url);
            http.addHeader("content-type", "application/x-www-form-urlencoded");
            http.addHeader("Authorization", token);

            try {

                Http.Response response = http.request().get();
                JSONObject responseObject = new JSONObject(response.content());

                JSONArray dataArray = responseObject.getJSONArray("data");
                String dataString = dataArray.toString();

                List<EligiblePassEvent> eligiblePassEventList = Model.initList(dataString, EligiblePassEvent.class);

                return eligiblePassEventList;

            } catch (Exception error) {
                throw new CompletionException(error);
            }

        });
    }

    /**
     * Encodes a query value as UTF-8. The checked exception cannot arise for UTF-8 and is rethrown
     * as CompletionException, so callers running inside supplyAsync need no handler.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException error) {
            throw new CompletionException(error);
        }
    }

}
