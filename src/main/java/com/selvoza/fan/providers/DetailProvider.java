/*
 * Ticket operations for the signed-in fan, each sent as an HTTP call: listing and fetching
 * tickets, sending, cancelling or answering transfers, Google Wallet passes, self check-in and
 * remaining scan counts. Each method runs its whole request inside CompletableFuture.supplyAsync,
 * builds the URL on unifiedApi() or api() from Provider, and blocks on http.request().get() within
 * that task, so the caller only waits on the returned future. Most calls read the token from
 * Application at call time and send it as a header or query parameter; the wallet calls send none.
 * Exceptions caught during a request are rethrown as CompletionException, so the future completes
 * exceptionally rather than yielding a partial value.
 */
package com.selvoza.fan.providers;

import com.google.gson.JsonObject;
import com.selvoza.core.Application;
import com.selvoza.core.Http;
import com.selvoza.core.Model;
import com.selvoza.core.Provider;
import com.selvoza.fan.models.Detail;
import com.selvoza.fan.models.Passes;
import com.selvoza.fan.models.ScansRemaining;
import com.selvoza.fan.models.SelfCheckinResponse;
import com.selvoza.fan.models.Ticket;
import com.selvoza.fan.models.User;

import java.net.HttpURLConnection;
import java.util.List;

import java9.util.concurrent.CompletableFuture;
import java9.util.concurrent.CompletionException;

