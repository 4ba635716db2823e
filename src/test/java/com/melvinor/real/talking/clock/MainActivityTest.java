/*
 * Robolectric tests of the main clock screen. They cover the clock texts and their refresh,
 * toggling the toolbar, the service started to schedule announcements, the ringing-alarm panel
 * with its slide-to-snooze-or-stop bar, and volume-key actions. They also cover ads for premium
 * and non-premium users and when the rate dialog appears. Alarm and ad state sit in static fields
 * on MainActivity and AlarmHelper, which tearDown resets so one test cannot change another's
 * starting point.
 */
package com.melvinor.real.talking.clock;

import static com.melvinor.real.talking.clock.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The alarm state and the ad network settings are static. They are put back to the defaults
     * the other tests expect: alarm stopped, "ADMOB", and no back-press ad.
     */
    @After
    public void tearDown() {
        AlarmHelper.stopAlarm();
        MainActivity.alarmActive = false;
        MainActivity.adNetwork = "ADMOB";
        MainActivity.showBackAdAdmob = false;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * ANN_FREQ 7 is the value SettingsActivityTest shows selects the custom alarm time. Recorded
     * service starts are cleared first, so a test sees only the starts that come after launch.
     * ALARM_NOW opens the screen in its ringing state.
     */
    private static MainActivity ringing() {
        prefs().edit().putInt("ANN_FREQ", 7).putString("ALARM_TEXT", "Yoga").commit();
        shadowOf(app()).clearStartedServices();
        return launch(new Intent(app(), MainActivity.class).putExtra("ALARM_NOW", true));
    }

    @Test
    public void launchShowsTheClockTogglesTheToolbarAndSchedulesAnnouncements() {
        MainActivity activity = launch(new Intent(app(), MainActivity.class));
        // The expected format is two-digit hours, minutes and seconds plus AM or PM, for example
        // "07:05:09 PM".
        assertTrue(text(activity, R.id.time_text).matches("\\d\\d:\\d\\d:\\d\\d [AP]M"));
        assertEquals(AlarmHelper.getDayPeriod(), text(activity, R.id.period_text));
        assertEquals(AlarmHelper.getDayName(), text(activity, R.id.day_text));
        assertTrue(text(activity, R.id.date_text).contains(AlarmHelper.getMonthName()));
        assertEquals(AlarmHelper.getSeasonName(), text(activity, R.id.season_text));
        ((TextView) activity.findViewById(R.id.time_text)).setText("");
        idle(1000);
        assertFalse(text(activity, R.id.time_text).isEmpty());

        View toolbar = activity.findViewById(R.id.tool_bar);
        // Each tap on the clock panel flips the toolbar: the first tap hides it and the second
        // shows it again.
        activity.findViewById(R.id.clock_panel).performClick();
        assertEquals(View.GONE, toolbar.getVisibility());
        activity.findViewById(R.id.clock_panel).performClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        // The default of true passed to getBooleanExtra makes the check fail if the ALARM_SNOOZE
        // extra is missing.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals("START_ALARM", service.getStringExtra("ACTION"));
        assertFalse(service.getBooleanExtra("ALARM_SNOOZE", true));
        assertEquals(AfterTaskKillService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void alarmPanelSlidesToSnoozeOrStop() {
        MainActivity activity = ringing();
        View panel = activity.findViewById(R.id.alarm_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The ringing dialog shows the saved alarm text. A ringing launch starts no service, as
        // the null check confirms.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yoga", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(app()).getNextStartedService());

        SeekBar bar = (SeekBar) activity.findViewById(R.id.alarm_seek_bar);
        SeekBarListener listener = new SeekBarListener(activity);
        // Released at 60, the bar snaps back to 50 and the panel stays. Released at 2, near the
        // start, it snoozes: the panel hides, the dialog closes and a service starts with
        // ALARM_SNOOZE true.
        bar.setProgress(60);
        listener.onStopTrackingTouch(bar);
        assertEquals(50, bar.getProgress());
        assertEquals(View.VISIBLE, panel.getVisibility());

        bar.setProgress(2);
        listener.onStopTrackingTouch(bar);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(app()).getNextStartedService().getBooleanExtra("ALARM_SNOOZE", false));

        activity = ringing();
        bar = (SeekBar) activity.findViewById(R.id.alarm_seek_bar);
        // Released at the far end (100), the bar stops the alarm: the service gets ALARM_SNOOZE
        // false and alarmActive is cleared.
        bar.setProgress(100);
        new SeekBarListener(activity).onStopTrackingTouch(bar);
        assertFalse(shadowOf(app()).getNextStartedService().getBooleanExtra("ALARM_SNOOZE", true));
        assertFalse(MainActivity.alarmActive);
    }

    @Test
    public void volumeKeysDoTheSavedAction() {
        // VOL_BTN_ACTION 0 snoozes and 1 stops. 2 starts no service and leaves the panel shown.
        // The value is saved after launch, so it must be read when the key arrives.
        for (int action = 0; action < 3; action++) {
            MainActivity activity = ringing();
            prefs().edit().putInt("VOL_BTN_ACTION", action).commit();
            KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Android sends the key to the dialog while it shows and can take the focus.
            if (dialog.isShowing() && (dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0)
                dialog.dispatchKeyEvent(key);
            else
                activity.dispatchKeyEvent(key);
            Intent service = shadowOf(app()).getNextStartedService();
            if (action == 2) {
                assertNull(service);
                assertEquals(View.VISIBLE, activity.findViewById(R.id.alarm_panel).getVisibility());
            } else {
                // For 0 the test expects true and for 1 it expects false. The default passed is
                // the opposite of the expected value, so a missing extra fails.
                assertEquals(action == 0, service.getBooleanExtra("ALARM_SNOOZE", action != 0));
            }
        }
    }

    @Test
    public void customAnnouncementRepeatsFiveTimesThenSnoozes() {
        // Each sound plays for 10 ms. The idle is 5 * 6 * 10 + 500 = 800 ms, after which the alarm
        // has ended on its own with a snooze.
        playableSounds(10);
        MainActivity activity = ringing();
        // startAlarm reads its context and preferences from these static fields, so they are set
        // before it runs.
        AlarmHelper.appContext = app();
        AlarmHelper.prefs = prefs();
        AlarmHelper.startAlarm();
        idle(5 * 6 * 10 + 500);
        assertEquals(4, AlarmHelper.repeatCount);
        assertFalse(AlarmHelper.alarmActive);
        assertEquals(View.GONE, activity.findViewById(R.id.alarm_panel).getVisibility());
        assertTrue(shadowOf(app()).getNextStartedService().getBooleanExtra("ALARM_SNOOZE", false));
    }

    @Test
    public void adsShowOnlyForUsersWhoAreNotPremium() {
        MainActivity activity = launch(new Intent(app(), MainActivity.class));
        // The connectivity broadcast triggers ad loading, and the 10 ms idle lets it finish.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(10);
        AdView adView = (AdView) activity.findViewById(R.id.ad_view);
        RelativeLayout bannerLayout = (RelativeLayout) activity.findViewById(R.id.banner_layout);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertTrue(activity.adMobInterstitial.isLoaded());
        assertTrue(activity.facebookInterstitial.isAdLoaded());

        // An AdMob banner failure (code 2) hides the AdMob view and puts a Facebook AdView first
        // in the banner layout.
        new AdMobFailureListener(activity, bannerLayout, adView).onAdFailedToLoad(2);
        assertEquals(View.GONE, adView.getVisibility());
        assertTrue(bannerLayout.getChildAt(0) instanceof com.facebook.ads.AdView);

        // With the back-press ad enabled, back shows the loaded AdMob interstitial, which leaves
        // it unloaded, and finishes the activity.
        MainActivity.showBackAdAdmob = true;
        activity.onBackPressed();
        assertFalse(activity.adMobInterstitial.isLoaded());
        assertTrue(activity.isFinishing());

        // For premium users no banner is shown, no AdMob interstitial is created and the buy menu
        // item is hidden.
        prefs().edit().putBoolean("IS_PREMIUM", true).commit();
        activity = launch(new Intent(app(), MainActivity.class));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(10);
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view).getVisibility());
        assertNull(activity.adMobInterstitial);
        assertFalse(((android.widget.Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.action_buy).isVisible());
    }

    @Test
    public void rateDialogShowsOnTheFirstLaunchAndEveryTenth() {
        // The first launch shows the rate dialog, and its positive button opens the market page.
        launch(new Intent(app(), MainActivity.class));
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate this App", shadowOf(rate).getTitle().toString());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals("market://details?id=" + app().getPackageName(), shadowOf(app()).getNextStartedActivity().getDataString());

        // Starting from a stored count of 9, one launch adds no new dialog and the next launch
        // shows a new one.
        prefs().edit().putInt("APP_OPEN_COUNTER", 9).commit();
        launch(new Intent(app(), MainActivity.class));
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
        launch(new Intent(app(), MainActivity.class));
        assertNotSame(rate, ShadowAlertDialog.getLatestAlertDialog());
    }
}
