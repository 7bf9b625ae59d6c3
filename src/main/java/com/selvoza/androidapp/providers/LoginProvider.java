/*
 * Sends the account requests of an authentication API (base URL from clerkApi()), covering
 * sign-in, sign-up, session tokens, profile edits, contact changes, account removal and sign-out,
 * plus a few calls through the FanServices authentication service. Nearly every method submits a
 * task to one static thread pool; the task builds an Http request, waits on its Future, checks the
 * reply and turns the body into a Login or JsonObject. Failures thrown inside a task reach the
 * caller wrapped in an ExecutionException from get(). The sign-in and sign-up steps share state
 * through the auth field: each step stores the Authorization response header and the next step
 * sends it back, so they must run in order. Profile and session calls instead read the stored auth
 * value and session id from Application.
 */
package com.selvoza.androidapp.providers;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Http;
import com.selvoza.androidapp.shared.Provider;
import com.selvoza.androidapp.ui.viewmodels.ClerkLoginViewModel;
import com.selvoza.androidapp.utils.FavoriteUtil;
import com.selvoza.core.Model;
import com.selvoza.fan.models.ClerkUser;
import com.selvoza.fan.models.Favorite;
import com.selvoza.fan.models.Login;
import com.selvoza.fan.services.AuthenticationService;
import com.selvoza.fan.shared.FanServices;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import java9.util.concurrent.CompletionException;

import okhttp3.FormBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Singleton wrapping the sign-in, sign-up and profile requests. Each public call runs its work on
 * a shared executor and hands back the Future. Callers get the result or the
 * failure through get().
 */
public class LoginProvider extends Provider {

    /**
     * Created on the first getInstance() call and returned by every later call.
     */
    private static LoginProvider _instance;
    /**
     * A cached pool starts new threads as needed. signUp blocks one pool thread while waiting on
     * _signUp and _prepareVerification, which are submitted to this same pool, so a pool that can
     * grow is what lets those inner tasks run.
     */
    private static final ExecutorService _executor = Executors.newCachedThreadPool();
    /**
     * Authorization header from the latest sign-in or sign-up response. It is null until one of
     * those steps completes and is replaced by each later step.
     */
    private String auth = null;

    private LoginProvider() {}

    public static LoginProvider getInstance() {
        if (_instance == null) {
            _instance = new LoginProvider();
        }
        return _instance;
    }
    /**
     * Starts a sign-in for an email address or phone number. The strategy is derived from the
     * identifier kind, e.g. EMAIL gives "email_code". The response header is stored in auth so
     * clerkAttemptFirstFactor can send it back.
     */
    public Future<Login> clerkSignIn(String value, @NonNull ClerkLoginViewModel.Identifier identifier) {
        return _executor.submit(() -> {
            String url = String.format("%s/v1/client/sign_ins?_is_native=true", clerkApi());

            Http http = new Http(url);
            http.addHeader("content-type", "application/json");

            FormBody body = new FormBody.Builder()
                    .add("identifier", value)
                    .add("strategy", getIdentifier(identifier))
                    .build();

            Future<Response> response = http.post(body);
            Response r = response.get();
            String jsonResponse = r.body().string();
            String t = r.header("Authorization");
            // Written before parsing, so auth changes even if the body then fails to parse into a
            // Login.
            auth = t;

            return Model.init(jsonResponse, Login.class);
        });
    }

    /**
     * Submits the code the user received for the sign-in whose id goes into the path. It needs
     * auth from a prior clerkSignIn and sends it without a "Bearer" prefix.
     */
    public Future<Login> clerkAttemptFirstFactor(String id, String value, @NonNull ClerkLoginViewModel.Identifier identifier) {
        return _executor.submit(() -> {
            String url = String.format("%s/v1/client/sign_ins/%s/attempt_first_factor?_is_native=true", clerkApi(), id);

            Http http = new Http(url);
            http.addHeader("Authorization", auth);
            http.addHeader("content-type", "application/json");

            FormBody body = new FormBody.Builder()
                    .add("code", value)
                    .add("strategy", getIdentifier(identifier))
                    .build();

            Future<Response> response = http.post(body);
            Response r = response.get();
            // Any status other than 200 closes the response and fails with UNKNOWN, and auth keeps
            // its earlier value.
            if (r.code() != 200) {
                r.close();
                throw new ErrorException(Error.UNKNOWN);
            }

            // A successful attempt replaces auth with the header of this reply, which later calls
            // then use.
            auth = r.header("Authorization");

            return Model.init(r.body().string(), Login.class);
        });
    }

