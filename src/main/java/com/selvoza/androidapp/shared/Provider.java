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

    public static String legacyApi() {
        return Application.api("https://api.tickets.example");
    }

    public static String clerkApi() {
        return Application.api("https://clerk.tickets.example");
    }

    public static String unifiedApi() {
        return Application.api("https://fan-api.events.tickets.example");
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
