/*
 * A single Robolectric test that runs the app end to end. It starts the metadata server, launches
 * MainActivity, sends a connectivity broadcast and runs the service the app asked for. It then
 * advances the main looper five simulated seconds, prints every visible text on screen and in any
 * showing dialog, and saves a PNG of the screen under target.
 */
package com.melvinor.real.talking.clock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the app in Robolectric, its host. Run with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // try-with-resources closes the server when the run ends, even on failure.
        try (MetadataServer server = new MetadataServer()) {
            // Every media source reports a 300 ms duration and no preparation delay, so sounds
            // finish within looper time.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
            Application app = RuntimeEnvironment.getApplication();
            // setup moves the activity through create, start, postCreate, resume and visible.
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Robolectric only records service starts, so the next recorded one, if any, is built
            // and run by hand.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null)
                Robolectric.buildService(AfterTaskKillService.class, service).create().startCommand(0, 1);
            // Each pass sleeps 200 ms of real time so other threads can progress, then advances
            // the looper 1 second: five passes give 1 second real and 5 seconds simulated.
            for (int second = 0; second < 5; second++) {
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            View screen = activity.getWindow().getDecorView();
            System.out.println("---- screen ----");
            printTexts(screen);
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                System.out.println("---- dialog ----");
                printTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            }
            // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes the
            // drawing produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File file = new File("target/screenshot-main.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getAbsolutePath());
        }
    }

    private static void printTexts(View view) {
        // Hidden and gone subtrees are skipped, and empty texts are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