    /**
     * Two-step sign-up. _signUp posts the contact under its field name (EMAIL gives
     * "email_address"), and its response id is then passed to _prepareVerification with the
     * strategy ("email_code"). The Future resolves to the id returned by the second step, for use
     * with attemptVerification.
     */
    public Future<String> signUp(@NonNull ClerkLoginViewModel.Identifier identifier, String value) {
        return _executor.submit(() -> {
            try {
                // This throw is inside the try, so like any other failure it is caught below and
                // callers see UNKNOWN.
                if (!isConnected()) throw new ErrorException(Error.NO_CONNECTION);

                Future<?> res = _signUp(getHeader(identifier), value);
                // Blocks until _signUp finishes. This order matters because _signUp writes auth
                // and _prepareVerification reads it.
                String signUpId = (String) res.get();
                res = _prepareVerification(getIdentifier(identifier), signUpId);
                signUpId = (String) res.get();
                return signUpId;
            } catch (Exception e) {
                e.printStackTrace();
                // Every failure, including HTTP status errors from the inner steps, becomes
                // UNKNOWN here after the stack trace is printed.
                throw new ErrorException(Error.UNKNOWN);
            }
        });
    }

    /**
     * Completes a sign-up by posting the code for the sign-up id. It needs the auth value left by
     * signUp. Any non-200 status fails with UNKNOWN; on success auth is replaced by the new
     * header.
     */
    public Future<Login> attemptVerification(String id, String value, @NonNull ClerkLoginViewModel.Identifier identifier) {
        return _executor.submit(() -> {
            String url = String.format("%s/v1/client/sign_ups/%s/attempt_verification?_is_native=true", clerkApi(), id);

            Http http = new Http(url);
            http.addHeader("content-type", "application/json");
            http.addHeader("Authorization", auth);

            FormBody body = new FormBody.Builder()
                    .add("code", value)
                    .add("strategy", getIdentifier(identifier))
                    .build();

            Future<Response> response = http.post(body);
            Response r = response.get();
            if (r.code() != 200) throw new ErrorException(Error.UNKNOWN);
            String jsonResponse = r.body().string();
            String s = r.header("Authorization");
            auth = s;

            return Model.init(jsonResponse, Login.class);
        });
    }

    /**
     * Gets a fresh session JWT using the caller's authentication value and the session id stored
     * in Application. With no stored session id the Future resolves to null and no request is
     * made.
     */
    public Future<String> renewToken(String clerkSessionID, String authentication) {
        return _executor.submit(() -> {
            String id = Application.getInstance().getSessionId();
            if (id == null || id.isEmpty()) return null;

            String url = String.format("%s/v1/client/sessions/%s/tokens/mobile-app?_is_native=true", clerkApi(), id);

            Http http = new Http(url);
            http.addHeader("Authorization", authentication);

            // Posted with a null body, so the request carries only the URL and header.
            Future<Response> response = http.post(null);
            Response resp = response.get();

            String jsonResponse = resp.body().string();

            JsonObject o = JsonParser.parseString(jsonResponse).getAsJsonObject();
            if (o == null) throw new ErrorException(Error.NO_RESPONSE);

            String jwt = o.get("jwt").getAsString();
            if (jwt == null) throw new ErrorException(Error.NO_DATA);

            // apply() commits the token to memory at once and writes it to disk in the background,
            // so the jwt is returned without waiting for the disk write.
            SharedPreferences.Editor editor = Application.getPreferences().edit();
            editor.putString("token", jwt);
            editor.apply();

            return jwt;
        });
    }

