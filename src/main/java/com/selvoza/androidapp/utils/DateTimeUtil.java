package com.selvoza.androidapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateTimeUtil {

    /**
     * Reads the API's date strings: epoch milliseconds as digits, else ISO-8601 such as
     * "2025-05-01T18:00:00.000Z". Null, empty or unparseable gives 0.
     */
    public static long getTime(String time) {
        if (time == null || time.isEmpty()) return 0;
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.US).parse(time).getTime();
            } catch (ParseException parseException) {
                return 0;
            }
        }
    }
}
