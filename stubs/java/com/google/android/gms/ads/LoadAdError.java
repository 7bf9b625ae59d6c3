/*
 * Stand-in for Google Mobile Ads (play-services-ads, which no registry here serves): an ad service is not rebuilt.
 * Only the members that the app calls; see README.md, "Stand-ins".
 */
package com.google.android.gms.ads;

/** Why an ad request got no ad. */
public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() { return message; }
}