    /**
     * Unlike the other calls, this uses the core Application's token and unified API base, with
     * the core Http client. The token is sent as a Bearer header and the reply content is parsed
     * as a JSON object.
     */
    public Future<JsonObject> getClerkSignInToken() {
        return _executor.submit(() -> {
            String token = com.selvoza.core.Application.get().getToken();
            String url = String.format("%s/api/clerk/signintoken",
                    com.selvoza.core.Application.get().unifiedApi());

            com.selvoza.core.Http.Response response = new com.selvoza.core.Http(url)
                    .addHeader("content-type", "application/x-www.form-urlencoded")
                    .addHeader("Authorization", "Bearer " + token)
                    .request().get();
            return JsonParser.parseString(response.content()).getAsJsonObject();
        });
    }

    /**
     * Like renewToken but asks for a different token template, uses the stored auth from
     * Application and keeps nothing. A missing session id resolves to null. A non-200 reply fails
     * with an ErrorException that carries the HTTP status code.
     */
    public Future<String> fetchBrowserToken() {
        return _executor.submit(() -> {
            String id = Application.getInstance().getSessionId();
            if (id == null || id.isEmpty()) return null;
            String authentication = Application.getInstance().getAuth();

            String url = String.format("%s/v1/client/sessions/%s/tokens/long-user-auto-fill?_is_native=true", clerkApi(), id);
            Http http = new Http(url);
            http.addHeader("Authorization", authentication);

            Response resp = http.post(null).get();
            if (resp == null) throw new ErrorException(Error.NO_RESPONSE);
            if (resp.code() != 200) throw new ErrorException(resp.code());

            ResponseBody rb = resp.body();
            if (rb == null) throw new ErrorException(Error.NO_CONTENT);

            JsonObject o = JsonParser.parseString(rb.string()).getAsJsonObject();
            if (o == null) throw new ErrorException(Error.NO_DATA);

            return o.get("jwt").getAsString();
        });
    }

    /**
     * PATCHes the user record with the given string as unsafe_metadata. The reply is not read, and
     * the Future resolves to null once the request completes.
     */
    public Future<Void> storeFavorites(String favoritesAsJsonString) {
        return _executor.submit(() -> {
            String url = String.format("%s/v1/me?_is_native=true", clerkApi());
            Http http = new Http(url);
            // addEncoded does not percent-encode, so the caller must pass a string that is already
            // form-encoded.
            FormBody body = new FormBody.Builder().addEncoded("unsafe_metadata", favoritesAsJsonString).build();

            http.addHeader("content-type", "application/x-www.form-urlencoded");
            // The stored auth goes out as-is here, while the profile calls below prefix it with
            // "Bearer ".
            http.addHeader("Authorization", Application.getInstance().getAuth());

            try {
                Future<Response> future = http.patch(body);
                Response resp = future.get();
            } catch (ExecutionException | InterruptedException e) {
                throw e;
            }
            return null;
        });
    }

    /**
     * Reads the current user with the stored auth and session id. IO and execution errors are
     * wrapped in a CompletionException, so get() throws an ExecutionException whose cause is that
     * wrapper, while ErrorException is thrown as it is.
     */
    public Future<Login> getClerkProfile() {
        return _executor.submit(() -> {
            try {
                String url = String.format("%s/v1/me?_is_native=true", Application.getInstance().clerkApi());
                Http http = new Http(url);

                http.addHeader("content-type", "application/x-www.form-urlencoded");
                http.addHeader("Authorization", "Bearer " + Application.getInstance().getAuth());
                http.addHeader("Clerk-Session-Id", Application.getInstance().getSessionId());

                Response resp = http.get().get();
                if (resp == null) throw new ErrorException(Error.NO_RESPONSE);
                if (resp.code() != 200) throw new ErrorException(resp.code());
                ResponseBody rb = resp.body();
                if (rb == null) throw new ErrorException(Error.NO_CONTENT);

                return Model.init(rb.string(), Login.class);
            } catch (IOException | ExecutionException | InterruptedException e) {
                throw new CompletionException(e);
            }
        });
    }

