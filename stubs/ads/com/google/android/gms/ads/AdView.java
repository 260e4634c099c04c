// Stand-in for the Google Mobile Ads class of this name, which no registry here serves: a blank grey
// banner that "loads" at once, with only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

    private final AdRequest.AdListenerHolder holder = new AdRequest.AdListenerHolder();

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        holder.adListener = adListener;
    }

    /**
     * Reports a load even with no size or unit ID set; the real one throws without them and
     * fetches an ad over the network.
     */
    public void loadAd(AdRequest adRequest) {
        AdRequest.deliver(holder);
    }
}
