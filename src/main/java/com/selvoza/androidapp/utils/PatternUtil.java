package com.selvoza.androidapp.utils;

public class PatternUtil {
    public static boolean isPhoneUS() {
        return false;
    }

    /**
     * Null input throws NullPointerException; only the length is checked, not whether the
     * characters are digits.
     */
    public static String getPhone(final String raw) {
        // If the phone is missing the leading 1 to make it 11 digits, add 1
        if (raw.length() == 10)
            return "1" + raw;
        return raw;
    }
}
