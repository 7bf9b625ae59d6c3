/*
 * Loads the user's ticket details and passes from the local database or from HTTP endpoints. It
 * drops expired, voided or "UP"-sourced entries and sorts what is left. getAll and getAllPasses
 * run on CompletableFuture's async pool and block on inner futures, each made by _submit or a _db
 * helper on its own single-thread executor. Network failures reach callers as an ErrorException
 * wrapped in a CompletionException. updateDetailsCache matches fetched details to stored rows by
 * event id, then upserts and prunes them in one runInTransaction call. getAllPasses stores its
 * filtered network result, while getAll only returns it.
 */
package com.selvoza.androidapp.providers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Http;
import com.selvoza.androidapp.shared.Provider;
import com.selvoza.androidapp.utils.DateTimeUtil;
import com.selvoza.core.Model;
import com.selvoza.fan.models.Detail;
import com.selvoza.fan.models.Pass;
import com.selvoza.fan.models.Passes;
import com.selvoza.fan.utils.DatabaseUtil;
import com.selvoza.fan.utils.PatternUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Provides access to Ticket information. Calls the APIs, or reads the local cache
 * when cached data is requested.
 */
public class DetailProvider extends Provider {

    public static final boolean CACHE = true;
    private static DetailProvider _instance;
    private final Object _lock = new Object();

    /**
     * Lazily creates the single instance on first call; the constructor is private, so this is the
     * only way to obtain one.
     */
    public static DetailProvider getInstance() {
        if (_instance == null) {
            _instance = new DetailProvider();
        }
        return _instance;
    }

    /**
     * Retrieves a list of all the Details that the current user has
     * @param cache A boolean indicating if you will settle for cached data
     * @return A completable future containing a list of all Detail models
     */
    public CompletableFuture<List<Detail>> getAll(boolean cache) {
        // The whole lookup runs on CompletableFuture's default async executor, so anything thrown
        // inside completes the returned future exceptionally.
        return CompletableFuture.supplyAsync(() -> {
            List<Detail> items = null;
            if (cache) {
                try {
                    // Blocks this async thread until the database read on its own executor
                    // finishes; failures are rethrown wrapped in CompletionException.
                    items = _dbGetAll().get();
                } catch (ExecutionException | InterruptedException ex) {
                    throw new CompletionException(ex);
                }
                //Removes old tickets from result list
                for (int i = items.size() - 1; i >= 0; i--) {
                    Detail detail = items.get(i);
                    if (detail.event != null && detail.event.end != null && DateTimeUtil.getTime(detail.event.end) < System.currentTimeMillis()) {
                        items.remove(i);
                    }
                }
                // Orders by event start, earliest first; details without an event get
                // Long.MAX_VALUE and so sort last.
                items.sort(Comparator.comparingLong(t -> t.event != null ? t.event.getStart() : Long.MAX_VALUE));
            } else {
                try {
                    // The NO_CONNECTION error thrown here is caught by the first catch below and
                    // wrapped unchanged.
                    if (!isConnected()) {
                        throw new ErrorException(Error.NO_CONNECTION);
                    }
                    // Assigns the server list inside the condition, then drops details whose
                    // source system equals "UP" after upper-casing, so "up" and "Up" are dropped
                    // too.
                    if ((items = _httpGetAll(false).get()) != null) {
                        for (int i = items.size() - 1; i >= 0; i--) {
                            Detail detail = items.get(i);
                            if (Objects.equals(detail.getSourceSystem().toUpperCase(), "UP")) {
                                items.remove(i);
                            }
                        }
                    }
                } catch (ErrorException error) {
                    throw new CompletionException(error);
                } catch (ExecutionException executionError) {
                    // If the inner future failed with an ErrorException, such as one carrying a
                    // 401 status from _httpGetAll, that error is passed on as is; any other cause
                    // becomes EXECUTION_EXCEPTION.
                    ErrorException error = (executionError.getCause() instanceof ErrorException ?
                            (ErrorException) executionError.getCause() :
                            new ErrorException(Error.EXECUTION_EXCEPTION));
                    executionError.printStackTrace();
                    throw new CompletionException(error);
                } catch (Exception error) {
                    // Any other exception, including InterruptedException from get(), is reported
                    // as COULD_NOT_CONNECT.
                    ErrorException e = new ErrorException(Error.COULD_NOT_CONNECT);
                    error.printStackTrace();
                    throw new CompletionException(e);
                }

                if (items == null) {
                    throw new CompletionException(new Exception("Unable to fetch data from server, or cache"));
                }

                //Removes voided tickets from result list if they are let through
                for (int i = items.size() - 1; i >= 0; i--) {
                    Detail detail = items.get(i);
                    for (int ii = detail.tickets.size() - 1; ii >= 0; ii--) {
                        if (detail.tickets.get(ii).isVoid) {
                            detail.tickets.remove(ii);
                        }
                    }
                    if (detail.tickets.isEmpty()) {
                        items.remove(i);
                    } else {
                        detail.tickets = PatternUtil.sortTickets(detail.tickets);
                    }
                }
                items.sort(Comparator.comparingLong(t -> t.event.getStart()));
            }
            return items;
        });
    }

