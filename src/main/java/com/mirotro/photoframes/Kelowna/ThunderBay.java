/*
 * Shows the prepared source bitmap under a chosen frame overlay and passes the combined image to
 * the next screen. onCreateView runs FindControls first, which stores the activity, preferences
 * and views in static fields, fills a horizontal list from a string array and may show a banner.
 * It then shows the shared source bitmap and frame 0. doMasking turns a list position into an
 * asset path, reads that text asset, removes the stored preference value and Base64-decodes the
 * rest into the frame image. Tapping the image button snapshots the square RL_GPU layout into a
 * shared field and replaces the container with StJohns.
 */
package com.mirotro.photoframes.Kelowna;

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
import com.mirotro.photoframes.Kelowna.Ajax.Terrebonne;
import com.mirotro.photoframes.London.Gatineau;
import com.mirotro.photoframes.London.Markham;
import com.mirotro.photoframes.London.Vaughan;
import com.mirotro.photoframes.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class ThunderBay extends Fragment implements View.OnClickListener {

    /**
     * Static views let the static doMasking and displayAds work without a fragment instance; they
     * refer to the most recently created view.
     */
    static ImageView ImageViewCroppedImage, imgFrame;
    static RelativeLayout adViewContainer;
    private static RelativeLayout RL_GPU;
    private static RelativeLayout FL_ImageFinal;

    private static Activity mContext;

    public static Vaughan appPrefs;

    // Bottom Menu Controls
    static RecyclerView recycler_view;
    static ArrayList<String> arrayList;

    /**
     * displayAds acts only when this equals 2; with the initial value 1 no ad is requested.
     */
    public static int AddCounter = 1;

    int DisplayWidth, DisplayHeight;
    public static ImageView imgButtonImage;
    public static ImageView imgReset;
    ImageView imgEdit;


    public ThunderBay() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_blank, container, false);

        try {
            // Order matters: FindControls sets mContext, appPrefs, arrayList and imgFrame, and
            // doMasking needs all of them.
            FindControls(rootView);
            HeaderControls(rootView);
            Markham.loadADAudiounce();
            // Throws if Gatineau.bitmap is null; the catch then skips the default frame as well.
            ImageViewCroppedImage.setImageBitmap(Bitmap.createBitmap(Gatineau.bitmap));
            // Position "0" shows the first entry of the snow list as the default frame.
            doMasking("0");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return rootView;
    }

    private void HeaderControls(View rootView) {
        ImageView imgHome=rootView.findViewById(R.id.imgButtonAdd);
        imgHome.setVisibility(View.GONE);

        imgButtonImage = rootView.findViewById(R.id.imgButtonImage);
        imgButtonImage.setVisibility(View.VISIBLE);

        imgReset=rootView.findViewById(R.id.imgReset);
        LinearLayout LL_Done=rootView.findViewById(R.id.LL_Done);
        LL_Done.setVisibility(View.VISIBLE);


        // Only the image button gets this listener, so onClick handles that one control.
        imgButtonImage.setOnClickListener(this);
    }

    private void FindControls(View rootView) {
        try
        {
            mContext = getActivity();
            appPrefs = new Vaughan(getActivity());

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();
            DisplayHeight = display.getHeight();

            RL_GPU = rootView.findViewById(R.id.RL_GPU);
            RL_GPU.setDrawingCacheEnabled(true);
            RL_GPU.buildDrawingCache();

            // For Ad Show
            adViewContainer = rootView.findViewById(R.id.adViewContainer);

            ImageViewCroppedImage = rootView.findViewById(R.id.ImageViewCroppedImage);
            imgFrame = rootView.findViewById(R.id.imgFrame);

            FL_ImageFinal = rootView.findViewById(R.id.FL_ImageFinal);
            // A square of the display width: a screen 1080 pixels wide gives a 1080 by 1080 area,
            // whatever the height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayWidth,DisplayWidth);
            RL_GPU.setLayoutParams(layoutParams);

            // get the bitmap Of the effected Image from layout
            RL_GPU.setDrawingCacheEnabled(true);
            RL_GPU.buildDrawingCache();

            recycler_view = rootView.findViewById(R.id.recycler_view);

            ButtomMenuControls();
            displayAds();

            TextView txtHeaderName=rootView.findViewById(R.id.txtHeaderName);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void displayAds(){
        if (AddCounter == 2)
        {
            try
            {
                final AdView adView = new AdView(mContext);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(Gatineau.AM_BANNER_ON_HOME);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(Gatineau.TestDeviceID).build();
                adView.loadAd(adRequest);

                // Once an ad loads, any earlier banner is removed, so the container holds one ad.
                adView.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {
                            adViewContainer.removeAllViews();
                            adViewContainer.addView(adView);

                        } catch (Exception ex) {
                            ex.printStackTrace();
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
            arrayList = new ArrayList<>();
            // Each name in the snow array becomes a list item and, in doMasking, the asset
            // snow/<name>.txt.
            Collections.addAll(arrayList, getActivity().getResources().getStringArray(R.array.snow));
            Terrebonne adapter = new Terrebonne(arrayList, getActivity());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recycler_view.setLayoutManager(linearLayoutManager);

            // set Adapter
            recycler_view.setAdapter(adapter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the whole asset in one read, sized by available(). It then removes every match of the
     * stored preference value. If the asset cannot be read, base64 stays null and replaceAll
     * throws, which doMasking catches.
     */
    public static String readFileAsBase64String(String path) {
        String base64 = null;
        try {
            InputStream is = mContext.getAssets().open(path);
            int size = is.available();
            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            base64 = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
        }

        // replaceAll treats this trimmed value as a regular expression, so characters with regex
        // meaning are not matched literally.
        String bit128=appPrefs.getBIT128().trim();

        base64 = base64.replaceAll(bit128, "");
        return base64;
    }

    public static void doMasking(String position) throws IOException {
        try{
            // A non-numeric position or an index outside the list throws and is caught, leaving
            // the current frame. For example, "2" reads the asset for the third name.
            int pos = Integer.parseInt(position);
            byte[] imageAsBytes = Base64.decode(readFileAsBase64String("snow/"+arrayList.get(pos)+".txt"), Base64.DEFAULT);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // decodeByteArray returns null for bytes it cannot decode, which clears the frame
            // view.
            Bitmap bitmapMask = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length, options);

            imgFrame.setImageBitmap(bitmapMask);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Snapshots the layout's drawing cache into the shared FinalBitmap for the next fragment;
        // FindControls enabled the cache.
        Gatineau.FinalBitmap=Bitmap.createBitmap(RL_GPU.getDrawingCache());

        FragmentManager fragmentManager = getFragmentManager();
        StJohns photoFiltersFragment = new StJohns();
        // Replaces what MainContainer shows; the transaction is not added to the back stack.
        fragmentManager.beginTransaction().replace(R.id.MainContainer, photoFiltersFragment).commit();
    }

}
