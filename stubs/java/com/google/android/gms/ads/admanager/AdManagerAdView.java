/*
 * Stand-in for Google Mobile Ads (play-services-ads, which no registry here serves): an ad service is not rebuilt.
 * A loaded request fills the slot with a plain placeholder of the ad's size labelled "Ad"; a request without an
 * ad unit id gets no ad. Only the members that the app calls; see README.md, "Stand-ins".
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public class AdManagerAdView extends TextView {
    private AdSize[] adSizes = {AdSize.BANNER};
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public AdManagerAdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSizes(AdSize... sizes) { adSizes = sizes; }

    public AdSize getAdSize() { return adSizes[0]; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener listener) { adListener = listener; }

    public void loadAd(AdManagerAdRequest request) {
        post(() -> {
            if (adListener == null) return;
            if (adUnitId == null || adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(new LoadAdError("no ad unit id"));
                return;
            }
            loaded = true;
            setText("Ad");
            requestLayout();
            adListener.onAdLoaded();
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!loaded) {
            setMeasuredDimension(0, 0);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) (getAdSize().getWidth() * density), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (getAdSize().getHeight() * density), MeasureSpec.EXACTLY));
    }

    public void pause() {}

    public void resume() {}
}