    public CompletableFuture<List<Detail>> updateDetailsCache(List<Detail> items) {
        return CompletableFuture.supplyAsync(() -> {
            List<Detail> insertedDetails;
            // Maps each stored detail's event id to its row id; stored details without an event
            // are skipped, and if two share an event id the later one in the list wins.
            List<Detail> tempItems = DatabaseUtil.INSTANCE.detailsGetAll();
            Map<String, Integer> detailsReplaceID = new HashMap<>();
            for (Detail d : tempItems) {
                if (d.event != null) {
                    detailsReplaceID.put(d.event.id, d.id);
                }
            }

            for (Detail detail : items) {
                // Every incoming detail must have a non-null event here. A stored row with id 7
                // for the same event gives this detail id 7, so it updates that row; an unseen
                // event gets 0, meaning no stored row yet.
                Integer detailID = detailsReplaceID.get(detail.event.id);
                detail.id = (detailID != null ? detailID : 0);

                if (detail.tickets != null) {
                    // Records each ticket's position in the incoming list (0, 1, 2, ...) before
                    // the tickets are stored.
                    for (int i = 0; i < detail.tickets.size(); i++) {
                        detail.tickets.get(i).localIndex = i;
                    }
                }
            }

            // The insert, the update of failed inserts and the delete of missing rows are all done
            // inside this single runInTransaction call.
            DatabaseUtil.INSTANCE.runInTransaction(() -> {
                // The returned array runs parallel to items: entry i is the row id for items[i],
                // or -1 when that insert failed, and those details are collected for an update
                // instead.
                long[] pIDs = DatabaseUtil.INSTANCE.detailsInsert(items);
                List<Detail> temp = new ArrayList<>();
                for (int i = 0; i < pIDs.length; i++) {
                    if (pIDs[i] == -1) {
                        //Failed
                        temp.add(items.get(i));
                    } else {
                        //Successful
                        if (items.get(i).id == 0) {
                            items.get(i).id = (int) pIDs[i];
                        }
                    }
                }

                //Update all the failed upserts
                if (!temp.isEmpty()) {
                    DatabaseUtil.INSTANCE.detailsUpdate(temp);
                }

                //After importing to DB we delete all missing entries
                if (!items.isEmpty()) {
                    List<Integer> ids = new ArrayList<>(items.size());
                    for (Detail d : items) {
                        ids.add(d.id);
                    }

                    DatabaseUtil.INSTANCE.detailsDeleteMissing(ids);
                }
            });
            // Reads the table back after the transaction so the returned list reflects stored
            // state, generated ids included.
            insertedDetails = DatabaseUtil.INSTANCE.detailsGetAll();
            return insertedDetails;
        });
    }

