/*
 * Launcher activity: creating it starts the Whitby service, and each frames button opens the
 * system content picker with a request code naming its set. When the picker returns a photo,
 * onActivityResult decodes it into Gatineau.bitmap and only then swaps in ThunderBay or
 * StCatharines, which show that bitmap.
 */
package com.mirotro.photoframes;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.mirotro.photoframes.Cambridge.Whitby;
import com.mirotro.photoframes.Kelowna.ThunderBay;
import com.mirotro.photoframes.London.Gatineau;
import com.mirotro.photoframes.Oshawa.StCatharines;

import java.io.InputStream;

/**
 * Launcher: starts the settings sync and offers the two frame sets. Each opens the photo picker;
 * the picked photo goes to the matching frame screen in MainContainer.
 */
public class Richmond extends FragmentActivity implements View.OnClickListener {

    /**
     * Request codes that carry the chosen set through the picker round trip.
     */
    static final int PICK_SNOW = 1, PICK_RAIN = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs on every creation, so each launch or recreation starts the sync again.
        startService(new Intent(this, Whitby.class));

        findViewById(R.id.btnSnowFrames).setOnClickListener(this);
        findViewById(R.id.btnRainFrames).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Any view other than the snow button counts as rain.
        startActivityForResult(intent, v.getId() == R.id.btnSnowFrames ? PICK_SNOW : PICK_RAIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no result data, leaves the home screen as it is.
        if (resultCode != RESULT_OK || data == null)
            return;
        try {
            InputStream is = getContentResolver().openInputStream(data.getData());
            // The bitmap is stored before the fragment is created, since the frame screen shows
            // it.
            Gatineau.bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            // If the photo cannot be opened, the user stays on the home screen.
            return;
        }
        Fragment framesFragment = requestCode == PICK_SNOW ? new ThunderBay() : new StCatharines();
        ((ViewGroup) findViewById(R.id.MainContainer)).removeAllViews();
        getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, framesFragment).commit();
    }
}
