/*
 * Loads events for a set of entities from the legacy HTTP API, sorts them by start time, removes
 * repeated ids and stores them in the local database. When the request fails, it falls back to
 * cached events that have not yet ended. Each public call returns a Future backed by its own
 * one-thread pool, and the outer task blocks on inner Futures for the HTTP fetch, the database
 * read and per-event details from DetailProvider. Search takes a separate path that does not throw
 * to the caller: failures show an alert and yield an empty list. Callers reach the provider
 * through the lazily created getInstance singleton.
 */
package com.selvoza.androidapp.providers;

import androidx.collection.ArraySet;

import com.google.gson.reflect.TypeToken;
import com.selvoza.androidapp.models.Detail;
import com.selvoza.androidapp.models.Entity;
import com.selvoza.androidapp.models.Event;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Dialog;
import com.selvoza.androidapp.shared.Http;
import com.selvoza.androidapp.shared.Provider;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventProvider extends Provider {
    private static EventProvider _instance;

    /**
     * When true, fetched events are written to the database for non-empty entity lists; the
     * fallback read below does not depend on this flag.
     */
    public static final boolean CACHE = true;

    private EventProvider() {

    }

    public static EventProvider getInstance() {
        if (_instance == null) {
            _instance = new EventProvider();
        }

        return _instance;
    }

    /**
     * Returns cached/local events if no connection is available or the request fails.
     * Otherwise queries Api and updates results locally
     */
    public Future<List<Event>> getAllByEntities(final Entity... entities) {
        // Each call gets a fresh one-thread pool rather than sharing one with other calls.
        final ExecutorService executor = Executors.newFixedThreadPool(1);
        return executor.submit(new Callable<List<Event>>() {
            @Override
            public List<Event> call() throws Exception {
                // Shutdown does not cancel this task, which is already running; it only lets the
                // pool's thread exit once the task ends.
                executor.shutdown();

                // Records why the network path failed, so the fallback alert can show its code; it
                // stays null when the fetch succeeds.
                Provider.ErrorException e = null;
                List<Event> events = null;
                try {
                    if (!isConnected()) {
                        throw new Provider.ErrorException(Error.NO_CONNECTION);
                    }

                    // Blocks this task's thread until the HTTP task finishes; anything thrown
                    // there arrives wrapped in ExecutionException.
                    events = _httpGetAllByEntities(entities).get();

                    // Sorts ascending by start, e.g. starts 300, 100, 200 become 100, 200, 300, so
                    // the duplicate pass below keeps the latest-starting copy of each id.
                    Collections.sort(events, new Comparator<Event>() {
                        @Override
                        public int compare(Event o1, Event o2) {
                            return Long.valueOf(o1.start).compareTo(Long.valueOf(o2.start));
                        }
                    });

                    // Drop duplicate events, keeping the first occurrence from the end
                    Set<Long> eventIds = new ArraySet<Long>();
                    // Walking backward means remove(i) shifts only entries already checked; e.g.
                    // ids [5, 7, 5] keep index 2 and index 1 and drop index 0, giving [7, 5].
                    for (int i = events.size() - 1; i >= 0; i--) {
                        Long eventId = events.get(i).id;
                        if (!eventIds.contains(eventId)) {
                            eventIds.add(eventId);
                        } else {
                            events.remove(i);
                        }
                    }

                    // With no entities the request sent an empty entity_id, so that result is not
                    // stored; the write runs on its own thread and is not awaited.
                    if (CACHE && entities.length > 0) {
                        _updateDatabase(events);
                    }
                } catch (ErrorException exc) {
                    e = exc;
                } catch (ExecutionException exc) {
                    // An ErrorException cause from the HTTP task keeps its own code; any other
                    // wrapped cause is reported as EXECUTION_EXCEPTION.
                    if (exc.getCause() instanceof ErrorException) {
                        e = (ErrorException) exc.getCause();
                    } else {
                        e = new ErrorException(Error.EXECUTION_EXCEPTION);
                    }
                } catch (Exception exc) {
                    // Any other failure in this block is reported as COULD_NOT_CONNECT.
                    e = new ErrorException(Error.COULD_NOT_CONNECT);
                    exc.printStackTrace();
                }

                // Without a token the task returns null before trying the cache, even if the fetch
                // succeeded, so callers get a null list rather than an exception.
                if (Application.getInstance().getToken() == null) {
                    return null;
                }

                if (events == null) {
                    // A failure in this database read propagates out of call and fails the
                    // returned Future.
                    events = _dbGetAllByEntities(entities).get();
                    if (events != null) {
                        // The alert appears only when cached events replace live ones; the code
                        // comes from e, or from UNKNOWN if e is null.
                        Dialog.alert(
                            "Error loading events from favorites.  Showing cached event listing instead.  If problem persists, please contact support with the error code shown.",
                            String.format("Error %d", e != null ? e.code : Error.UNKNOWN.code)
                        );
                    }
                }

                if (events == null) {
                    // Reached when neither the fetch nor the cache produced a list; callers see it
                    // as an ExecutionException from Future.get.
                    throw new Exception("Unable to fetch data from server");
                }

                for (Event event : events) {
                    // Details load one event at a time, each blocking on DetailProvider; a failure
                    // for any single event fails the whole result.
                    event.detail = DetailProvider.getInstance().getByEvent(event).get();
                }

                return events;
            }
        });

    }

    /**
     * Hands off directly to the HTTP search, which reports its own errors and returns an empty
     * list on failure.
     */
    public Future<List<Event>> search(String search, int limit, int offset) {
        return _httpSearch(search, limit, offset);
    }


    /**
     * API CALLS
     */

    private Future<List<Event>> _httpGetAllByEntities(final Entity... entities) {
        final ExecutorService executor = Executors.newFixedThreadPool(1);
        return executor.submit(new Callable<List<Event>>() {
            @Override
            public List<Event> call() throws Exception {
                executor.shutdown();
                StringBuilder entityIds = new StringBuilder();
                // Joins ids with commas and no trailing comma, e.g. ids 4 and 9 give "4,9"; an
                // empty entity array gives an empty string.
                for (int i = 0; i < entities.length; i++) {
                    entityIds.append(entities[i].id);
                    if (i != entities.length - 1) {
                        entityIds.append(",");
                    }
                }
                String access_token = Application.getInstance().getToken();

                if (access_token == null) {
                    // Thrown inside the task, so getAllByEntities receives it wrapped in
                    // ExecutionException.
                    throw new LoginException();
                }

                String url = String.format("%s/v2/events?access_token=%s&entity_id=%s&active=1&envs=live", legacyApi(), access_token, entityIds);
                Http http = new Http(url);
                Response response = http.get().get();

                if (response == null) {
                    throw new ErrorException(Error.NO_RESPONSE);
                }

                // Any status other than 200 becomes an ErrorException carrying that HTTP status,
                // after the response is closed.
                if (response.code() != 200) {
                    response.close();
                    throw new ErrorException(response.code());
                }

                okhttp3.ResponseBody body = response.body();

                if (body == null) {
                    throw new ErrorException(Error.NO_CONTENT);
                }

                String stringData = body.string();
                // The body is expected to be a bare JSON array of events; a null parse result is
                // reported as NO_DATA.
                List<Event> data = _gson.fromJson(stringData, new TypeToken<List<Event>>(){}.getType());

                if (data == null) {
                    throw new ErrorException(Error.NO_DATA);
                }

                return data;
            }
        });
    }

    private Future<List<Event>> _httpSearch(final String search, final int limit, final int offset) {
        final ExecutorService executor = Executors.newFixedThreadPool(1);
        return executor.submit(new Callable<List<Event>>() {
            @Override
            public List<Event> call() throws Exception {
                executor.shutdown();
                // Assigned only in the catch blocks, because every successful path returns
                // earlier.
                int error;

                try {
                    String access_token = Application.getInstance().getToken();
                    // Limit and offset are added only when positive, e.g. limit 20 with offset 0
                    // gives "&limit=20" and no offset parameter.
                    String limitString = limit > 0 ? String.format("&limit=%d", limit) : "";
                    String offsetString = offset > 0 ? String.format("&offset=%d", offset) : "";
                    // The search text is URL-encoded as UTF-8 before it goes into the query
                    // string.
                    String url = String.format("%s/v1/fan/events/search?access_token=%s&search=%s%s%s", legacyApi(), access_token, URLEncoder.encode(search, "UTF-8"), limitString, offsetString);

                    Http http = new Http(url);
                    http.addHeader("content-type", "application/x-www.form-urlencoded");
                    Response response = http.get().get();

                    if (response == null) {
                        throw new ErrorException(Error.NO_RESPONSE);
                    }

                    if (response.code() != 200) {
                        throw new ErrorException(response.code());
                    }

                    okhttp3.ResponseBody body = response.body();

                    if (body == null) {
                        throw new ErrorException(Error.NO_CONTENT);
                    }

                    String stringData = body.string();

                    // Unlike the entity listing, this response wraps the event array in the data
                    // field of a JSON object.
                    JSONObject jsonObject = new JSONObject(stringData);

                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    if (jsonArray == null) {
                        throw new ErrorException(Error.BAD_DATA);
                    }

                    List<Event> data = _gson.fromJson(jsonArray.toString(), new TypeToken<List<Event>>(){}.getType());

                    if (data == null) {
                        throw new ErrorException(Error.NO_DATA);
                    }

                    return data;
                } catch (ErrorException exc) {
                    error = exc.code;
                    exc.printStackTrace();
                } catch (Exception exc) {
                    error = Error.COULD_NOT_CONNECT.code;
                    exc.printStackTrace();
                }

                // Failures show an alert for positive codes instead of propagating, so callers get
                // an empty list and cannot tell a failure from no matches.
                if (error > 0) {
                    Dialog.alert(
                        "Error loading search result events.  School and organization results may still be available.  If problem persists, please contact support with the error code shown.",
                        String.format("Error %d", error)
                    );
                }

                return new ArrayList<>();
            }
        });
    }

    /**
     * DB CALLS
     */

    private Future<List<Event>> _dbGetAllByEntities(final Entity... entities) {
        final ExecutorService executor = Executors.newFixedThreadPool(1);
        return executor.submit(new Callable<List<Event>>() {
            @Override
            public List<Event> call() throws Exception {
                executor.shutdown();
                // Copies the entity ids into a primitive array for the DAO query.
                long[] ids = new long[entities.length];
                for (int i = 0; i < entities.length; i++) {
                    ids[i] = entities[i].id;
                }

                List<Event> events = Application.getDatabase().eventDao().getAllByEntity(ids);

                // Drop events that have already ended
                for (int i = events.size() - 1; i >= 0; i--) {
                    // end is in seconds and is scaled to milliseconds to compare with the clock,
                    // e.g. end 1700 becomes 1700000 and the event is dropped once the clock passes
                    // that value.
                    if (events.get(i).end * 1000L < System.currentTimeMillis()) {
                        events.remove(i);
                    }
                }

                return events;
            }
        });
    }

    /**
     * Writes on a new thread that nothing joins, so the caller returns at once and a failed insert
     * is not reported back.
     */
    private void _updateDatabase(final List<Event> events) {
        new Thread() {
            @Override
            public void run() {
                Application.getDatabase().eventDao().insertAll(events.toArray(new Event[0]));
            }
        }.start();
    }
}