    public CompletableFuture<List<Passes>> getAllPasses(boolean cache) {
        return CompletableFuture.supplyAsync(() -> {
            // Starts as an empty list rather than null. A failed network fetch fails the
            // future.
            List<Passes> items = new ArrayList<>();

            if (cache) {
                try {
                    items = _dbGetAllPasses().get();
                } catch (ExecutionException | InterruptedException ex) {
                    throw new CompletionException(ex);
                }
                // Sorted by organization before pruning; the backward removal below keeps that
                // order.
                items.sort(Comparator.comparing(t -> t.organization));
                for (int i = items.size() - 1; i >= 0; i--) {
                    Date end = items.get(i).getExpirationEnd();
                    if (end != null && end.getTime() < System.currentTimeMillis()) {
                        items.remove(i);
                    }
                }
            } else {
                try {
                    if (!isConnected()) {
                        throw new ErrorException(Error.NO_CONNECTION);
                    }
                    // Blocks on the HTTP future; an ErrorException it fails with is passed on by
                    // the ExecutionException handler below.
                    items = getPasses(false).get();
                    //Find old passes (all events ended before the current season)
                    List<Passes> oldEntries = new ArrayList<>();
                    for (int i = items.size() - 1; i >= 0; i--) {
                        Passes passes = items.get(i);
                        Date end = passes.getExpirationEnd();
                        // A group with an expiration end is judged by that date alone, removed if
                        // past and kept otherwise; the per-pass season check below applies only to
                        // groups without one.
                        if (end != null) {
                            if (end.getTime() < System.currentTimeMillis()) {
                                items.remove(i);
                            }
                            continue;
                        }
                        List<Pass> oldSubEntries = new ArrayList<>();
                        for (com.selvoza.fan.models.Pass p : passes.passes) {
                            // Season bounds fall on 1 July, since Calendar months are zero-based
                            // and 6 is July. In March of year Y the offset is 0, so the season
                            // starts 1 July of Y-1. In September of Y the offset is 1 and it
                            // starts 1 July of Y. Hour and minute keep the current time of day;
                            // only the seconds are zeroed.
                            Calendar end_generic = Calendar.getInstance();
                            int offset = (end_generic.get(Calendar.MONTH) < 6 ? 0 : 1);
                            Calendar seasonEnd = Calendar.getInstance();
                            seasonEnd.set(Calendar.MONTH, 6);
                            seasonEnd.set(Calendar.DAY_OF_MONTH, 1);
                            seasonEnd.set(Calendar.SECOND, 0);
                            seasonEnd.set(Calendar.YEAR, end_generic.get(Calendar.YEAR) + offset);
                            Calendar seasonStart = Calendar.getInstance();
                            seasonStart.set(Calendar.MONTH, 6);
                            seasonStart.set(Calendar.DAY_OF_MONTH, 1);
                            seasonStart.set(Calendar.SECOND, 0);
                            seasonStart.set(Calendar.YEAR, end_generic.get(Calendar.YEAR) + offset - 1);
                            // A pass whose event ended before the current season started is marked
                            // old and removed from its group.
                            if (p.eventInfo.getEndTime() < seasonStart.getTimeInMillis()) {
                                oldSubEntries.add(p);
                            }
                        }
                        if (!oldSubEntries.isEmpty()) {
                            items.get(i).passes.removeAll(oldSubEntries);
                        }
                        // A group emptied by this pruning is collected and removed after the loop,
                        // not inside it.
                        if (items.get(i).passes.isEmpty()) {
                            oldEntries.add(items.get(i));
                        }
                    }
                    // The network list is re-sorted by organization only when at least one group
                    // was removed here; otherwise it keeps the server's order.
                    if (!oldEntries.isEmpty()) {
                        items.removeAll(oldEntries);
                        items.sort(Comparator.comparing(t -> t.organization));
                    }
                } catch (ErrorException error) {
                    throw new CompletionException(error);
                } catch (ExecutionException executionError) {
                    ErrorException error = (executionError.getCause() instanceof ErrorException ?
                            (ErrorException) executionError.getCause() :
                            new ErrorException(Error.EXECUTION_EXCEPTION));
                    executionError.printStackTrace();
                    throw new CompletionException(error);
                } catch (Exception error) {
                    ErrorException e = new ErrorException(Error.COULD_NOT_CONNECT);
                    error.printStackTrace();
                    throw new CompletionException(e);
                }
                //Removes voided passes from result list if they are let through
                for (int i = items.size() - 1; i >= 0; i--) {
                    Passes passes = items.get(i);
                    for (int ii = passes.passes.size() - 1; ii >= 0; ii--) {
                        if (passes.passes.get(ii).isVoid) {
                            passes.passes.remove(ii);
                        }
                    }
                    if (passes.passes.isEmpty()) {
                        items.remove(i);
                    } else {
                        passes.passes = PatternUtil.sortPasses(passes.passes);
                    }

                }
                // Writes the final filtered list to the database, where a later getAllPasses(true)
                // reads it back.
                DatabaseUtil.INSTANCE.passesInsert(items);
            }
            return items;

        });
    }

