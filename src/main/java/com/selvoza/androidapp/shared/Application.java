package com.selvoza.androidapp.shared;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;
import com.selvoza.androidapp.providers.LoginProvider;
import com.selvoza.androidapp.utils.FavoriteUtil;
import com.selvoza.androidapp.utils.IntercomUtil;
import com.selvoza.androidapp.utils.LocationUtil;
import com.selvoza.androidapp.utils.RoktUtil;
import com.selvoza.fan.models.Event;
import com.selvoza.fan.models.User;
import com.selvoza.fan.utils.DatabaseUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import dagger.hilt.android.HiltAndroidApp;

/**
 * The app's Application. It fixes the core application to the fan user, keeps the signed-in
 * session in the preferences (keys token, auth, sid, uuid, expires, email, phone, firstname,
 * lastname, zip) and tracks the current activity for the helpers that need one.
 */
@HiltAndroidApp(com.selvoza.core.Application.class)
public class Application extends Hilt_Application<Authentication, User> {

    private static final String TAG = "Application";

    /**
     * Application meta-data flag that replaces personal data with fixed samples. Off when absent.
     */
    public static final String MASK_DATA_META = "com.selvoza.androidapp.MASK_DATA";

    private static WeakReference<Activity> _activity = new WeakReference<>(null);

    /**
     * True while no session is stored. Cleared by login() and by ClerkLoginViewModel.
     */
    public boolean isGuest = true;

    /**
     * Set by ClerkLoginViewModel for the review account, whose code is checked locally.
     */
    public boolean isDemo = false;

    /**
     * Makes the next tickets LOAD a full reload. Set when the session or the cache changes.
     */
    public boolean refreshTickets = false;

    /**
     * Set by DetailPage after a transfer or a reclaim, read once by TicketsFragment.
     */
    public boolean isTransfer = false;
    public boolean isReclaimed = false;

    /**
     * Set when the purchase page opens, cleared once TicketsFragment has logged the purchase.
     */
    public NewPurchase newPurchase = null;

    /**
     * The order that the last purchase produced, highlighted once by OrdersPage.
     */
    public NewOrder newOrder = null;

    /**
     * The signed-in user's id as Kotlin callers read it (app.UUID). Refreshed whenever the session
     * is loaded from the preferences; getUUID() reads the preferences directly.
     */
    public String UUID = null;

    private Location _location;

    public static Application getInstance() {
        return (Application) com.selvoza.core.Application.get();
    }

    /**
     * The activity created or resumed last, until it is destroyed. Null before the first one.
     */
    public static Activity getActivity() {
        return _activity.get();
    }

    /**
     * The older database (shared/Database) of the signed-in user.
     */
    public static Database getDatabase() {
        return Database.getInstance(getContext());
    }