    /**
     * PATCHes first and last name and returns the updated user. Both values go through addEncoded,
     * so they must already be form-encoded; a raw "&" in a name would split the form.
     */
    public Future<Login> updateProfileName(String firstName, String lastName) {
        return _executor.submit(() -> {
            try {
                String url = String.format("%s/v1/me?_is_native=true", clerkApi());
                Http http = new Http(url);

                FormBody body = new FormBody.Builder()
                        .addEncoded("first_name", firstName)
                        .addEncoded("last_name", lastName)
                        .build();

                http.addHeader("content-type", "application/x-www.form-urlencoded");
                http.addHeader("Authorization", "Bearer " + Application.getInstance().getAuth());
                http.addHeader("Clerk-Session-Id", Application.getInstance().getSessionId());

                Response resp = http.patch(body).get();
                if (resp == null) throw new ErrorException(Error.NO_RESPONSE);
                if (resp.code() != 200) throw new ErrorException(resp.code());
                ResponseBody rb = resp.body();
                if (rb == null) throw new ErrorException(Error.NO_CONTENT);

                return Model.init(rb.string(), Login.class);
            } catch (IOException | ExecutionException | InterruptedException e) {
                throw new CompletionException(e);
            }
        });
    }

    /**
     * PATCHes one caller-named field to a value, both passed through addEncoded without encoding.
     * Unlike updateProfileName, a non-200 reply fails with UNKNOWN rather than the status code.
     */
    public Future<Login> updatePrimary(String value, String field) {
        return _executor.submit(() -> {
            String url = String.format("%s/v1/me?_is_native=true", clerkApi());
            Http http = new Http(url);

            FormBody body = new FormBody.Builder()
                    .addEncoded(field, value)
                    .build();

            http.addHeader("content-type", "application/x-www.form-urlencoded");
            http.addHeader("Authorization", "Bearer " + Application.getInstance().getAuth());
            http.addHeader("Clerk-Session-Id", Application.getInstance().getSessionId());

            Response resp = http.patch(body).get();
            if (resp == null) throw new ErrorException(Error.NO_RESPONSE);
            if (resp.code() != 200) throw new ErrorException(Error.UNKNOWN);
            ResponseBody rb = resp.body();
            if (rb == null) throw new ErrorException(Error.NO_CONTENT);

            return Model.init(rb.string(), Login.class);
        });
    }

    /**
     * Adds an email address or phone number to the user given by userId. The form field name is
     * the caller's type, and add() percent-encodes the contact. IO and execution errors are
     * wrapped as in getClerkProfile.
     */
    public Future<Login> addContact(String contact, String userId, String type) {
        return _executor.submit(() -> {
            try {
                String url = String.format("%s/v1/me/%s?_is_native=true", clerkApi(), userId);
                Http http = new Http(url);

                FormBody body = new FormBody.Builder()
                        .add(type, contact)
                        .build();

                http.addHeader("content-type", "application/x-www.form-urlencoded");
                http.addHeader("Authorization", "Bearer " + Application.getInstance().getAuth());
                http.addHeader("Clerk-Session-Id", Application.getInstance().getSessionId());

                Response resp = http.post(body).get();
                if (resp == null) throw new ErrorException(Error.NO_RESPONSE);
                ResponseBody rb = resp.body();
                if (rb == null) throw new ErrorException(Error.NO_CONTENT);

                return Model.init(rb.string(), Login.class);
            } catch (IOException | ExecutionException | InterruptedException e) {
                throw new CompletionException(e);
            }
        });
    }

    /**
     * Asks the server to send a verification for the contact with the given id, using type as the
     * strategy. A non-200 reply fails with the status code.
     */
    public Future<Login> prepareContactVerification(String contactId, String userId, String type) {
        return _executor.submit(() -> {
            String url = String.format("%s/v1/me/%s/%s/prepare_verification?_is_native=true", clerkApi(), userId, contactId);

            Http http = new Http(url);

            http.addHeader("content-type", "application/json");
            http.addHeader("Authorization", "Bearer " + Application.getInstance().getAuth());
            http.addHeader("Clerk-Session-Id", Application.getInstance().getSessionId());

            FormBody body = new FormBody.Builder()
                    .add("strategy", type)
                    .build();

            Response r = http.post(body).get();
            if (r == null) throw new ErrorException(Error.NO_RESPONSE);
            if (r.code() != 200) throw new ErrorException(r.code());

            ResponseBody resp = r.body();
            if (resp == null) throw new ErrorException(Error.NO_CONTENT);

            return Model.init(resp.string(), Login.class);
        });
    }

