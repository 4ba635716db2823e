/*
 * Robolectric tests that drive AfterTaskKillService through TestSupport helpers and check its
 * output. They check the alarm scheduled with the shadow AlarmManager, the foreground
 * notification, toasts, the sound queue and vibration. The ANN_FREQ preference picks the schedule
 * under test.
 */
package com.melvinor.real.talking.clock;

import static com.melvinor.real.talking.clock.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    /**
     * AlarmHelper and MainActivity.alarmActive hold static state that would otherwise carry over
     * into the next test.
     */
    @After
    public void tearDown() {
        AlarmHelper.stopAlarm();
        MainActivity.alarmActive = false;
    }

    private static ScheduledAlarm announcementAlarm() {
        // Finds the scheduled alarm whose action ends with this suffix; the tests expect null when
        // nothing is scheduled.
        return scheduledAlarm("_ALARM_NOW_ACTION");
    }

    private static Calendar at(ScheduledAlarm alarm) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(alarm.triggerAtTime);
        return c;
    }

    private static String notificationText(AfterTaskKillService service) {
        // Text of the last notification passed to startForeground.
        Notification n = shadowOf(service).getLastForegroundNotification();
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void periodicAnnouncementIsScheduledOnTheNextMarkWithNotificationAndToast() {
        // ANN_FREQ 3 puts the next alarm on a quarter-hour mark, 2 seconds past the minute; e.g.
        // from 10:07:30 the expected trigger is 10:15:02.
        prefs().edit().putInt("ANN_FREQ", 3).commit();
        long before = System.currentTimeMillis();
        AfterTaskKillService service = runService("START_ALARM", false);

        Calendar next = at(announcementAlarm());
        assertEquals(0, next.get(Calendar.MINUTE) % 15);
        assertEquals(2, next.get(Calendar.SECOND));
        // The trigger must be after the start and no more than 15 minutes plus 2 seconds ahead.
        assertTrue(next.getTimeInMillis() > before && next.getTimeInMillis() <= before + 15 * 60000 + 2000);
        assertTrue(notificationText(service).startsWith("Next Alarm @ "));
        assertTrue(toastText().startsWith("Next Alarm after "));

        // ANN_FREQ 5 moves to the top of the hour, at most 1 hour plus 2 seconds ahead; with
        // IS_NOTIF_CHECKED false the service must leave the foreground.
        prefs().edit().putInt("ANN_FREQ", 5).putBoolean("IS_NOTIF_CHECKED", false).commit();
        service = runService("START_ALARM", false);
        next = at(announcementAlarm());
        assertEquals(0, next.get(Calendar.MINUTE));
        assertTrue(next.getTimeInMillis() - before <= 3600000 + 2000);
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void alarmBroadcastPlaysTheQueueAndSchedulesTheNext() {
        playableSounds(100);
        // ALARM_ID 3 selects the a_3 clip that opens the queue.
        prefs().edit().putInt("ANN_FREQ", 1).putInt("ALARM_ID", 3).commit();
        runService("START_ALARM", false);
        long firstAlarm = announcementAlarm().triggerAtTime;

        // Sending the alarm's broadcast directly simulates the trigger.
        app().sendBroadcast(new Intent(app().getPackageName() + "_ALARM_NOW_ACTION"));
        idle(10);
        assertTrue(AlarmHelper.alarmActive);
        // Expected last clip: the minute rounded down to a multiple of 5, e.g. 37 gives m_35;
        // minutes 0 to 4 give oclock.
        int minute = Calendar.getInstance().get(Calendar.MINUTE) / 5 * 5;
        Context c = app();
        int last = minute == 0 ? R.raw.oclock : c.getResources().getIdentifier("m_" + minute, "raw", c.getPackageName());
        // Five clips in order: a_3, ekhan, the greeting, an entry at index 3 that is not checked,
        // then the minute clip.
        assertEquals(5, AlarmHelper.soundQueue.size());
        assertEquals(c.getResources().getIdentifier("a_3", "raw", c.getPackageName()), (int) AlarmHelper.soundQueue.get(0));
        assertEquals(R.raw.ekhan, (int) AlarmHelper.soundQueue.get(1));
        assertEquals(AlarmHelper.getGreetingSound(), (int) AlarmHelper.soundQueue.get(2));
        assertEquals(last, (int) AlarmHelper.soundQueue.get(4));
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        // After enough idle time the whole queue has played: the index equals the size, the alarm
        // is inactive, and the next alarm is no earlier, compared to the minute.
        idle(1000);
        assertFalse(AlarmHelper.alarmActive);
        assertEquals(5, AlarmHelper.soundIndex);
        assertTrue(announcementAlarm().triggerAtTime / 60000 >= firstAlarm / 60000);
    }

    @Test
    public void customAlarmFiresAtTheSavedTimeOrSnoozes() {
        Calendar now = Calendar.getInstance();
        // Two hours ahead, wrapping past midnight (e.g. 23 gives 1), so under ANN_FREQ 7 the saved
        // time is always less than a day away.
        int hour = (now.get(Calendar.HOUR_OF_DAY) + 2) % 24;
        prefs().edit().putInt("ANN_FREQ", 7).putInt("ALARM_CUSTOM_HOUR", hour).putInt("ALARM_CUSTOM_MIN", 35)
                .putInt("SNOOZE_MIN", 10).commit();
        runService("START_ALARM", false);
        Calendar next = at(announcementAlarm());
        assertEquals(hour, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(35, next.get(Calendar.MINUTE));
        assertTrue(next.getTimeInMillis() - now.getTimeInMillis() < 24 * 3600000L);

        // With SNOOZE_MIN 10, the snooze must land on a multiple of 5 minutes, 5 to 10 whole
        // minutes away.
        runService("START_ALARM", true);
        long minutes = (announcementAlarm().triggerAtTime - now.getTimeInMillis()) / 60000;
        assertEquals(0, at(announcementAlarm()).get(Calendar.MINUTE) % 5);
        assertTrue(minutes >= 5 && minutes <= 10);
        assertTrue(toastText().startsWith("Snoozed for "));

        // A custom alarm firing must open MainActivity with ALARM_NOW, set alarmActive, hold a
        // wake lock and vibrate with repeat index 0, which repeats the pattern.
        playableSounds(100);
        app().sendBroadcast(new Intent(app().getPackageName() + "_ALARM_NOW_ACTION"));
        idle(10);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("ALARM_NOW", false));
        assertTrue(MainActivity.alarmActive);
        assertTrue(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(0, shadowOf(vibrator).getRepeat());
    }

    @Test
    public void noAlarmAndStopAlarmLeaveNothingScheduled() {
        // ANN_FREQ 2 schedules an alarm; 6 schedules none, and the notification says so.
        prefs().edit().putInt("ANN_FREQ", 2).commit();
        runService("START_ALARM", false);
        assertNotNull(announcementAlarm());

        prefs().edit().putInt("ANN_FREQ", 6).commit();
        AfterTaskKillService service = runService("START_ALARM", false);
        assertNull(announcementAlarm());
        assertEquals("Alarm Not Set.", notificationText(service));

        prefs().edit().putInt("ANN_FREQ", 2).commit();
        runService("START_ALARM", false);
        // STOP_ALARM must cancel the pending alarm, leave the foreground and show a toast.
        service = runService("STOP_ALARM", false);
        assertNull(announcementAlarm());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals("Alarm Stopped", toastText());
    }
}
