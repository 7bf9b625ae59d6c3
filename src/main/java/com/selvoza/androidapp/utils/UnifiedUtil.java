/*
 * Builds versioned, pipe-delimited text payloads for QR codes.
 */
package com.selvoza.androidapp.utils;

public class UnifiedUtil {

    //-------------------------------------------------------------
    //  QR CODES
    //-------------------------------------------------------------

    public static String getQrCode(String event, String... ids) {
        // Event "E" with ids "a" and "b" gives "v2|E|a:b".
        return "v2|" + event + "|" + String.join(":", ids);
    }

}
