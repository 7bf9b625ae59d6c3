/*
 * Holds two display preferences and applies the dark theme choice app-wide through
 * AppCompatDelegate's default night mode. The constructor and both setters call update, so the
 * night mode tracks useDarkTheme, and the setters then call save. toJSON and toString expose both
 * flags as a JSON object.
 */
package com.selvoza.androidapp.models;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import org.json.JSONObject;

public class Settings {

    //region Members

    private boolean useDarkTheme    = false;
    private boolean useCompactCards = false;

    //endregion

    //region Accessors

    public boolean getUseDarkTheme() {
        return useDarkTheme;
    }

    public boolean getUseCompactCards() {
        return useCompactCards;
    }

    public void setUseDarkTheme(boolean value) {
        useDarkTheme = value;
        update();
        save();
    }

    public void setUseCompactCards(boolean value) {
        // Changing compact cards also reapplies the night mode, which stays the same here.
        useCompactCards = value;
        update();
        save();
    }

    //endregion

    //region Constructor

    public Settings(boolean isUseDarkTheme, boolean isUseCompactCards) {
        useDarkTheme = isUseDarkTheme;
        useCompactCards = isUseCompactCards;
        // Night mode is applied at construction, so creating a Settings changes the app-wide
        // theme.
        update();
    }

    //endregion

    //region Private

    private void load() {
    }

    private void save() {
    }

    private void update() {
        // A false flag forces light mode rather than following the system setting.
        AppCompatDelegate.setDefaultNightMode(useDarkTheme
                ? AppCompatDelegate.MODE_NIGHT_YES
                : AppCompatDelegate.MODE_NIGHT_NO);
    }

    //endregion

    //region Copy

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        // JSONObject.put declares a checked JSONException. If it fails, the partly filled object
        // is still returned.
        try {
            json.put("useDarkTheme", useDarkTheme);
            json.put("useCompactCards", useCompactCards);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @NonNull
    @Override
    public String toString() {
        return this.toJSON().toString();
    }

    //endregion
}