    /**
     * Posts the received code for that contact. A non-200 reply fails with UNKNOWN.
     */
    public Future<Login> attemptContactVerification(String contactId, String userId, String code) {
        return _executor.submit(() -> {
            String url = String.format("%s/v1/me/%s/%s/attempt_verification?_is_native=true", clerkApi(), userId, contactId);
            Http http = new Http(url);

            http.addHeader("content-type", "application/json");
            http.addHeader("Authorization", "Bearer " + Application.getInstance().getAuth());
            http.addHeader("Clerk-Session-Id", Application.getInstance().getSessionId());
            FormBody body = new FormBody.Builder()
                    .add("code", code)
                    .build();

            Response r = http.post(body).get();
            if (r == null) throw new ErrorException(Error.NO_RESPONSE);
            if (r.code() != 200) throw new ErrorException(Error.UNKNOWN);

            ResponseBody reply = r.body();
            if (reply == null) throw new ErrorException(Error.NO_CONTENT);

            return Model.init(reply.string(), Login.class);
        });
    }

    /**
     * Replaces the user's unsafe metadata with postal and favorites. When favorites is null, every
     * favorite from FavoriteUtil is sent, so a partial update still writes both parts.
     */
    public Future<Login> updateClerkMetaData(String postal, List<Favorite> favorites) {
        return _executor.submit(() -> {
            ClerkUser.UnsafeMetadata metaData = new ClerkUser.UnsafeMetadata();

            // null falls back to the stored value, an empty postal clears it
            if (postal == null) {
                metaData.setPostal(Application.getInstance().getZip());
            } else {
                metaData.setPostal(postal.isEmpty() ? null : postal);
            }
            if (favorites == null) {
                metaData.setFavorites(FavoriteUtil.getInstance().getAll());
            } else {
                metaData.setFavorites(favorites);
            }

            GsonBuilder builder = new GsonBuilder();
            // serializeNulls keeps a cleared postal in the JSON as an explicit null. Without it
            // Gson would drop the field. For example, postal "" with favorites null is sent with a
            // null postal and the full favorites list.
            Gson gson = builder.serializeNulls().create();
            String jsonMetaData = gson.toJson(metaData);

            String url = String.format("%s/v1/me?_is_native=true", clerkApi());
            Http http = new Http(url);

            // The JSON is percent-encoded into the form.
            FormBody body = new FormBody.Builder()
                    .add("unsafe_metadata", jsonMetaData)
                    .build();

            http.addHeader("content-type", "application/x-www.form-urlencoded");
            http.addHeader("Authorization", "Bearer " + Application.getInstance().getAuth());
            http.addHeader("Clerk-Session-Id", Application.getInstance().getSessionId());

            // The whole metadata object is sent in one PATCH, and a non-200 reply fails with
            // UNKNOWN.
            Response r = http.patch(body).get();

            if (r == null) throw new ErrorException(Error.NO_RESPONSE);
            if (r.code() != 200) throw new ErrorException(Error.UNKNOWN);

            ResponseBody resp = r.body();
            if (resp == null) throw new ErrorException(Error.NO_CONTENT);
            return Model.init(resp.string(), Login.class);
        });
    }

    /**
     * Deletes the contact identifierId from the user given by userId. Callers may supply a
     * different auth token and session id; a null for either falls back to the value stored in
     * Application.
     */
    public Future<Login> removeContact(String identifierId, String userId, String authentication, String clerkSessionID) {
        return _executor.submit(() -> {
            try {
                String authToken = authentication == null ? Application.getInstance().getAuth() : authentication;
                String sessionId = clerkSessionID == null ? Application.getInstance().getSessionId() : clerkSessionID;


                String url = String.format("%s/v1/me/%s/%s?_is_native=true", clerkApi(), userId,
                        identifierId);

                Http http = new Http(url);

                http.addHeader("content-type", "application/json");
                http.addHeader("Authorization", "Bearer " + authToken);
                http.addHeader("Clerk-Session-Id", sessionId);

                Response resp = http.delete().get();

                if (resp == null) throw new ErrorException(Error.NO_RESPONSE);
                ResponseBody rb = resp.body();
                if (rb == null) throw new ErrorException(Error.NO_CONTENT);
                return Model.init(rb.string(), Login.class);
            } catch (IOException | ExecutionException | InterruptedException e) {
                throw new CompletionException(e);
            }
        });
    }

