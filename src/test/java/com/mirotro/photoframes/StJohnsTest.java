/*
 * Checks the filter screen pixel by pixel: after the snow frames are composed, tapping a filter
 * title must show the square run through that filter's curves.
 */
package com.mirotro.photoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StJohnsTest {

    /**
     * Taps the filter at the given position and reads the centre of the shown bitmap; the square
     * is screen-wide, so width/2 is its middle, where the photo is unframed.
     */
    private static int shownCentre(Richmond activity, RecyclerView filters, int position) {
        filters.findViewHolderForAdapterPosition(position).itemView.performClick();
        ImageView imgFiltered = activity.findViewById(R.id.imgFiltered);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        return ((BitmapDrawable) imgFiltered.getDrawable()).getBitmap().getPixel(width / 2, width / 2);
    }

    @Test
    public void filterTapShowsTheSquareThroughItsCurves() throws Exception {
        Richmond activity = StartApp.open("snow", RichmondTest.photo());
        // The done button composes FinalBitmap and moves on to the filter screen; idling lets that
        // finish.
        activity.findViewById(R.id.imgButtonImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView filters = activity.findViewById(R.id.recycler_filters);
        // Position 1 carries the title "2", the first filter after NORMAL.
        assertEquals("2", ((TextView) filters.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        // afterglow.acv: straight red, green and blue curves; the composite one runs through
        // (0, 0), (128, 88) and (255, 255), so 220 -> 88 + 92 * 167 / 127 = 209 and 40 -> 40 * 88 / 128 = 28.
        assertEquals(Color.rgb(209, 28, 28), shownCentre(activity, filters, 1));
        // Position 0 is NORMAL; tapping it after filter 2 gives the photo colour back, which shows
        // that each filter starts from FinalBitmap instead of stacking.
        assertEquals(RichmondTest.PHOTO, shownCentre(activity, filters, 0));
    }
}
