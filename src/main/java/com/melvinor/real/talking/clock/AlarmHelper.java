/*
 * Keeps the static state for a spoken time announcement and supplies the time-of-day labels and
 * stored settings it depends on. Set prefs and appContext before calling the getters or
 * startAlarm; AlarmReceiver does this on each broadcast. startAlarm builds a queue of raw sound
 * resource ids for the current time and plays the first one through playSound.
 * SoundCompletionListener then advances soundIndex through the queue until the queue ends.
 * stopAlarm ends playback and vibration.
 */
package com.melvinor.real.talking.clock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.melvinor.util.AppUpdateHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmHelper {

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
	 */
	private static String[] dayNames = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
	/**
	 * getSeasonName picks indexes 0 to 3 from groups of three months, with March to May at index
	 * 0.
	 */
	private static String[] seasonNames = {"Spring", "Summer", "Fall(Autumn)", "Winter"};
	/**
	 * Indexed directly by the zero-based Calendar.MONTH, so January (0) is index 0.
	 */
	private static String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
	private static DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	/**
	 * startAlarm sets this, and stopAlarm or SoundCompletionListener clears it when the queue
	 * ends; while it is true, further startAlarm calls do nothing.
	 */
	static boolean alarmActive;
	/**
	 * Assign this before any preference getter runs, or the getter throws NullPointerException.
	 */
	public static SharedPreferences prefs;
	/**
	 * Raw resource ids played in order; soundIndex points at the current clip and repeatCount
	 * counts how often the whole queue has restarted.
	 */
	static List<Integer> soundQueue;
	static int repeatCount;
	static int soundIndex;
	/**
	 * Guards playSound so this class starts only one MediaPlayer at a time; completion and
	 * stopAlarm reset it.
	 */
	static boolean soundPlaying;
	private static MediaPlayer player;
	private static Vibrator vibrator;
	public static Context appContext;
	/**
	 * SoundCompletionListener casts this to MainActivity to snooze after a custom alarm's last
	 * pass, so it must hold that activity by then.
	 */
	public static Activity mainActivity;

	/**
	 * Maps the 24-hour hour to a label: 4–6 Dawn, 7–11 Morning, 12–14 Noon, 15–16 Afternoon, 17–19
	 * Evening, 20–23 Night, 0–3 Midnight. Every hour from 0 to 23 falls in one branch.
	 */
	public static String getDayPeriod() {
		String result = "";
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour >= 4 && hour <= 6) {
			result = "Dawn";
		} else if (hour >= 7 && hour <= 9) {
			result = "Morning";
		} else if (hour >= 10 && hour <= 11) {
			result = "Morning";
		} else if (hour >= 12 && hour <= 14) {
			result = "Noon";
		} else if (hour >= 15 && hour <= 16) {
			result = "Afternoon";
		} else if (hour >= 17 && hour <= 19) {
			result = "Evening";
		} else if (hour >= 20 && hour <= 23) {
			result = "Night";
		} else if (hour >= 0 && hour <= 3) {
			result = "Midnight";
		}
		return result;
	}

	/**
	 * Uses the same ranges as getDayPeriod, except that the first range is 5–6 and the last is
	 * 0–4. For example, 15:30 gives R.raw.bikel.
	 */
	public static int getGreetingSound() {
		int sound = R.raw.bhor;
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour >= 5 && hour <= 6) {
			sound = R.raw.bhor;
		} else if (hour >= 7 && hour <= 9) {
			sound = R.raw.sakal;
		} else if (hour >= 10 && hour <= 11) {
			sound = R.raw.sakal;
		} else if (hour >= 12 && hour <= 14) {
			sound = R.raw.dupur;
		} else if (hour >= 15 && hour <= 16) {
			sound = R.raw.bikel;
		} else if (hour >= 17 && hour <= 19) {
			sound = R.raw.sondhye;
		} else if (hour >= 20 && hour <= 23) {
			sound = R.raw.raat;
		} else if (hour >= 0 && hour <= 4) {
			sound = R.raw.aadhiraat;
		}
		return sound;
	}

	public static String getDayName() {
		int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		return dayNames[dayOfWeek - 1];
	}

	public static String getSeasonName() {
		String result = "";
		int month = Calendar.getInstance().get(Calendar.MONTH);
		if (month == Calendar.MARCH || month == Calendar.APRIL || month == Calendar.MAY) {
			result = seasonNames[0];
		} else if (month == Calendar.JUNE || month == Calendar.JULY || month == Calendar.AUGUST) {
			result = seasonNames[1];
		} else if (month == Calendar.SEPTEMBER || month == Calendar.OCTOBER || month == Calendar.NOVEMBER) {
			result = seasonNames[2];
		} else if (month == Calendar.DECEMBER || month == Calendar.JANUARY || month == Calendar.FEBRUARY) {
			result = seasonNames[3];
		}
		return result;
	}

	public static String getMonthName() {
		int monthOfYear = Calendar.getInstance().get(Calendar.MONTH);
		return monthNames[monthOfYear];
	}

	/**
	 * SaveClickListener writes these codes: 1 to 5 for the timed choices, 6 for none and 7 for a
	 * custom alarm time. The default is 1.
	 */
	public static int getAnnFreq() {
		return prefs.getInt("ANN_FREQ", 1);
	}

	/**
	 * A spinner position from the settings screen, default 6; startAlarm turns it into the
	 * resource name a_<id>.
	 */
	public static int getAlarmId() {
		return prefs.getInt("ALARM_ID", 6);
	}

	public static int getCustomHour() {
		return prefs.getInt("ALARM_CUSTOM_HOUR", 0);
	}

	public static int getCustomMin() {
		return prefs.getInt("ALARM_CUSTOM_MIN", 0);
	}

	public static boolean isVibrateChecked() {
		return prefs.getBoolean("IS_VIBRATE_CHECKED", true);
	}

	public static boolean isNotifChecked() {
		return prefs.getBoolean("IS_NOTIF_CHECKED", true);
	}

	/**
	 * Creates and starts a player for the queued id at index, and attaches the listener that moves
	 * to the next clip. A call made while soundPlaying is true is dropped.
	 */
	static void playSound(int index) {
		if (!soundPlaying) {
			player = MediaPlayer.create(appContext, soundQueue.get(index));
			player.start();
			soundPlaying = true;
			player.setOnCompletionListener(new SoundCompletionListener());
		}
	}

	/**
	 * Runs once per activation. Example at 3:47 PM with alarm id 6: HOUR is 3 and the minute
	 * rounds down to 45, so the queue is a_6, ekhan, bikel (hour 15), h_3 and m_45.
	 */
	public static void startAlarm() {
		if (!alarmActive) {
			alarmActive = true;
			soundIndex = 0;
			repeatCount = 0;
			if (soundQueue != null) {
				soundQueue.clear();
			} else {
				soundQueue = new ArrayList<Integer>();
			}
			int annFreq = AlarmHelper.getAnnFreq();
			// Calendar.HOUR is 12-hour and zero-based, so both noon and midnight produce h_0.
			int hour = Calendar.getInstance().get(Calendar.HOUR);
			int minute = Calendar.getInstance().get(Calendar.MINUTE);
			// Round the minute down to a multiple of five
			if (minute % 5 != 0) {
				minute = minute - minute % 5;
			}
			String name = "a_" + AlarmHelper.getAlarmId();
			soundQueue.add(AppUpdateHelper.getResourceId(appContext, name, "raw"));
			soundQueue.add(R.raw.ekhan);
			soundQueue.add(AlarmHelper.getGreetingSound());
			name = "h_" + hour;
			soundQueue.add(AppUpdateHelper.getResourceId(appContext, name, "raw"));
			// Minutes 0 to 4 round to 0, which queues oclock instead of an m_ clip.
			if (minute != 0) {
				name = "m_" + minute;
				soundQueue.add(AppUpdateHelper.getResourceId(appContext, name, "raw"));
			} else {
				soundQueue.add(R.raw.oclock);
			}
			if (AlarmHelper.isVibrateChecked()) {
				vibrator = (Vibrator) appContext.getSystemService(Activity.VIBRATOR_SERVICE);
				// With repeat index 0, the pattern of 500 ms on and 1000 ms off loops until
				// stopAlarm cancels it. Only code 7 gets the loop; other codes get a single 500 ms
				// pulse.
				long[] pattern = {0, 500, 1000};
				if (vibrator.hasVibrator()) {
					if (annFreq == 7) vibrator.vibrate(pattern, 0);
					else vibrator.vibrate(500);
				}
			}
			playSound(0);
		}
	}

	/**
	 * Stops and releases the player only while an alarm is active. It always clears both flags and
	 * cancels vibration, so calling it when nothing plays is harmless.
	 */
	public static void stopAlarm() {
		if (player != null && alarmActive) {
			player.stop();
			player.release();
			player = null;
		}
		soundPlaying = false;
		alarmActive = false;
		if (vibrator != null) vibrator.cancel();
	}
}