    /**
     * Runs the same sign-in request as clerkSignIn, but the strategy is a raw string. The
     * Authorization header is kept on the returned Login's header_auth_token instead of in auth,
     * so the main session's auth value is left alone.
     */
    public Future<Login> authenticateSecondAccountForRemoval(String value, String identifier) {
        return _executor.submit(() -> {
            String url = String.format("%s/v1/client/sign_ins?_is_native=true", clerkApi());
            Http http = new Http(url);

            http.addHeader("content-type", "application/json");

            FormBody body = new FormBody.Builder()
                    .add("identifier", value)
                    .add("strategy", identifier)
                    .build();

            Future<Response> response = http.post(body);
            Response r = response.get();
            String jsonResponse = r.body().string();
            String s = r.header("Authorization");
            Login login = Model.init(jsonResponse, Login.class);
            login.header_auth_token = s;

            return login;
        });
    }


    /**
     * The first-factor step for that second sign-in. It uses the caller's authToken and again puts
     * the reply's header on the returned Login, not in auth.
     */
    public Future<Login> verifySecondAccountForRemoval(String signinId, String value, String identifier, String authToken) {
        return _executor.submit(() -> {
            String url = String.format("%s/v1/client/sign_ins/%s/attempt_first_factor?_is_native=true", clerkApi(), signinId);
            Http http = new Http(url);

            http.addHeader("Authorization", authToken);
            http.addHeader("content-type", "application/json");

            FormBody body = new FormBody.Builder()
                    .add("code", value)
                    .add("strategy", identifier)
                    .build();

            Response response = http.post(body).get();
            if (response == null) throw new ErrorException(Error.NO_RESPONSE);
            ResponseBody body1 = response.body();
            if (body1 == null) throw new ErrorException(Error.NO_CONTENT);

            String jsonResponse = body1.string();
            String s = response.header("Authorization");

            Login login = Model.init(jsonResponse, Login.class);
            login.header_auth_token = s;
            return login;
        });
    }

    /**
     * Deletes the user record with the credentials passed in. Unlike removeContact, there is no
     * fallback to the values stored in Application. IO and execution errors are wrapped in
     * CompletionException.
     */
    public Future<Login> deleteClerkAccount(String authentication, String clerkSessionId) {
        return _executor.submit(() -> {
            try {
                String url = String.format("%s/v1/me?_is_native=true", clerkApi());

                Http http = new Http(url);

                http.addHeader("content-type", "application/json");
                http.addHeader("Authorization", "Bearer " + authentication);
                http.addHeader("Clerk-Session-Id", clerkSessionId);

                Response response = http.delete().get();
                if (response == null) throw new ErrorException(Error.NO_RESPONSE);
                ResponseBody body = response.body();
                if (body == null) throw new ErrorException(Error.NO_CONTENT);
                return Model.init(body.string(), Login.class);
            } catch (IOException | ExecutionException | InterruptedException e) {
                throw new CompletionException(e);
            }
        });
    }

    /**
     * Last header captured by the sign-in and sign-up steps, or null before any has completed.
     */
    public String getAuth() {
        return auth;
    }

