/*
 * Provides one shared instance, created on the first getInstance call and returned by every later
 * call, with entry points for initialising, loading a banner into a view group, and destroying.
 */
package com.selvoza.androidapp.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class FreeStarUtil {
    private static FreeStarUtil _instance = null;

    private static final String _testKey = "YOUR_FREESTAR_TEST_KEY";
    private static final String _key = "YOUR_FREESTAR_KEY";

    public static FreeStarUtil getInstance() {
        if (_instance == null)
            _instance = new FreeStarUtil();
        return _instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private FreeStarUtil() { }

    public void init(final Context context) {
    }

    public void loadBanner(final ViewGroup view, final Activity activity) {
    }

    public void destroy() {
    }
}