    public static SharedPreferences getPreferences() {
        Application app = getInstance();
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * A debuggable build.
     */
    public static boolean isDebug() {
        return (getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * A release build: it uses the production ad zones and mParticle environment and hides the
     * version label.
     */
    public static boolean isProduction() {
        return !isDebug();
    }

    /**
     * True when the manifest sets the MASK_DATA_META flag.
     */
    public static boolean maskData() {
        try {
            Application app = getInstance();
            Bundle meta = app.getPackageManager()
                .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta != null && meta.getBoolean(MASK_DATA_META, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The core application registers this instance in super.onCreate(). A stored session is
     * loaded at once, so the user's database and token are in place before the first screen.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                _activity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {}

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                _activity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {}

            @Override
            public void onActivityStopped(@NonNull Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (_activity.get() == activity) _activity.clear();
            }
        });
        // Channels exist from API 26 on; below that notifications need none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.createChannel();
        IntercomUtil.initialize(this);
        // Picasso.get() takes its context from Picasso's provider, which starts with the app only
        // where the libraries' manifests are merged.
        new PicassoProvider().attachInfo(this, null);
        RoktUtil.initialize(this);
        if (getToken() != null) login();
    }

    // Session ////////////////////////////////////////////////////////////////////

    /**
     * Loads the session stored in the preferences at once, then renews its token through the Clerk
     * session (LoginProvider.renewToken saves the new one under "token"). A failed renewal keeps
     * the stored token. Completes with the token, or exceptionally when none is stored.
     */
    public CompletableFuture<String> login() {
        _load();
        refreshTickets = true;
        return CompletableFuture.supplyAsync(() -> {
            try {
                String jwt = LoginProvider.getInstance().renewToken(getSessionId(), getAuth()).get();
                if (jwt != null) _load();
            } catch (Exception e) {
                Log.w(TAG, "Token renewal failed, keeping the stored token", e);
            }
            String token = getToken();
            if (token == null) throw new CompletionException(new Provider.ErrorException(Provider.Error.NO_DATA));
            return token;
        });
    }

    /**
     * Builds the core authentication from the stored session. Does nothing without a token.
     */
    private void _load() {
        String token = getToken();
        if (token == null) return;
        User user = new User();
        user.uuid = _string("uuid", user.uuid);
        user.email = getEmail();
        user.phone = getPhone();
        user.firstName = getFirstName();
        user.lastName = getLastName();
        user.zip = getZip();
        // The local store is one file per user: a change of user reopens it under the new one.
        User current = getCurrentUser();
        Authentication authentication = new Authentication(token, getExpires(), user);
        if (current == null || !java.util.Objects.equals(current.uuid, user.uuid)) {
            FavoriteUtil.switchStore(() -> {
                DatabaseUtil.INSTANCE.close();
                login(authentication);
            });
        } else login(authentication);
        UUID = getUUID();
        isGuest = false;
    }

    /**
     * Forgets the stored session and user (the Clerk session is ended by the caller, which needs
     * them for that) and reopens the local store as a guest's.
     */
    @Override
    public void logout() {
        SharedPreferences.Editor edit = getPreferences().edit();
        for (String key : new String[]{"token", "auth", "sid", "uuid", "expires", "email", "phone", "firstname", "lastname", "zip"}) edit.remove(key);
        edit.commit();
        FavoriteUtil.switchStore(() -> {
            DatabaseUtil.INSTANCE.close();
            super.logout();
        });
        IntercomUtil.logout();
        UUID = null;
        isGuest = true;
        isDemo = false;
        refreshTickets = true;
    }

    private static String _string(String key, String fallback) {
        String value = getPreferences().getString(key, null);
        return value != null ? value : fallback;
    }

    private void _update(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
        _load();
    }

    /**
     * The Clerk session JWT, or null when nobody is signed in.
     */
    @Override
    public String getToken() {
        return _string("token", null);
    }

    /**
     * The Authorization value of the Clerk client, sent with the /v1/me and session calls.
     */
    public String getAuth() {
        return _string("auth", null);
    }

    public String getSessionId() {
        return _string("sid", null);
    }

    public String getUUID() {
        return _string("uuid", null);
    }

    /**
     * When the Clerk session expires, in the unit the sign-in response gives.
     */
    public long getExpires() {
        return getPreferences().getLong("expires", 0);
    }

    /**
     * "" when unknown: the ticket status compares it without a null check.
     */
    @Override
    public String getEmail() {
        return _string("email", "");
    }

    @Override
    public String getPhone() {
        return _string("phone", "");
    }

    public String getFirstName() {
        return _string("firstname", "");
    }

    public String getLastName() {
        return _string("lastname", "");
    }

    public String getZip() {
        return _string("zip", null);
    }

    public void updateFirstName(String firstName) {
        _update("firstname", firstName);
    }

    public void updateLastName(String lastName) {
        _update("lastname", lastName);
    }

    public void updateEmail(String email) {
        _update("email", email);
    }

    public void updatePhone(String phone) {
        _update("phone", phone);
    }

    public void updateZip(String zip) {
        _update("zip", zip);
    }

    /**
     * The stored user in the older androidapp model.
     */
    public com.selvoza.androidapp.models.User getUser_2() {
        com.selvoza.androidapp.models.User user = new com.selvoza.androidapp.models.User();
        user.uuid = _string("uuid", user.uuid);
        user.email = getEmail();
        user.phone = getPhone();
        user.firstName = getFirstName();
        user.lastName = getLastName();
        user.zip = _string("zip", user.zip);
        return user;
    }

    /**
     * The auto-fill token for the ticketing web page. Blocks; null without a session or on
     * failure.
     */
    public String getBrowserToken() {
        try {
            return LoginProvider.getInstance().fetchBrowserToken().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The one-time sign-in URL of the web portal; callers append "&redirect_url=...". Blocks;
     * null when nobody is signed in or on failure.
     */
    public String getClerkUrl() {
        if (getToken() == null) return null;
        try {
            JsonObject o = LoginProvider.getInstance().getClerkSignInToken().get();
            if (o == null || !o.has("url")) return null;
            return o.get("url").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Empties every table of the user's database. Completes with false when that fails.
     */
    public CompletableFuture<Boolean> clearData() {
        return CompletableFuture.supplyAsync(() -> {
            try {
                DatabaseUtil.INSTANCE.clearAllTables();
                refreshTickets = true;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        });
    }

    // Location ///////////////////////////////////////////////////////////////////

    /**
     * The last location the search pages received, for this process.
     */
    public Location getLocation() {
        return _location;
    }

    public void setLocation(Location location) {
        _location = location;
    }

    /**
     * A fix is requested on its own only when none is held and the permission is already granted.
     */
    public boolean shouldPromptLocation() {
        return _location == null && getActivity() != null && LocationUtil.getInstance().hasLocationPermission();
    }

    // Device /////////////////////////////////////////////////////////////////////

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Hides the soft keyboard of view's window, or of the current activity's when view is null.
     * clearFocus also takes the focus from view.
     */
    public void hideKeyboard(View view, boolean clearFocus) {
        Activity activity = getActivity();
        View target = view != null ? view : (activity != null ? activity.getWindow().getDecorView() : null);
        if (target == null) return;
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        if (clearFocus && view != null) view.clearFocus();
    }

    /**
     * Logs a screen view to Firebase Analytics.
     */
    public void logScreen(String screenName, String screenClass) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Asks Play for the in-app review dialog over the current activity. Play decides whether it is
     * shown.
     */
    public void promptReview() {
        Activity activity = getActivity();
        if (activity == null) return;
        try {
            ReviewManager manager = ReviewManagerFactory.create(this);
            manager.requestReviewFlow().addOnCompleteListener(task -> {
                if (task.isSuccessful()) manager.launchReviewFlow(activity, task.getResult());
                else Log.w(TAG, "Review flow unavailable", task.getException());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts Play's immediate update flow over the current activity when an update is available.
     */
    public void checkForUpdate() {
        try {
            AppUpdateManager manager = AppUpdateManagerFactory.create(this);
            manager.getAppUpdateInfo().addOnSuccessListener(info -> {
                Activity activity = getActivity();
                if (activity == null) return;
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    manager.startUpdateFlow(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE));
                }
            }).addOnFailureListener(e -> Log.w(TAG, "Update check failed", e));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Core ///////////////////////////////////////////////////////////////////////

    /**
     * The environment every legacy request names (env=live).
     */
    @Override
    public String env() {
        return "live";
    }

    @Override
    public String unifiedApi() {
        return Provider.unifiedApi();
    }

    @Override
    public String legacyApi() {
        return Provider.legacyApi();
    }

    @Override
    public String clerkApi() {
        return Provider.clerkApi();
    }

    /**
     * A purchase started from the app: when, and for which event.
     */
    public static class NewPurchase {
        public final long timestamp;
        public final Event event;

        public NewPurchase(long timestamp, Event event) {
            this.timestamp = timestamp;
            this.event = event;
        }
    }

    /**
     * The order found for the last purchase: its order number and its instance (client) id.
     */
    public static class NewOrder {
        public final String orderId;
        public final String clientId;

        public NewOrder(String orderId, String clientId) {
            this.orderId = orderId;
            this.clientId = clientId;
        }
    }
}
