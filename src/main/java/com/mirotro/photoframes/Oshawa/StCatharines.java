/*
 * Shows the user's picture under a frame overlay that can be changed, then captures the square
 * preview as the final bitmap and opens the next screen. onCreateView first runs FindControls,
 * which sets the static views, activity and preferences, fills the frame list and tries to show a
 * banner. It then shows Gatineau.bitmap and applies frame 0 through doMasking, which reads a text
 * asset with readFileAsBase64String, Base64-decodes it and sets it on imgFrame. The static methods
 * depend on that static state, so they only work after FindControls has run.
 */
package com.mirotro.photoframes.Oshawa;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mirotro.photoframes.London.Gatineau;
import com.mirotro.photoframes.London.Markham;
import com.mirotro.photoframes.London.Vaughan;
import com.mirotro.photoframes.Oshawa.Levis.Abbotsford;
import com.mirotro.photoframes.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class StCatharines extends Fragment implements View.OnClickListener {
    ImageView imgEdit;


    /**
     * These static references are overwritten each time FindControls runs, so they point at the
     * latest view created by this fragment.
     */
    static ImageView ImageViewCroppedImage;
    static ImageView imgFrame;
    private static RelativeLayout RL_GPU;
    private static Activity mContext;
    static RecyclerView recycler_view;
    static ArrayList<String> arrayList;
    static RelativeLayout adViewContainer;
    public static ImageView imgReset, imgButtonImage;
    public static Vaughan appPrefs;
    private static RelativeLayout FL_ImageFinal;
    /**
     * displayAds only requests a banner when this equals 2; with its starting value of 1, no
     * banner is loaded.
     */
    public static int AddCounter = 1;
    int DisplayWidth, DisplayHeight;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_blank, container, false);

        // FindControls must run first because the later calls read the static views, mContext,
        // appPrefs and arrayList that it sets. Any exception is printed and the inflated view is
        // still returned, possibly with no image or frame.
        try {
            FindControls(rootView);
            HeaderControls(rootView);
            Markham.loadADAudiounce();

            ImageViewCroppedImage.setImageBitmap(Bitmap.createBitmap(Gatineau.bitmap));
            // Starts with the first entry of the rain array, so arrayList must already be filled
            // by ButtomMenuControls.
            doMasking("0");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return rootView;

    }

    private void HeaderControls(View v) {

        ImageView imgButtonAdd = v.findViewById(R.id.imgButtonAdd);
        imgButtonAdd.setVisibility(View.GONE);
        imgButtonImage = v.findViewById(R.id.imgButtonImage);
        imgButtonImage.setVisibility(View.VISIBLE);
        imgReset = v.findViewById(R.id.imgReset);
        LinearLayout LL_Done = v.findViewById(R.id.LL_Done);
        LL_Done.setVisibility(View.VISIBLE);

        // Only the image button gets this fragment as its listener, so onClick here is the finish
        // step.
        imgButtonImage.setOnClickListener(this);

    }

    private void FindControls(View v) {
        try {
            mContext = getActivity();
            appPrefs = new Vaughan(getActivity());
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();
            DisplayHeight = display.getHeight();

            RL_GPU = v.findViewById(R.id.RL_GPU);
            // The drawing cache must be enabled here so that onClick can read the rendered preview
            // through getDrawingCache.
            RL_GPU.setDrawingCacheEnabled(true);
            RL_GPU.buildDrawingCache();

            adViewContainer = v.findViewById(R.id.adViewContainer);
            ImageViewCroppedImage = v.findViewById(R.id.ImageViewCroppedImage);
            imgFrame = v.findViewById(R.id.imgFrame);
            FL_ImageFinal = v.findViewById(R.id.FL_ImageFinal);

            // Makes the preview square at the full screen width: a 1080-pixel-wide display gives a
            // 1080×1080 area, so the captured bitmap is square too.
            RelativeLayout.LayoutParams RL_GPUlp = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
            RL_GPU.setLayoutParams(RL_GPUlp);

            RL_GPU.setDrawingCacheEnabled(true);
            RL_GPU.buildDrawingCache();
            recycler_view = v.findViewById(R.id.recycler_view);
            ButtomMenuControls();
            displayAds();
            TextView txtHeaderName = v.findViewById(R.id.txtHeaderName);


        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /**
     * Builds a smart banner only when AddCounter is 2. Once the ad has loaded, the banner replaces
     * whatever adViewContainer holds, so a failed load leaves the container unchanged. Needs
     * mContext from FindControls.
     */
    public static void displayAds() {


        if (AddCounter == 2) {
            try {

                final AdView adView = new AdView(mContext);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(Gatineau.AM_BANNER_ON_HOME);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(Gatineau.TestDeviceID).build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {
                            //Add the adView to it
                            adViewContainer.removeAllViews();
                            adViewContainer.addView(adView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }


    private void ButtomMenuControls() {
        try {
            arrayList = new ArrayList<String>();
            // Each string names a frame asset under rain/, and its list position is the index that
            // doMasking later receives.
            Collections.addAll(arrayList, getActivity().getResources().getStringArray(R.array.rain));
            Abbotsford adapter = new Abbotsford(arrayList, getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recycler_view.setLayoutManager(layoutManager);
            recycler_view.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads the whole asset, turns the bytes into a UTF-8 string and removes every match of the
     * trimmed BIT128 preference. replaceAll treats that preference as a regular expression. Needs
     * mContext and appPrefs from FindControls.
     */
    public static String readFileAsBase64String(String assetPath) {
        String base64 = null;
        try {

            InputStream is = mContext.getAssets().open(assetPath);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            base64 = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
        }
        String bit128 = appPrefs.getBIT128().trim();
        base64 = base64.replaceAll(bit128, "");
        return base64;

    }

    /**
     * position must be a decimal index into arrayList. Text that isn't numeric or is out of range
     * throws, which is caught and printed, and the current frame stays as it is.
     */
    static public void doMasking(String position) throws IOException {
        try {


            // For example, "3" gives index 3 and loads rain/ plus the fourth name in the list plus
            // ".txt".
            int FramePosition = Integer.parseInt(position);

            String FrameBase64 = readFileAsBase64String("rain/" + arrayList.get(FramePosition) + ".txt");
            byte[] decodedString = Base64.decode(FrameBase64, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 asks for a bitmap with a full alpha channel, so the frame keeps its
            // transparency after decoding.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmapMask = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);

            imgFrame.setImageBitmap(bitmapMask);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Captures the preview before the transaction, while its views are still attached, and
        // then hands the screen over to Guelph in MainContainer.
        Gatineau.FinalBitmap = Bitmap.createBitmap(RL_GPU.getDrawingCache());
        FragmentManager fragmentManager = getFragmentManager();
        Guelph pictFrag = new Guelph();
        fragmentManager.beginTransaction().replace(R.id.MainContainer, pictFrag).commit();

    }

}
