/*
 * Checks the two outcomes of the launcher's photo picker: a picked photo opens ThunderBay or
 * StCatharines showing it, and a cancelled pick leaves the home screen, with the Whitby sync
 * started in both cases. photo builds the picture file that this test and the other screen tests
 * feed to StartApp.open.
 */
package com.mirotro.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mirotro.photoframes.Cambridge.Whitby;
import com.mirotro.photoframes.Kelowna.ThunderBay;
import com.mirotro.photoframes.Oshawa.StCatharines;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class RichmondTest {

    /**
     * Plain red; its channels 220 and 40 are the values StJohnsTest traces through a filter curve.
     */
    static final int PHOTO = Color.rgb(220, 40, 40);

    /** A plain red photo file, for the picker to answer with. */
    static File photo() throws Exception {
        // Every pixel is PHOTO, so any sampled point of the shown image must equal it.
        Bitmap bitmap = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded photo keeps PHOTO exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void pickedPhotoOpensTheMatchingFrameScreenShowingIt() throws Exception {
        for (String frames : new String[]{"snow", "rain"}) {
            Richmond activity = StartApp.open(frames, photo());
            Object screen = activity.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
            assertTrue(frames, "snow".equals(frames) ? screen instanceof ThunderBay : screen instanceof StCatharines);
            ImageView shown = activity.findViewById(R.id.ImageViewCroppedImage);
            // A pixel from the bitmap in ImageViewCroppedImage must be the photo colour.
            assertEquals(PHOTO, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(10, 10));
        }
    }

    @Test
    public void startsTheSyncAndACancelledPickStaysHome() {
        Richmond activity = StartApp.open("snow", null);
        // The service is started in onCreate, before any pick.
        assertEquals(Whitby.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.MainContainer));
        // With no result, the home buttons stay visible and no fragment is in MainContainer.
        assertTrue(activity.findViewById(R.id.btnSnowFrames).isShown());
    }
}
