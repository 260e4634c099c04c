// Stand-in for the Google Mobile Ads class of this name, which no registry here serves: only the
// members that the app calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Hands back a blank ad: the listener set by then is told on the main thread that it loaded.
     */
    static void deliver(final AdListenerHolder holder) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (holder.adListener != null) {
                    holder.adListener.onAdLoaded();
                }
            }
        });
    }

    static class AdListenerHolder {
        AdListener adListener;
    }

    public static final class Builder {

        /**
         * Ignores the device ID, unlike the real builder, which marks that device to get test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