    /**
     * Requests all of the user's passes from the API endpoint. Deferred call
     * because it is a network operation.
     * @param cache unused
     * @return A list of all passes models, parsed.
     */
    public Future<List<Passes>> getPasses(boolean cache) {
        // Sends a GET to the unified API's passes path with the session token as the Authorization
        // header, on a thread from _submit.
        return _submit(() -> {
            String t = Application.getInstance().getToken();
            String fullUrl = String.format("%s/api/passes", unifiedApi());

            Http http = new Http(fullUrl);
            http.addHeader("content-type", "application/x-www-form-urlencoded");
            http.addHeader("Authorization", t);

            Future<Response> future = http.get();
            Response response = future.get();

            if (response == null) {
                throw new ErrorException(Error.NO_RESPONSE);
            }

            // Any status other than 200, even another 2xx, closes the response and throws an
            // ErrorException carrying that code.
            if (response.code() != 200) {
                response.close();
                throw new ErrorException(response.code());
            }

            ResponseBody body = response.body();
            if (body == null) {
                throw new ErrorException(Error.NO_CONTENT);
            }

            String payloadStr = body.string();
            JSONObject payload = new JSONObject(payloadStr);
            // Expects a JSON object with a "data" array, which is turned back into a string for
            // Model.initList. A missing "data" key throws a JSONException, which getAllPasses
            // reports as EXECUTION_EXCEPTION.
            String data = payload.getJSONArray("data").toString();
            List<Passes> passes = Model.initList(data, Passes.class);

            if (passes == null) {
                throw new ErrorException(Error.NO_DATA);
            }
            return passes;
        });
    }

    /**
     * The older screens' detail of an event (androidapp.models): the event with its active tickets
     * that the older database (shared/Database) holds, or null when it holds none.
     */
    public Future<com.selvoza.androidapp.models.Detail> getByEvent(final com.selvoza.androidapp.models.Event event) {
        return _submit(() -> {
            List<com.selvoza.androidapp.models.Ticket> tickets = Application.getDatabase().ticketDao().getAllByEvent(event.id);
            // No stored tickets for this event yields null rather than a detail with an empty
            // ticket list.
            if (tickets.isEmpty()) {
                return null;
            }
            com.selvoza.androidapp.models.Detail detail = new com.selvoza.androidapp.models.Detail();
            detail.event = event;
            detail.tickets = tickets;
            return detail;
        });
    }

