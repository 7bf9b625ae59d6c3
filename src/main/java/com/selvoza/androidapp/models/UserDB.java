/*
 * Carries a user record keyed by key, with the new-user flag, consent, custom properties,
 * interests, view times per list key and opt-out. Consent and UserProperties come from the
 * imported SDK, and the JSON key custom fills customProperties.
 */
package com.selvoza.androidapp.models;

import com.adzerk.android.sdk.rest.Consent;
import com.adzerk.android.sdk.rest.UserProperties;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class UserDB {

    //region Members

    // User key.
    public String key;
    public boolean isNew = false;
    public Consent consent;
    @SerializedName("custom")
    public UserProperties customProperties;
    public List<String> interests;
    public Map<String, List<String>> flightViewTimes;
    public boolean optOut;

    //endregion
}
