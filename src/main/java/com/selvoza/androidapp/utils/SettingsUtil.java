/*
 * Holds UI preferences in static fields that the rest of the app reads directly. load and save
 * move the four boolean settings between those fields and a SharedPreferences file named after the
 * user id. Both then call update, which sets the AppCompat night mode and refreshes uiColor from
 * the theme; that step needs Application.getActivity() to return an activity. setTheme saves only
 * when the theme fields actually change.
 */
package com.selvoza.androidapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatDelegate;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.shared.Application;

/**
 * All SharedPreferences for the UI.
 */
public final class SettingsUtil {

    public static boolean useSystemTheme = true;
    public static boolean useDarkTheme = false;
    public static boolean useCompactCards = true;
    public static boolean showExtraTitles = true;
    /**
     * Recomputed from the theme on every load or save; it is not persisted.
     */
    public static int uiColor = Color.BLACK;
    /**
     * Not read or written by load or save.
     */
    public static boolean showAd = true;

    /**
     * These strings are the stored keys; renaming one makes existing saved values unreadable under
     * the new name.
     */
    public static final String SETTING_USE_SYSTEM_THEME = "useSystemTheme", SETTING_USE_DARK_THEME = "useDarkTheme", SETTING_USE_COMPACT_CARDS = "useCompactCards", SETTING_SHOW_EXTRA_TITLES = "showExtrasTitle";

    public static void setTheme(Theme theme) {
        boolean lastSystem = useSystemTheme, lastDark = useDarkTheme;
        useSystemTheme = theme == Theme.SYSTEM;
        // SYSTEM leaves useDarkTheme as it was; LIGHT and MANUAL both set it to false, and only
        // DARK sets it to true.
        if (!useSystemTheme) useDarkTheme = theme == Theme.DARK;
        // Saves under the fixed user id 1. Going from SYSTEM to DARK changes both flags and saves;
        // choosing SYSTEM again when it is already set saves nothing.
        if (lastSystem != useSystemTheme || lastDark != useDarkTheme) save(Application.getContext(), 1);
    }

    public static void load(Context context, long userId) {
        // One private preferences file per user id; keys that are missing keep the current field
        // values.
        SharedPreferences settings = context.getSharedPreferences(String.valueOf(userId), Context.MODE_PRIVATE);
        useSystemTheme = settings.getBoolean(SETTING_USE_SYSTEM_THEME, useSystemTheme);
        useDarkTheme = settings.getBoolean(SETTING_USE_DARK_THEME, useDarkTheme);
        useCompactCards = settings.getBoolean(SETTING_USE_COMPACT_CARDS, useCompactCards);
        showExtraTitles = settings.getBoolean(SETTING_SHOW_EXTRA_TITLES, showExtraTitles);
        update();
    }

    public static void save(Context context, long userId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(String.valueOf(userId), Context.MODE_PRIVATE).edit();
        editor.putBoolean(SETTING_USE_SYSTEM_THEME, useSystemTheme);
        editor.putBoolean(SETTING_USE_DARK_THEME, useDarkTheme);
        editor.putBoolean(SETTING_USE_COMPACT_CARDS, useCompactCards);
        editor.putBoolean(SETTING_SHOW_EXTRA_TITLES, showExtraTitles);
        // apply() writes asynchronously, while update() runs at once on the in-memory values.
        editor.apply();
        update();
    }

    public static boolean isDark() {
        Configuration config = Application.getContext().getResources().getConfiguration();
        // In system mode the answer comes from the night bits of the current configuration;
        // otherwise it is the stored flag.
        if (useSystemTheme) return (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        return useDarkTheme;
    }

    private static void update() {
        if (useSystemTheme) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        else if (isDark()) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // Reads the UI color from the current activity's theme after the night mode is set.
        uiColor = ResourceUtil.getColorFromAttr(R.attr.htt_ui);
    }

    public enum Theme {SYSTEM, MANUAL, LIGHT, DARK}

}
