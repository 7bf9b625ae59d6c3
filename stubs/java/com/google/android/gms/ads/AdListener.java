/*
 * Stand-in for Google Mobile Ads (play-services-ads, which no registry here serves): an ad service is not rebuilt.
 * Only the members that the app calls; see README.md, "Stand-ins".
 */
package com.google.android.gms.ads;

/** Callbacks of an ad view; every one is a no-op unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(LoadAdError error) {}
    public void onAdOpened() {}
    public void onAdClicked() {}
    public void onAdClosed() {}
}
