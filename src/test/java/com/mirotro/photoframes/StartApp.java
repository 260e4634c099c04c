/*
 * Test helpers plus a manual entry point that runs the app inside Robolectric. open drives the
 * launcher through a frames button and a faked picker result, and the other tests use it to reach
 * a frame screen; start also runs the settings sync that the launcher started and saves a picture
 * of the resulting window.
 */
package com.mirotro.photoframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.mirotro.photoframes.Cambridge.Whitby;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in its host, Robolectric (surefire does not run it by default):
 * mvn test -Dtest=StartApp -Dimage=photo.jpg -Dframes=snow|rain
 * It runs the settings sync that the launcher starts, presses the chosen frames button, answers
 * the photo picker with the image and writes the screen it lands on to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // frames falls back to snow, but image has no default, so without -Dimage the File
        // constructor gets null and throws.
        Richmond activity = open(System.getProperty("frames", "snow"), new File(System.getProperty("image")));
        // The launcher's startService is only recorded under Robolectric, so the service is built
        // and run here.
        runStartedService(activity);
        View screen = activity.getWindow().getDecorView();
        // The decor view is drawn into a new bitmap at its laid-out size.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");
    }

    /** Runs the service that the launcher started (the settings sync) until it stops itself, 20 s at most. */
    private static void runStartedService(Activity activity) throws InterruptedException {
        // Uses the exact intent the launcher sent, so the service sees what the launcher gave it.
        Service service = Robolectric.buildService(Whitby.class, shadowOf(activity).getNextStartedService()).create().get();
        // Polls every 50 ms, running main-looper work, and gives up after 20 s without failing;
        // the next line reports which happened.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && !shadowOf(service).isStoppedBySelf(); Thread.sleep(50))
            shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Settings sync " + (shadowOf(service).isStoppedBySelf() ? "finished" : "did not finish"));
    }

    /** Starts the launcher, presses the snow or rain frames button and picks the photo, or cancels when it is null. */
    public static Richmond open(String frames, File photo) {
        // setup() takes the activity through create, start and resume, so its onCreate has started
        // the service and wired the buttons.
        Richmond activity = Robolectric.buildActivity(Richmond.class).setup().get();
        activity.findViewById("rain".equals(frames) ? R.id.btnRainFrames : R.id.btnSnowFrames).performClick();
        // The picker intent the click sent; answering that intent routes the result to
        // onActivityResult with the matching request code.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // A null photo becomes a cancelled pick with no data; otherwise the result is a file Uri
        // that the content resolver can open.
        shadowOf(activity).receiveResult(pick.intent, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                photo == null ? null : new Intent().setData(Uri.fromFile(photo)));
        // The fragment transaction in onActivityResult is committed asynchronously, so the looper
        // is idled before the screen is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
