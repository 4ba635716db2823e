/*
 * Robolectric tests of the settings screen. They check that saved preferences fill the controls,
 * how the custom time defaults, and that Save writes every control and restarts or stops the
 * service. They also cover time-picker rounding, the sound preview, the notification warning
 * dialog, and back-press interstitials for premium and non-premium users. Each test builds a fresh
 * SettingsActivity through open(). The interstitials are static fields on SettingsActivity, so
 * they carry over from one activity instance to the next.
 */
package com.melvinor.real.talking.clock;

import static com.melvinor.real.talking.clock.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String customLabel(SettingsActivity activity) {
        return ((RadioButton) activity.findViewById(R.id.radio_freq_custom)).getText().toString();
    }

    /**
     * The resource id the play button's background was created from tells the play icon apart from
     * the stop icon.
     */
    private static int drawableOf(SettingsActivity activity) {
        return shadowOf(activity.alarmPlayButton.getBackground()).getCreatedFromResId();
    }

    @Test
    public void controlsShowTheSavedValues() {
        // ANN_FREQ 7 selects the custom radio button, and 15:05 appears as "3:05 PM". WIDGET_BACK
        // 4 shows "Red", VOL_BTN_ACTION 1 shows "Stop" and FONT_STYLE 2 shows "LED Board". The
        // notification box is not saved, so it shows checked by default.
        prefs().edit().putInt("ANN_FREQ", 7).putInt("ALARM_CUSTOM_HOUR", 15).putInt("ALARM_CUSTOM_MIN", 5)
                .putInt("SNOOZE_MIN", 10).putString("ALARM_TEXT", "Wake up").putBoolean("IS_VIBRATE_CHECKED", false)
                .putInt("ALARM_ID", 3).putInt("WIDGET_BACK", 4).putInt("VOL_BTN_ACTION", 1).putInt("FONT_STYLE", 2).commit();
        SettingsActivity activity = open();
        assertTrue(((RadioButton) activity.findViewById(R.id.radio_freq_custom)).isChecked());
        assertEquals(R.id.radio_freq_custom, activity.annFreqGroup.getCheckedRadioButtonId());
        assertEquals("Alarm Time @ 3:05 PM", customLabel(activity));
        assertEquals(R.id.radio_snooze_10, activity.snoozeGroup.getCheckedRadioButtonId());
        assertEquals("Wake up", ((EditText) activity.findViewById(R.id.alarm_name)).getText().toString());
        assertFalse(((CheckBox) activity.findViewById(R.id.vibrate_checkbox)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.notif_checkbox)).isChecked());
        assertEquals(3, ((Spinner) activity.findViewById(R.id.alarm_spinner)).getSelectedItemPosition());
        assertEquals("Red", ((Spinner) activity.findViewById(R.id.bg_color_spinner)).getSelectedItem());
        assertEquals("Stop", ((Spinner) activity.findViewById(R.id.vol_btn_spinner)).getSelectedItem());
        assertEquals("LED Board", ((Spinner) activity.findViewById(R.id.spinner_font_style)).getSelectedItem());
    }

    @Test
    public void withoutASavedTimeTheCustomTimeIsTheHourOfTheDay() {
        TimeZone zone = TimeZone.getDefault();
        // A zone where it is now afternoon or evening.
        TimeZone.setDefault(TimeZone.getTimeZone(Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY) < 12 ? "GMT+12" : "GMT"));
        // The hour is read before and after open(), so the test still passes if the hour changes
        // while the screen opens.
        try {
            int before = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            SettingsActivity activity = open();
            int after = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            assertTrue(activity.alarmHour == before || activity.alarmHour == after);
            // An hour below 12 must end the label in AM, and any later hour in PM.
            assertTrue(customLabel(activity).endsWith(activity.alarmHour < 12 ? "AM" : "PM"));
        } finally {
            // The default zone is shared by the whole JVM, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void saveWritesEveryControlAndRestartsTheService() {
        SettingsActivity activity = open();
        // The radio buttons are exclusive, so clicking 30 unchecks 5. The vibrate click turns its
        // default of true into false.
        activity.findViewById(R.id.radio_freq_30).performClick();
        assertFalse(((RadioButton) activity.findViewById(R.id.radio_freq_5)).isChecked());
        activity.findViewById(R.id.radio_snooze_10).performClick();
        ((EditText) activity.findViewById(R.id.alarm_name)).setText("Tea");
        ((Spinner) activity.findViewById(R.id.alarm_spinner)).setSelection(16);
        ((Spinner) activity.findViewById(R.id.spinner_font_style)).setSelection(0);
        activity.findViewById(R.id.vibrate_checkbox).performClick();
        activity.findViewById(R.id.btn_save).performClick();

        // The 30-minute choice is saved as ANN_FREQ 4, and the later "no announcement" choice as
        // 6, which stops the service instead of starting it.
        assertEquals(4, prefs().getInt("ANN_FREQ", 0));
        assertEquals(10, prefs().getInt("SNOOZE_MIN", 0));
        assertEquals("Tea", prefs().getString("ALARM_TEXT", null));
        assertEquals(16, prefs().getInt("ALARM_ID", 0));
        // The default of 10 makes the check fail if FONT_STYLE was never written.
        assertEquals(0, prefs().getInt("FONT_STYLE", 10));
        assertFalse(prefs().getBoolean("IS_VIBRATE_CHECKED", true));
        assertEquals("START_ALARM", shadowOf(app()).getNextStartedService().getStringExtra("ACTION"));
        assertTrue(activity.isFinishing());

        activity = open();
        activity.findViewById(R.id.radio_freq_no).performClick();
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(6, prefs().getInt("ANN_FREQ", 0));
        assertEquals("STOP_ALARM", shadowOf(app()).getNextStartedService().getStringExtra("ACTION"));
    }

    @Test
    public void pickedTimeRoundsToFiveMinutesAndIntoTheNextHour() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.radio_freq_custom).performClick();
        // Clicking the custom radio button opens a time picker dialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are rounded to the nearest multiple of 5, and 60 carries into the next hour. For
        // example, 7:58 becomes 8:00, 23:58 becomes 0:00 ("12:00 AM"), 12:12 becomes 12:10 and
        // 13:13 becomes 1:15 PM.
        picker.updateTime(7, 58);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Alarm Time @ 8:00 AM", customLabel(activity));

        // The listener is built directly, so onTimeSet can be called without showing the dialog
        // again.
        AlarmTimeSetListener listener = new AlarmTimeSetListener(new AlarmTimeClickListener(activity));
        TimePicker timePicker = new TimePicker(activity);
        listener.onTimeSet(timePicker, 23, 58);
        assertEquals("Alarm Time @ 12:00 AM", customLabel(activity));
        listener.onTimeSet(timePicker, 12, 12);
        assertEquals("Alarm Time @ 12:10 PM", customLabel(activity));
        listener.onTimeSet(timePicker, 13, 13);
        assertEquals("Alarm Time @ 1:15 PM", customLabel(activity));

        // Save stores the last rounded time, 13:15, together with the custom frequency 7.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(7, prefs().getInt("ANN_FREQ", 0));
        assertEquals(13, prefs().getInt("ALARM_CUSTOM_HOUR", 0));
        assertEquals(15, prefs().getInt("ALARM_CUSTOM_MIN", 0));
    }

    @Test
    public void soundPreviewPlaysAndStops() {
        // Each sound lasts 500 ms. The first click starts playback and shows the stop icon, and
        // the second releases the player and shows the play icon again.
        playableSounds(500);
        SettingsActivity activity = open();
        activity.alarmPlayButton.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.stop_violet, drawableOf(activity));
        activity.alarmPlayButton.performClick();
        assertNull(activity.mediaPlayer);
        assertEquals(R.drawable.play_violet, drawableOf(activity));

        // If left alone, playback ends after 500 ms, so a one-second idle resets the flag and the
        // icon.
        activity.alarmPlayButton.performClick();
        idle(1000);
        assertFalse(activity.playing);
        assertEquals(R.drawable.play_violet, drawableOf(activity));
    }

    @Test
    public void switchingTheNotificationOffAsksRemoveOrKeep() {
        SettingsActivity activity = open();
        CheckBox notif = (CheckBox) activity.findViewById(R.id.notif_checkbox);
        // Unchecking the box opens the warning, and "Remove" closes it and leaves the box
        // unchecked.
        notif.performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        findByText(warning.getWindow().getDecorView(), "Remove").performClick();
        assertFalse(warning.isShowing());
        assertFalse(notif.isChecked());

        // Two clicks check the box and then uncheck it, which opens a new warning; "Keep" puts the
        // check back.
        notif.performClick();
        notif.performClick();
        warning = ShadowDialog.getLatestDialog();
        findByText(warning.getWindow().getDecorView(), "Keep").performClick();
        assertFalse(warning.isShowing());
        assertTrue(notif.isChecked());
    }

    @Test
    public void backShowsAnInterstitialOfAlternatingNetworksButNotToPremiumUsers() {
        // Both interstitials are loaded before the first back press. That press shows the Facebook
        // ad and leaves the AdMob ad loaded; after a short idle the Facebook ad has loaded again.
        SettingsActivity.adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(app());
        SettingsActivity.adMobInterstitial.loadAd(null);
        SettingsActivity.facebookInterstitial = new com.facebook.ads.InterstitialAd(app(), "id");
        SettingsActivity.facebookInterstitial.loadAd();

        SettingsActivity activity = open();
        activity.onBackPressed();
        assertFalse(SettingsActivity.facebookInterstitial.isAdLoaded());
        assertTrue(SettingsActivity.adMobInterstitial.isLoaded());
        assertTrue(activity.isFinishing());
        idle(10);
        assertTrue(SettingsActivity.facebookInterstitial.isAdLoaded());

        // The next back press, from a new activity, shows the AdMob ad instead, which is then
        // reloaded.
        open().onBackPressed();
        assertFalse(SettingsActivity.adMobInterstitial.isLoaded());
        idle(10);
        assertTrue(SettingsActivity.adMobInterstitial.isLoaded());

        // For premium users, Home finishes the screen and leaves both ads loaded and unshown.
        prefs().edit().putBoolean("IS_PREMIUM", true).commit();
        activity = open();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(SettingsActivity.adMobInterstitial.isLoaded());
        assertTrue(SettingsActivity.facebookInterstitial.isAdLoaded());
        assertTrue(activity.isFinishing());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }
}