    /**
     * First sign-up step. It posts the contact under the given field name and stores the reply's
     * Authorization header in auth. It resolves to the id nested at response.id in the reply. A
     * non-200 reply fails with the status code before auth is touched.
     */
    private Future<String> _signUp(String field, String value) {
        return _executor.submit(() -> {

            String url = String.format("%s/v1/client/sign_ups?_is_native=true", clerkApi());

            Http http = new Http(url);
            http.addHeader("content-type", "application/json");

            FormBody body = new FormBody.Builder()
                    .add(field, value)
                    .build();

            Future<Response> response = http.post(body);
            Response r = response.get();
            if (r.code() != 200) throw new ErrorException(r.code());

            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();

            auth = r.header("Authorization");

            return o.get("response").getAsJsonObject().get("id").getAsString();
        });
    }

    /**
     * Second sign-up step. It sends the auth value set by _signUp and resolves to response.id from
     * the reply; a non-200 reply fails with the status code.
     */
    private Future<String> _prepareVerification(String strategy, String id) {
        return _executor.submit(() -> {
            String url = String.format("%s/v1/client/sign_ups/%s/prepare_verification?_is_native=true", clerkApi(), id);

            Http http = new Http(url);
            http.addHeader("content-type", "application/json");
            http.addHeader("Authorization", auth);

            FormBody body = new FormBody.Builder()
                    .add("strategy", strategy)
                    .build();

            Future<Response> response = http.post(body);
            Response r = response.get();
            if (r.code() != 200) throw new ErrorException(r.code());

            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            return o.get("response").getAsJsonObject().get("id").getAsString();
        });
    }

    /**
     * Maps the identifier kind to the strategy name sent in sign-in and verification forms. Any
     * constant other than EMAIL or PHONE yields an empty string.
     */
    private String getIdentifier(@NonNull ClerkLoginViewModel.Identifier identifier) {
        switch (identifier) {
            case EMAIL:
                return "email_code";
            case PHONE:
                return "phone_code";
            default:
                return "";
        }
    }

    /**
     * Maps the identifier kind to the form field name used by _signUp. Any other constant gives an
     * empty field name.
     */
    private String getHeader(@NonNull ClerkLoginViewModel.Identifier identifier) {
        switch (identifier) {
            case EMAIL:
                return "email_address";
            case PHONE:
                return "phone_number";
            default:
                return "";
        }
    }

    /**
     * Ends the session stored in Application, sending the stored auth without a prefix. It
     * resolves to the reply JSON and fails with the status code on a non-200 reply.
     */
    public Future<JsonObject> clerkSignOut() {
        return _executor.submit(() -> {
            String url = String.format("%s/v1/client/sessions/%s/end?_is_native=true", clerkApi(), Application.getInstance().getSessionId());
            Http http = new Http(url);
            http.addHeader("Authorization", Application.getInstance().getAuth());
            Response response = http.post(null).get();
            if (response == null) throw new ErrorException(Error.NO_RESPONSE);
            if (response.code() != 200) throw new ErrorException(response.code());
            ResponseBody rb = response.body();
            if (rb == null) throw new ErrorException(Error.NO_CONTENT);

            JsonObject o = JsonParser.parseString(rb.string()).getAsJsonObject();
            if (o == null) throw new ErrorException(Error.NO_DATA);

            return o;
        });
    }

    // The older sign-in (ui/activities/LoginActivity), through fan/services/AuthenticationService.
    public Future<JsonObject> authorize() {
        // execute() runs the request blocking on the pool thread, and its body() is handed back
        // unchanged.
        return _executor.submit(() -> FanServices.get().authenticationService.authorize(AuthenticationService.PSK_DEFAULT).execute().body());
    }

    /**
     * Same pattern as authorize, for the phone-and-token registration call.
     */
    public Future<JsonObject> register(String phone, String token) {
        return _executor.submit(() -> FanServices.get().authenticationService.register(phone, token).execute().body());
    }

    /**
     * Same pattern, for registering this device against the customer.
     */
    public Future<JsonObject> registerDevice(String customerId, String deviceId, String token) {
        return _executor.submit(() -> FanServices.get().authenticationService.registerDevice(customerId, deviceId, token).execute().body());
    }

    /**
     * Same pattern, posting the verification code for the customer and device.
     */
    public Future<JsonObject> verify(String customerId, String deviceId, String code, String token) {
        return _executor.submit(() -> FanServices.get().authenticationService.verify(customerId, deviceId, code, token).execute().body());
    }

}
