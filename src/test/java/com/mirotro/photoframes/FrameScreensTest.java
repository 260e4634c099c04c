/*
 * Drives each frame set from photo pick to the next screen in Robolectric's native graphics mode,
 * so bitmaps hold real pixels for the colour checks to read. checkFrameScreen opens a set through
 * StartApp, checks the first frame, taps the second list item, presses the done button, then
 * inspects the composed square and the screen that follows. The other tests cover the banner at an
 * AddCounter of 2 and a non-numeric doMasking argument.
 */
package com.mirotro.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.mirotro.photoframes.Kelowna.StJohns;
import com.mirotro.photoframes.Kelowna.ThunderBay;
import com.mirotro.photoframes.London.Gatineau;
import com.mirotro.photoframes.Oshawa.Guelph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameScreensTest {

    // Border colours of the first two frames of each set (assets/snow, assets/rain).
    static final int FROST = 0xFF42A5F5, ICICLE = 0xFF80DEEA, DRIZZLE = 0xFF78909C, STORM = 0xFF37474F;

    /**
     * The top-left pixel of the frame bitmap is its border colour, which tells the frames apart.
     */
    static int frameColour(Richmond activity) {
        ImageView imgFrame = activity.findViewById(R.id.imgFrame);
        return ((BitmapDrawable) imgFrame.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private void checkFrameScreen(String frames, int first, int second, Class<?> next) throws Exception {
        Richmond activity = StartApp.open(frames, RichmondTest.photo());
        assertEquals(first, frameColour(activity));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Each set lists three frames.
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 1 is the second frame.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(second, frameColour(activity));

        activity.findViewById(R.id.imgButtonImage).performClick();
        // Runs the work the done button left on the main thread before FinalBitmap is read.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap square = Gatineau.FinalBitmap;
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The square is as wide and as tall as the screen.
        assertEquals(width, square.getWidth());
        assertEquals(width, square.getHeight());
        // Near the corner the frame border covers the photo, while the centre still shows the
        // photo's plain red.
        assertEquals(second, square.getPixel(2, 2));
        assertEquals(RichmondTest.PHOTO, square.getPixel(width / 2, width / 2));
        assertTrue(next.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.MainContainer)));
    }

    @Test
    public void snowFramesShowTheChosenFrameAndGoOnToTheFilters() throws Exception {
        checkFrameScreen("snow", FROST, ICICLE, StJohns.class);
    }

    @Test
    public void rainFramesShowTheChosenFrameAndGoOnToThePicture() throws Exception {
        checkFrameScreen("rain", DRIZZLE, STORM, Guelph.class);
    }

    @Test
    public void bannerShowsWhenAddCounterIsTwo() throws Exception {
        ThunderBay.AddCounter = 2;
        try {
            Richmond activity = StartApp.open("snow", RichmondTest.photo());
            ViewGroup adViewContainer = activity.findViewById(R.id.adViewContainer);
            // The banner is the container's first child.
            assertTrue(adViewContainer.getChildAt(0) instanceof AdView);
        } finally {
            // Put back to 1 even when the check fails, since the counter is static state.
            ThunderBay.AddCounter = 1;
        }
    }

    @Test
    public void doMaskingWithNoNumberLeavesTheFrame() throws Exception {
        Richmond activity = StartApp.open("snow", RichmondTest.photo());
        // Text that is not a number changes nothing, so the first frame stays.
        ThunderBay.doMasking("second");
        assertEquals(FROST, frameColour(activity));
    }
}
