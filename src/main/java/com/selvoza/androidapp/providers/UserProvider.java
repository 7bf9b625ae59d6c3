package com.selvoza.androidapp.providers;

import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Provider;
import com.selvoza.fan.models.User;

import java.util.concurrent.Future;

import java9.util.concurrent.CompletableFuture;

/**
 * Singleton over the legacy customer record, which fan's UserProvider reads
 * (GET /v1/fan/customers/{uuid}) and writes (POST /v1/fan/customers/{uuid}/update).
 */
public class UserProvider extends Provider {

    private static UserProvider _instance;

    private final com.selvoza.fan.providers.UserProvider _provider =
            com.selvoza.core.Provider.get(com.selvoza.fan.providers.UserProvider.class);

    private UserProvider() {}

    public static UserProvider getInstance() {
        if (_instance == null) {
            _instance = new UserProvider();
        }
        return _instance;
    }

    /**
     * Completes with the user that was sent; the response is not read. A user built from the
     * sign-in carries no notification choices: those (and the record's id) are taken from the
     * server's record first, so that they stay as the server holds them.
     */
    public Future<User> update(User user) {
        return _provider.getUser(user.uuid).thenCompose(stored -> {
            user.id = stored.id;
            user.notifyEmail = stored.notifyEmail;
            user.notifyText = stored.notifyText;
            user.notifyPush = stored.notifyPush;
            return _provider.update(user);
        });
    }

    /**
     * The older model goes out as the same JSON.
     */
    public Future<com.selvoza.androidapp.models.User> update(com.selvoza.androidapp.models.User user) {
        return _provider.update(_gson.fromJson(_gson.toJson(user), User.class)).thenApply(u -> user);
    }

    /**
     * The signed-in user in the older model: the copy stored on this device when cache is set,
     * otherwise the server's record.
     */
    public Future<com.selvoza.androidapp.models.User> getUser(boolean cache) {
        if (cache) return CompletableFuture.completedFuture(Application.getInstance().getUser_2());
        return _provider.getUser(Application.getInstance().getUUID())
                .thenApply(u -> _gson.fromJson(u.toString(), com.selvoza.androidapp.models.User.class));
    }

    /**
     * Keeps the push token that Firebase issued under the preference key "deviceId", which sign-in
     * clears; no server endpoint for it is known.
     */
    public void updateDeviceID(String token) {
        Application.getPreferences().edit().putString("deviceId", token).apply();
    }
}
