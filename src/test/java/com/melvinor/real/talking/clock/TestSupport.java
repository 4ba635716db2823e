package com.melvinor.real.talking.clock;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvinor.util.AppUpdateHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: the app's settings, the host's part of starting services, and lookups. */
public class TestSupport {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the main screen; its update check reaches no server unless a test serves one. */
    public static MainActivity launch(Intent intent) {
        // Without a test server, the update check is sent to a loopback port so it fails on the
        // host instead of going out.
        if (!AppUpdateHelper.configUrl.startsWith("http://127.0.0.1")) AppUpdateHelper.configUrl = "http://127.0.0.1:9/";
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    public static SharedPreferences prefs() {
        // This file name must match the one the app uses for its settings.
        return app().getSharedPreferences(app().getPackageName() + "_PREF", Context.MODE_PRIVATE);
    }

    /** Lets MediaPlayer play the raw placeholders, each for the given time. */
    public static void playableSounds(int millis) {
        // Every data source reports the given duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** Runs the last service that the app started, as the system would; null if none was started. */
    public static AfterTaskKillService runStartedService() {
        Intent intent = null;
        // All queued starts are drained and only the last one runs; the earlier ones are dropped.
        for (Intent next; (next = shadowOf(app()).getNextStartedService()) != null; ) intent = next;
        if (intent == null) return null;
        // Flags 0 and start id 1, as for a first start.
        return Robolectric.buildService(AfterTaskKillService.class, intent).create().startCommand(0, 1).get();
    }

    public static AfterTaskKillService runService(String action, boolean snooze) {
        Intent intent = new Intent(app(), AfterTaskKillService.class).putExtra("ACTION", action).putExtra("ALARM_SNOOZE", snooze);
        return Robolectric.buildService(AfterTaskKillService.class, intent).create().startCommand(0, 1).get();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, for work on other threads; false after 5 s. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 50 ms come to about 5 s. Each round first runs the main looper, so posted
        // results are seen.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** The pending alarm whose broadcast action ends with the given suffix, or null. */
    public static ScheduledAlarm scheduledAlarm(String actionSuffix) {
        AlarmManager manager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // The first matching alarm wins.
        for (ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getAction().endsWith(actionSuffix)) return alarm;
        }
        return null;
    }

    /** The shown view whose text or content description is the given text, or null. */
    public static View findByText(View view, String text) {
        // A hidden view is skipped together with everything inside it. The search is depth-first
        // and returns the first match.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (text.equals(String.valueOf(view.getContentDescription()))) return view;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static String toastText() {
        return ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