    public Future<JsonObject> getGWalletUrl(String pass, String user, String ticket) {
        return _submit(() -> {
            String t = Application.getInstance().getToken();
            // Path segments go in the order ticket, pass, user, which is not the parameter order.
            String fullUrl = String.format("%s/v1/googlewallet/%s/%s/%s", legacyApi(), ticket, pass, user);

            Http http = new Http(fullUrl);
            http.addHeader("content-type", "application/json");

            Future<Response> future = http.get();
            Response response = future.get();

            if (response == null) {
                throw new ErrorException(Error.NO_RESPONSE);
            }
            // Unlike getPasses, any 2xx status is accepted here.
            if (!response.isSuccessful()) {
                response.close();
                throw new ErrorException(response.code());
            }

            ResponseBody body = response.body();
            if (body == null) {
                throw new ErrorException(Error.NO_CONTENT);
            }

            // Gson's getAsJsonObject throws IllegalStateException if the body is valid JSON but
            // not an object, failing the future.
            return JsonParser.parseString(body.string()).getAsJsonObject();
        });
    }

    private DetailProvider() {

    }

    private static <T> Future<T> _submit(Callable<T> task) {
        // Each call gets a new one-thread pool; shutdown right after submit lets the queued task
        // still run while the pool takes no more work, so its thread ends once the task completes.
        ExecutorService threadPool = Executors.newFixedThreadPool(1);
        Future<T> future = threadPool.submit(task);
        threadPool.shutdown();
        return future;
    }

    private Future<List<Detail>> _httpGetAll(boolean cache) {
        return _submit(() -> {
            String t = Application.getInstance().getToken();
            // Same request and parsing steps as getPasses, aimed at the tickets path; its
            // ErrorExceptions are unwrapped by getAll.
            String fullUrl = String.format("%s/api/tickets", unifiedApi());
            Http http = new Http(fullUrl);

            http.addHeader("content-type", "application/x-www-form-urlencoded");
            http.addHeader("Authorization", t);

            Future<Response> future = http.get();
            Response response = future.get();

            if (response == null) {
                throw new ErrorException(Error.NO_RESPONSE);
            }
            if (response.code() != 200) {
                response.close();
                throw new ErrorException(response.code());
            }

            ResponseBody body = response.body();
            if (body == null) {
                throw new ErrorException(Error.NO_CONTENT);
            }

            String payloadStr = body.string();
            JSONObject payload = new JSONObject(payloadStr);
            String data = payload.getJSONArray("data").toString();
            List<Detail> details = Model.initList(data, Detail.class);

            if (details == null) {
                throw new ErrorException(Error.NO_DATA);
            }

            return details;
        });
    }

    public CompletableFuture<JsonObject> getPendingTransfer() {

        return CompletableFuture.supplyAsync(() -> {
            String t = Application.getInstance().getToken();
            // Takes the base URL from Application's unifiedApi rather than the provider's own.
            String fullUrl = String.format("%s/api/ts/v2/fans/transfers", Application.getInstance().unifiedApi());
            Http http = new Http(fullUrl);

            http.addHeader("content-type", "application/x-www-form-urlencoded");
            http.addHeader("Authorization", t);
            try {
                Response response = http.get().get();

                if (response == null) throw new ErrorException(Error.NO_RESPONSE);

                ResponseBody body = response.body();

                if (body == null) throw new ErrorException(Error.NO_CONTENT);

                JsonObject obj = JsonParser.parseString(body.string()).getAsJsonObject();

                return obj;
            } catch (Exception e) {
                // Every exception, ErrorException included, is wrapped directly, without the
                // error-code mapping that getAll and getAllPasses apply.
                throw new CompletionException(e);
            }
        });

    }

    private Future<List<Detail>> _dbGetAll() {
        ExecutorService threadPool = Executors.newFixedThreadPool(1);
        // Uses the same one-task executor pattern as _submit to run the database read off the
        // caller's thread.
        Future<List<Detail>> future = threadPool.submit(DatabaseUtil.INSTANCE::detailsGetAll);
        threadPool.shutdown();
        return future;
    }

    private Future<List<Passes>> _dbGetAllPasses() {
        ExecutorService threadPool = Executors.newFixedThreadPool(1);
        Future<List<Passes>> future = threadPool.submit(DatabaseUtil.INSTANCE::passesGetAll);
        threadPool.shutdown();
        return future;
    }
}
