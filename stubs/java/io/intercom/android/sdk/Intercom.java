/*
 * Stand-in for the Intercom SDK (support chat), which no registry here serves: a support-chat service is not
 * rebuilt. Only the members that utils/IntercomUtil calls; see README.md, "Stand-ins".
 */
package io.intercom.android.sdk;

import android.app.Application;
import android.widget.Toast;

import io.intercom.android.sdk.identity.Registration;

/**
 * Keeps who is logged in; present() shows a plain notice in place of the chat.
 */
public class Intercom {
    public enum Visibility { VISIBLE, GONE }

    private static Intercom client;

    private final Application application;
    private boolean loggedIn;
    private String email;
    private Visibility launcherVisibility = Visibility.GONE;

    private Intercom(Application application) {
        this.application = application;
    }

    public static void initialize(Application application, String apiKey, String appId) {
        client = new Intercom(application);
    }

    /** Throws before initialize(), as the service's client does. */
    public static Intercom client() {
        if (client == null) throw new IllegalStateException("Intercom.initialize() was not called");
        return client;
    }

    public boolean isUserLoggedIn() {
        return loggedIn;
    }

    public void loginUnidentifiedUser(IntercomStatusCallback callback) {
        loggedIn = true;
        email = null;
        callback.onSuccess();
    }

    public void loginIdentifiedUser(Registration registration, IntercomStatusCallback callback) {
        loggedIn = true;
        email = registration.getEmail();
        callback.onSuccess();
    }

    public void logout() {
        loggedIn = false;
        email = null;
    }

    public void updateUser(UserAttributes attributes) {
        if (loggedIn) email = attributes.getEmail();
    }

    public void setLauncherVisibility(Visibility visibility) {
        launcherVisibility = visibility;
    }

    /** The chat of the logged-in user; no conversation is held here. */
    public void present(IntercomSpace space) {
        if (!loggedIn) return;
        String who = email != null ? email : "guest";
        Toast.makeText(application, "Support chat (" + space + ", " + who + ")", Toast.LENGTH_LONG).show();
    }
}
