// Stand-in for the Google Mobile Ads class of this name, which no registry here serves: only the
// members that the app calls.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Holds no width or height, unlike the real constant.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
