/*
 * Reads, updates and fetches a web sign-in link for the fan's customer record over HTTP. getUser
 * and update use the legacy api() host with the token in the query string, while
 * getClerkSignInToken uses unifiedApi() with a Bearer header. Each runs on supplyAsync and wraps
 * the checked exceptions it catches in CompletionException.
 */
package com.selvoza.fan.providers;

import com.selvoza.core.Application;
import com.selvoza.core.Http;
import com.selvoza.core.Model;
import com.selvoza.core.Provider;
import com.selvoza.fan.models.User;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import java9.util.concurrent.CompletableFuture;
import java9.util.concurrent.CompletionException;

import com.google.gson.JsonObject;

public class UserProvider extends Provider {

    /**
     * Maps the "customer" member of the reply to User. Only ExecutionException,
     * InterruptedException and IOException are wrapped here; an unchecked exception still fails
     * the future through supplyAsync.
     */
    public CompletableFuture<User> getUser(final String uuid) {

        return CompletableFuture.supplyAsync(() -> {

            String authToken = Application.get().getToken();
            String apiURL = String.format("%s/v1/fan/customers/%s?access_token=%s&env=live", api(), uuid, authToken);

            Http http = new Http(apiURL).addHeader("content-type", "application/x-www.form-urlencoded");

            try {

                Http.Response response = http.request().get();
                JsonObject json = response.json("customer");
                User user = Model.init(json, User.class);

                return user;

            } catch (ExecutionException | InterruptedException | IOException error) {

                throw new CompletionException(error);

            }

        });

    }

    /**
     * Posts user.toString() as the body and returns the same User instance it was given. The
     * reply's status and body are never read, so the result is the local object rather than the
     * server's copy.
     */
    public CompletableFuture<User> update(final User user) {

        return CompletableFuture.supplyAsync(() -> {

            String authToken = Application.get().getToken();
            String apiURL = String.format("%s/v1/fan/customers/%s/update?access_token=%s&env=live", api(), user.uuid,
                    authToken);

            Http http = new Http(apiURL, Http.Method.POST).addHeader("content-type", "application/json");
            http.setBody(user.toString());

            try {

                http.request().get();
                return user;

            } catch (ExecutionException | InterruptedException error) {

                throw new CompletionException(error);

            }

        });

    }

    /**
     * The one-time web sign-in link (GET /api/clerk/signintoken), whose "url" the caller opens
     * after appending its redirect.
     */
    public CompletableFuture<JsonObject> getClerkSignInToken() {

        return CompletableFuture.supplyAsync(() -> {

            String apiURL = String.format("%s/api/clerk/signintoken", unifiedApi());

            // The token is prefixed with "Bearer " here, unlike the raw token that the ticket and
            // event calls send.
            Http http = new Http(apiURL).addHeader("Authorization", "Bearer " + Application.get().getToken());

            try {

                return http.request().get().json(null);

            } catch (ExecutionException | InterruptedException | IOException error) {

                throw new CompletionException(error);

            }

        });

    }

}