import kotlin.NotImplementedError;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailProvider extends Provider {

    /**
     * Lists the fan's tickets from unifiedApi()/api/tickets. The body must be an object whose
     * "data" array is re-serialised and mapped to Detail, so a body without "data" throws
     * JSONException and fails the future.
     */
    public CompletableFuture<List<Detail>> all() {

        return CompletableFuture.supplyAsync(() -> {

            String token = Application.get().getToken();

            String api = unifiedApi();

            String url = String.format("%s/api/tickets", api);

            Http http = new Http(url);
            http.addHeader("content-type", "application/x-www-form-urlencoded");
            // The token is sent as is, with no "Bearer " prefix.
            http.addHeader("Authorization", token);

            try {

                Http.Response response = http.request().get();

                JSONObject o = new JSONObject(response.content());
                return Model.initList(o.getJSONArray("data").toString(), Detail.class);

            } catch (Exception error) {
                throw new CompletionException(error);
            }

        });

    }

    public CompletableFuture<List<Passes>> passes() {
        return CompletableFuture.supplyAsync(() -> {
            throw new NotImplementedError();
        });
    }

    /**
     * Fetches one order's detail from the legacy api() host. The customer is identified by the
     * current user's uuid, and the token, order id and instance id (clientId) go in the query
     * string. Only the first element of "data" is returned, and null comes back when that list is
     * null or empty.
     */
    public CompletableFuture<Detail> get(final String orderId, final String clientId) {

        return CompletableFuture.supplyAsync(() -> {

            // If the current user is not a User, the cast throws ClassCastException outside the
            // try block, and supplyAsync turns it into an exceptional completion.
            String uuid = ((User) Application.get().getCurrentUser()).uuid;
            String token = Application.get().getToken();

            String url = String.format(
                    "%s/v2/fan/customers/%s/events?access_token=%s&env=live&order_id=%s&instance_id=%s", api(), uuid,
                    token, orderId, clientId);

            Http http = new Http(url);

            try {

                Http.Response response = http.request().get();
                JSONObject o = new JSONObject(response.content());
                List<Detail> details = Model.initList(o.getJSONArray("data").toString(), Detail.class);

                if (details == null || details.isEmpty())
                    return null;
                return details.get(0);

            } catch (Exception error) {
                throw new CompletionException(error);
            }

        });

    }

    /**
     * Posts the JSON request to /api/tickets/transfer. Only status 200 counts as success, so a 201
     * or 204 reply fails the future with an Exception whose message is the code as text, such as
     * "201". Success completes with null.
     */
    public CompletableFuture<Void> transfer(final JsonObject request) {

        return CompletableFuture.supplyAsync(() -> {

            String token = Application.get().getToken();
            String api = unifiedApi();
            String url = String.format("%s/api/tickets/transfer", api);

            Http http = new Http(url, Http.Method.POST).addHeader("Authorization", token)
                    .addHeader("content-type", "application/json").setBody(request.toString());

            try {
                Http.Response response = http.request().get();
                int responseCode = response.code();

                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw new Exception(String.valueOf(responseCode));
                }

                return null;
            } catch (Exception error) {
                throw new CompletionException(error);
            }

        });
    }

    /**
     * Posts to /api/tickets/{id}/canceltransfer. Here only 204 No Content is success, so a 200
     * reply fails with the message "200".
     */
    public CompletableFuture<Void> cancelTransfer(final String id, final JsonObject request) {

        return CompletableFuture.supplyAsync(() -> {

            String token = Application.get().getToken();
            String api = unifiedApi();
            String url = String.format("%s/api/tickets/%s/canceltransfer", api, id);

            Http http = new Http(url, Http.Method.POST).addHeader("Authorization", token)
                    .addHeader("content-type", "application/json").setBody(request.toString());

            try {
                Http.Response response = http.request().get();
                int responseCode = response.code();

                if (responseCode != HttpURLConnection.HTTP_NO_CONTENT) {

                    throw new Exception(String.valueOf(responseCode));

                }

                return null;

            } catch (Exception error) {

                throw new CompletionException(error);

            }

        });

    }

    /**
     * PUTs the accept or decline decision to /api/ts/v2/fans/transfers. Any status below 400
     * passes, including a 302, while a 404 fails with the message "404".
     */
    public CompletableFuture<Void> acceptDeclineTransfer(final JsonObject request) {

        return CompletableFuture.supplyAsync(() -> {

            String token = Application.get().getToken();
            String api = unifiedApi();
            String url = String.format("%s/api/ts/v2/fans/transfers", api);

            Http http = new Http(url, Http.Method.PUT).addHeader("Authorization", token)
                    .addHeader("content-type", "application/json").setBody(request.toString());
            try {

                Http.Response response = http.request().get();
                int responseCode = response.code();

                if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    throw new Exception(String.valueOf(responseCode));
                }

                return null;

            } catch (Exception error) {
                throw new CompletionException(error);
            }

        });

    }

    /**
     * Reads the Google Wallet response for one ticket without sending a token. The instance,
     * qrCodeId and passcode become path segments in that order, inserted as given.
     */
    public CompletableFuture<Ticket.WalletResponse> getWalletTicket(final String qrCodeId, String passcode,
            String instance) {

        return CompletableFuture.supplyAsync(() -> {

            String url = String.format("%s/v1/googlewallet/%s/%s/%s", api(), instance, qrCodeId, passcode);

            Http http = new Http(url).addHeader("content-type", "application/json");

            try {

                Http.Response response = http.request().get();
                JsonObject object = response.json(null);

                return Model.init(object, Ticket.WalletResponse.class);

            } catch (Exception error) {

                throw new CompletionException(error);

            }

        });

    }

    /**
     * Posts a batch wallet request to /v1/googlewallet/multi with data.toString() as the JSON body
     * and maps the reply to Ticket.WalletResponse. No Authorization header is sent.
     */
    public CompletableFuture<Ticket.WalletResponse> saveToWallet(final Ticket.WalletRequest data) {

        return CompletableFuture.supplyAsync(() -> {

            String url = String.format("%s/v1/googlewallet/multi", api());

            Http http = new Http(url, Http.Method.POST).addHeader("content-type", "application/json");
            http.setBody(data.toString());

            try {

                Http.Response response = http.request().get();
                JsonObject object = response.json(null);

                return Model.init(object, Ticket.WalletResponse.class);

            } catch (Exception error) {

                throw new CompletionException(error);

            }

        });

    }

    /**
     * Submits a self check-in to /api/tickets/checkin and returns the parsed attempts together
     * with the HTTP status. The status is not judged here, so callers must inspect responseCode
     * themselves.
     */
    public CompletableFuture<SelfCheckinResponse> checkin(final JsonObject request) {

        return CompletableFuture.supplyAsync(() -> {
            Application.get().getToken();
            String api = unifiedApi();
            String url = String.format("%s/api/tickets/checkin", api);

            Http http = new Http(url, Http.Method.POST).addHeader("Authorization", Application.get().getToken())
                    .addHeader("content-type", "application/json").setBody(request.toString());

            try {

                Http.Response response = http.request().get();

                // The body is parsed as a JSON array before the status is read. An error reply
                // whose body is an object or empty therefore throws here and fails the future, and
                // responseCode is set only when the body is an array.
                List<SelfCheckinResponse.SelfCheckinAttempt> attemptList = Model.initList(
                        new JSONArray(response.content()).toString(), SelfCheckinResponse.SelfCheckinAttempt.class);
                int errorCode = response.code();
                SelfCheckinResponse responseObject = new SelfCheckinResponse();
                responseObject.selfCheckinAttempts = attemptList;
                responseObject.responseCode = errorCode;

                return responseObject;

            } catch (Exception error) {

                throw new CompletionException(error);

            }

        });

    }

    /**
     * Fetches remaining scan counts for one event's tickets and maps a top-level JSON array to
     * ScansRemaining.
     */
    public CompletableFuture<List<ScansRemaining>> getScanRemaining(final String IDs, final String instanceId,
            final String eventId) {

        return CompletableFuture.supplyAsync(() -> {

            String token = Application.get().getToken();
            String api = unifiedApi();
            // IDs is appended to the format string before formatting, so it lands right after
            // eventId with no separator. For example, api "A", instanceId "7", eventId "42" and
            // IDs "?ids=1,2" give A/api/tickets/scans/ht/7/42?ids=1,2.
            String url = String.format("%s/api/tickets/scans/%s/%s/%s" + IDs, api, "ht", instanceId, eventId);

            Http http = new Http(url, Http.Method.GET).addHeader("Authorization", token);

            try {

                Http.Response response = http.request().get();

                return Model.initList(new JSONArray(response.content()).toString(), ScansRemaining.class);

            } catch (Exception error) {

                throw new CompletionException(error);

            }

        });
    }

    /**
     * Checked exception that carries a SelfCheckinResponse, so a handler can read the attempts and
     * status code; it is built with no message or cause.
     */
    public static class CheckInException extends Exception {
        private final SelfCheckinResponse responseData;

        public CheckInException(SelfCheckinResponse responseData) {
            super();
            this.responseData = responseData;
        }

        public SelfCheckinResponse getResponseData() {
            return responseData;
        }
    }

}
