/*
 * Fetches a full-screen ad and displays it once it is ready: show is called only from the
 * listener's onAdLoaded, so a failed load shows nothing. Each call builds a new ad object on the
 * application context from Delta.
 */
package com.mirotro.photoframes.London;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mirotro.photoframes.Delta;

/**
 * Loads an interstitial ad and shows it once it has loaded.
 */
public class Markham {

    public static void loadADAudiounce() {
        final InterstitialAd interstitialAd = new InterstitialAd(Delta.getAppContext());
        interstitialAd.setAdUnitId(Gatineau.AM_INTERSTITIAL);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The local is final so this listener can reach it, and show runs only after a
                // successful load.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(Gatineau.TestDeviceID).build());
    }
}
