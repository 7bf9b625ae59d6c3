package com.selvoza.androidapp.shared;

import com.google.gson.Gson;

/**
 * General provider class.
 */
public abstract class Provider {

    /**
     * One Gson instance shared by all providers.
     */
    protected static final Gson _gson = new Gson();

    /**
     * Java system property that points every API base at another host, e.g.
     * "http://127.0.0.1:8080". Read only by api().
     */
    public static final String API_PROPERTY = "selvoza.api";

    /**
     * Returns defaultUrl with its scheme, host and port replaced by the API_PROPERTY setting,
     * keeping its path: with "http://127.0.0.1:8080", "https://internal-gateway.example/" becomes
     * "http://127.0.0.1:8080/". Unset or empty, defaultUrl is returned unchanged.
     */
    public static String api(String defaultUrl) {
        String setting = System.getProperty(API_PROPERTY);
        if (setting == null || setting.isEmpty() || defaultUrl == null) return defaultUrl;
        if (setting.endsWith("/")) setting = setting.substring(0, setting.length() - 1);
        int scheme = defaultUrl.indexOf("://");
        int path = defaultUrl.indexOf('/', scheme < 0 ? 0 : scheme + 3);
        return path < 0 ? setting : setting + defaultUrl.substring(path);
    }

    public static String legacyApi() {
        return api("https://api.tickets.example");
    }

    public static String clerkApi() {
        return api("https://clerk.tickets.example");
    }

    public static String unifiedApi() {
        return api("https://fan-api.events.tickets.example");
    }

    public static class LoginException extends Exception {

    }

    /**
     * Numeric codes: 90x are connection problems, 91x response or data problems, 98x caught
     * exceptions and 999 unknown.
     */
    public enum Error {
        GENERAL(900),
        NO_CONNECTION(901),
        COULD_NOT_CONNECT(902),
        NO_RESPONSE(910),
        NO_CONTENT(911),
        NO_DATA(912),
        BAD_DATA(913),
        EXECUTION_EXCEPTION(980),
        IO_EXCEPTION(981),
        INTERRUPTED_EXCEPTION(982),
        UNKNOWN(999);

        public final int code;

        Error(int code) {
            this.code = code;
        }
    }

    /**
     * Only the numeric code is kept, so callers compare it against Error.code. The int constructor
     * accepts any value.
     */
    public static class ErrorException extends Exception {
        public final int code;

        public ErrorException(Error code) {
            this.code = code.code;
        }

        public ErrorException(int code) {
            this.code = code;
        }
    }

    protected static boolean isConnected() {
        return Application.getInstance().isNetworkAvailable();
    }
}
