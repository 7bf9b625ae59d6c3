/*
 * Stand-in for Google Mobile Ads (play-services-ads, which no registry here serves): an ad service is not rebuilt.
 * Only the members that the app calls; see README.md, "Stand-ins".
 */
package com.google.android.gms.ads;

/** An ad slot's size in dp. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
