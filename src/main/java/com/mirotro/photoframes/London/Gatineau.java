/*
 * Static fields shared across screens: the launcher stores the picked photo, the done button of a
 * frame screen stores the composed square that later screens read, and the sync and ad code read
 * the address and ids. Nothing here resets them, so each holds the last value assigned for the
 * life of the process.
 */
package com.mirotro.photoframes.London;

import android.graphics.Bitmap;

/**
 * Shared state and settings: the picked photo, the composed square, the settings address and the
 * ad ids.
 */
public class Gatineau {

    /**
     * The picked photo that the frame screens show.
     */
    public static Bitmap bitmap;

    /**
     * The composed square that the done button copies for the next screen.
     */
    public static Bitmap FinalBitmap;

    /**
     * Whitby appends "amid=N". It points at the settings server stand-in on this machine
     * (stubs/settings-server, port 8085).
     */
    public static String SettingUrl = "http://localhost:8085/settings?";

    public static final String AM_BANNER_ON_HOME = "ca-app-pub-3940256099942544/6300978111";
    public static final String AM_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Markham passes this to addTestDevice on every ad request.
     */
    public static final String TestDeviceID = "EMULATOR";
}
