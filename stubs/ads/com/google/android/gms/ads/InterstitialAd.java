// Stand-in for the Google Mobile Ads class of this name, which no registry here serves: it "loads" a
// blank ad at once and shows nothing, with only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private final AdRequest.AdListenerHolder holder = new AdRequest.AdListenerHolder();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        holder.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.deliver(holder);
    }

    /**
     * Shows nothing, unlike the real one, which displays the loaded ad full screen.
     */
    public void show() {
    }
}
