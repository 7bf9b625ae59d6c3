/*
 * Fetches the customer's order history from the legacy HTTP API and loads each order's detail in
 * parallel. It stores the receipts together with their box office, events, venues and tickets in
 * the local database. If any step fails, it falls back to the stored receipts. Every task runs on
 * one shared cached pool, which adds threads when none are idle, so tasks can block on other tasks
 * from the same pool without starving it. The stored copy relies on id lists that the write step
 * derives from the nested objects and the read step uses to rebuild them.
 */
package com.selvoza.androidapp.providers;

import com.google.gson.reflect.TypeToken;
import com.selvoza.androidapp.models.Event;
import com.selvoza.androidapp.models.Receipt;
import com.selvoza.androidapp.models.Ticket;
import com.selvoza.androidapp.models.Venue;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Http;
import com.selvoza.androidapp.shared.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiptProvider extends Provider {
    private static ReceiptProvider _instance;
    /**
     * Static, so every call and nested task uses the same pool, which is never shut down; the
     * cached pool itself ends threads that stay idle.
     */
    private static final ExecutorService _executor = Executors.newCachedThreadPool();

    /**
     *  If true, falls back to the local database when fetching all receipts fails
     */
    public static final boolean CACHE = true;

    private ReceiptProvider() {
    }

    public static ReceiptProvider getInstance() {
        if (_instance == null) {
            _instance = new ReceiptProvider();
        }
        return _instance;
    }

    public Future<List<Receipt>> getAll() {
        return _executor.submit(new Callable<List<Receipt>>() {
            @Override
            public List<Receipt> call() throws Exception {
                List<Receipt> receipts = null;
                try {
                    // Blocks on the list fetch; a null list makes size() throw, which also lands
                    // in the catch below.
                    receipts = httpGetAll().get();
                    List<Future<Receipt.Order>> futureOrders = new ArrayList<>();
                    for (int i = 0; i < receipts.size(); i++) {
                        Receipt receipt = receipts.get(i);
                        // The info fields are copied to the top level, and id must be set before
                        // the order request because that request's URL uses it.
                        receipt.id = receipt.info.orderId;
                        receipt.date = receipt.info.date;
                        receipt.total = receipt.info.total;
                        // The order requests share a cached pool, which starts a thread for each,
                        // so they all run at once.
                        futureOrders.add(_httpGetOrder(receipt));
                    }
                    // futureOrders was filled in receipt order, so order i belongs to receipt i;
                    // waiting in sequence still lets all requests overlap.
                    for (int i = 0; i < futureOrders.size(); i++) {
                        Receipt.Order order = futureOrders.get(i).get();
                        receipts.get(i).order = order;
                    }
                    // Blocks until the database thread ends, so the returned receipts already
                    // carry the id lists and inactive tickets it sets.
                    _updateDatabase(receipts);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, even after a successful fetch, replaces the list with the
                    // stored one, and a failing database read escapes as ExecutionException; with
                    // CACHE false the fetched list, or null, is returned as it is.
                    if (CACHE) {
                        receipts = _dbGetAll().get();
                    }
                }

                return receipts;
            }
        });
    }

    /**
     * Takes string ids from the caller and checks no status, so a body without a data object fails
     * with a JSON error through the Future.
     */
    public Future<Receipt.Order> httpGetOrderById(final String orderId, final String instanceId) {
        return _executor.submit(new Callable<Receipt.Order>() {
            @Override
            public Receipt.Order call() throws Exception {
                String customerId = Application.getInstance().getUUID();
                String access_token = Application.getInstance().getToken();
                String url = String.format("%s/v1/fan/instances/%s/orders/%s?customer_id=%s&access_token=%s&env=live", legacyApi(), instanceId, orderId, customerId, access_token);

                Http http = new Http(url);
                Response response = http.get().get();
                String stringData = response.body().string();
                JSONObject jsonObject = new JSONObject(stringData);
                jsonObject = jsonObject.getJSONObject("data");
                return _gson.fromJson(jsonObject.toString(), Receipt.Order.class);
            }
        });
    }

    public Future<List<Receipt>> httpGetAll() {
        return _executor.submit(new Callable<List<Receipt>>() {
            @Override
            public List<Receipt> call() throws Exception {
                String customerId = Application.getInstance().getUUID();
                String access_token = Application.getInstance().getToken();
                // The path goes in through a format argument; the body is expected to be an object
                // whose data field holds the receipt array.
                String url = String.format("%s%s?customer_id=%s&access_token=%s&verbose=true&env=live", legacyApi(), "/v2/fan/orderhistory", customerId, access_token);

                Http http = new Http(url);
                Future<Response> fResponse = http.get();
                Response response = fResponse.get();
                String stringData = response.body().string();
                JSONObject jsonObject = new JSONObject(stringData);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                return _gson.fromJson(jsonArray.toString(), new TypeToken<List<Receipt>>(){}.getType());
            }
        });
    }

    /**
     * Http calls
     */
    private Future<Receipt.Order> _httpGetOrder(final Receipt receipt) {
        return _executor.submit(new Callable<Receipt.Order>() {
            @Override
            public Receipt.Order call() throws Exception {
                String customerId = Application.getInstance().getUUID();
                String access_token = Application.getInstance().getToken();
                // Uses the box office id as the instance and the receipt id set in getAll; %d
                // makes String.format throw unless that id is an integer type.
                String url = String.format("%s/v1/fan/instances/%s/orders/%d?customer_id=%s&access_token=%s&env=live", legacyApi(), receipt.boxOffice.id, receipt.id, customerId, access_token);
                Http http = new Http(url);
                Response response = http.get().get();
                String stringData = response.body().string();
                JSONObject jsonObject = new JSONObject(stringData);
                jsonObject = jsonObject.getJSONObject("data");
                return _gson.fromJson(jsonObject.toString(), Receipt.Order.class);
            }
        });
    }

    /**
     * Db calls
     */
    private Future<List<Receipt>> _dbGetAll() {
        return _executor.submit(new Callable<List<Receipt>>() {
            @Override
            public List<Receipt> call() throws Exception {
                List<Receipt> receipts = Application.getDatabase().receiptDao().getAll();
                // Rebuilds each receipt's tickets, events and venues from the id lists that
                // _updateDatabase stored with it.
                for (Receipt receipt : receipts) {
                    receipt.tickets = Application.getDatabase().ticketDao().getAllByIds(receipt.ticketIds.toArray(new Long[0]));
                    receipt.events = Application.getDatabase().eventDao().getAllByIds(receipt.eventIds.toArray(new Long[0]));
                    receipt.venues = Application.getDatabase().venueDao().getAllByIds(receipt.venueIds.toArray(new Long[0]));
                }

                return receipts;
            }
        });
    }

    /**
     * Writes on a new thread. Callers wait for them but do not see their
     * failures.
     */
    private void _updateDatabase(final List<Receipt> receipts) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                for (Receipt receipt : receipts) {
                    // Flattens nested objects to ids so the receipt row can refer to rows stored
                    // separately; these changes are made on the caller's own receipt objects.
                    receipt.boxOfficeId = receipt.boxOffice.id;
                    receipt.eventIds = new ArrayList<>();
                    for (Event event : receipt.events) {
                        receipt.eventIds.add(event.id);
                    }
                    receipt.venueIds = new ArrayList<>();
                    for (Venue venue : receipt.venues) {
                        receipt.venueIds.add(venue.id);
                    }
                    receipt.ticketIds = new ArrayList<>();
                    for (Ticket ticket : receipt.tickets) {
                        receipt.ticketIds.add(ticket.id);
                        // Tickets from order history are stored as inactive, and because the
                        // objects are shared, the returned receipts show them as inactive too.
                        ticket.active = false;
                    }
                    // The related rows are inserted before the receipt that lists their ids.
                    Application.getDatabase().boxOfficeDao().insertAll(receipt.boxOffice);
                    Application.getDatabase().eventDao().insertAll(receipt.events.toArray(new Event[0]));
                    Application.getDatabase().venueDao().insertAll(receipt.venues.toArray(new Venue[0]));
                    Application.getDatabase().ticketDao().insertNew(receipt.tickets.toArray(new Ticket[0]));
                    Application.getDatabase().receiptDao().insert(receipt);
                }
            }
        };
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and restores the flag, so the caller may return
            // before the write has finished.
            Thread.currentThread().interrupt();
        }
    }
}
