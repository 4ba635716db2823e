/*
 * Settings screen that loads each stored preference into its control, lets the user preview the
 * chosen alarm sound, and hands saving to SaveClickListener. The same keys, codes and list indexes
 * are written by SaveClickListener and read by AlarmHelper, so the three must stay in step.
 * Leaving by save, back or the up button stops any preview, shows an interstitial ad for
 * non-premium users and finishes the activity. onStop also stops the preview.
 */
package com.melvinor.real.talking.clock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.balysv.materialripple.MaterialRippleLayout;
import com.melvinor.util.AppUpdateHelper;
import com.melvinor.util.MultiRowsRadioGroup;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class SettingsActivity extends Activity {

	EditText alarmNameEdit;
	/**
	 * SaveClickListener reads these groups to derive the frequency code and the snooze minutes.
	 */
	MultiRowsRadioGroup annFreqGroup, snoozeGroup;
	Spinner alarmSpinner, fontStyleSpinner, bgColorSpinner, volBtnSpinner;
	CheckBox vibrateCheckBox, notifCheckBox;
	ImageButton alarmPlayButton;
	/**
	 * Player for the alarm preview; stopSound stops and releases it while it is playing.
	 */
	MediaPlayer mediaPlayer;
	boolean playing;
	/**
	 * Custom alarm time in 24-hour form; it is saved only when the custom frequency is chosen.
	 */
	int alarmHour, alarmMinute;
	/**
	 * Order matters: the selected position is stored as ALARM_ID and becomes the resource name
	 * a_<index>, so these 17 entries cover indexes 0 to 16.
	 */
	private String[] alarmNames = {"Alarm Beep 1", "Alarm Beep 2", "Alarm Beep 3", "Alarm Beep 4", "Alarm Pro", "Rooster 1", "Rooster 2", "Alpha", "Army",
		"Bell 1", "Bubble", "Cents", "Climb", "Darbuka", "Instance", "Morning Bird","Positive"};
	/**
	 * Positions 0 to 22 of this list are what WIDGET_BACK stores.
	 */
	private String[] colorNames = { "Transparent", "Semi Transparent", "Black", "White", "Red", "Pink", "Purple", "Deep Purple", "Indigo", "Blue", "Light Blue", "Cyan", "Teal", "Green", "Light Green",
		"Lime", "Yellow", "Amber", "Orange", "Deep Orange", "Brown", "Grey", "Blue Grey"};
	static final String[] fontNames = {"Default", "Digital", "LED Board", "28 Days", "Harry Potter", "Hello Kitty", "Ring", "Loving Hollywood", "Terminator", "Digital 2", "Blocks", "Solid"};
	private String[] volBtnActions = {"Snooze", "Stop", "Do Nothing"};
	private InterstitialAdListener adListener = new SettingsInterstitialListener(this);
	/**
	 * Static, so a loaded ad outlives this activity; showInterstitialAd checks that each one is
	 * non-null and loaded before showing it.
	 */
	public static InterstitialAd adMobInterstitial;
	public static com.facebook.ads.InterstitialAd facebookInterstitial;

	/**
	 * Same exit path as the toolbar's up button in onOptionsItemSelected.
	 */
	@Override
	public void onBackPressed() {
		stopSound();
		showInterstitialAd();
		finish();
	}

	/**
	 * Marks the preview stopped and stops and releases the player only while it plays. Exceptions
	 * from the player are swallowed, so the play icon is always reset.
	 */
	public void stopSound() {
		playing = false;
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {}
		alarmPlayButton.setBackgroundResource(R.drawable.play_violet);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		// Uses the layout's toolbar as the action bar and shows an up arrow, which
		// onOptionsItemSelected handles.
		setActionBar((Toolbar) findViewById(R.id.tool_bar));
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Tiles the b07 bitmap in both directions behind the scroll view.
		BitmapDrawable background = (BitmapDrawable) getResources().getDrawable(R.drawable.b07);
		background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		findViewById(R.id.SCROLLER_ID).setBackgroundDrawable(background);

		SharedPreferences prefs = getSharedPreferences(getPackageName() + "_PREF", MODE_PRIVATE);

		annFreqGroup = (MultiRowsRadioGroup) findViewById(R.id.radioGroup_ann_freq);
		// Checks the button for the stored code; a code outside 1 to 7 leaves every button
		// unchecked.
		int annFreq = prefs.getInt("ANN_FREQ", 1);
		if (annFreq == 1) {
			((RadioButton) findViewById(R.id.radio_freq_5)).setChecked(true);
		} else if (annFreq == 2) {
			((RadioButton) findViewById(R.id.radio_freq_10)).setChecked(true);
		} else if (annFreq == 3) {
			((RadioButton) findViewById(R.id.radio_freq_15)).setChecked(true);
		} else if (annFreq == 4) {
			((RadioButton) findViewById(R.id.radio_freq_30)).setChecked(true);
		} else if (annFreq == 5) {
			((RadioButton) findViewById(R.id.radio_freq_60)).setChecked(true);
		} else if (annFreq == 6) {
			((RadioButton) findViewById(R.id.radio_freq_no)).setChecked(true);
		} else if (annFreq == 7) {
			((RadioButton) findViewById(R.id.radio_freq_custom)).setChecked(true);
		}

		snoozeGroup = (MultiRowsRadioGroup) findViewById(R.id.radioGroup_snooze);
		// Defaults to 5 minutes; a stored value other than 5 or 10 checks no button.
		int snoozeMin = prefs.getInt("SNOOZE_MIN", 5);
		if (snoozeMin == 5) {
			((RadioButton) findViewById(R.id.radio_snooze_5)).setChecked(true);
		} else if (snoozeMin == 10) {
			((RadioButton) findViewById(R.id.radio_snooze_10)).setChecked(true);
		}

		alarmNameEdit = (EditText) findViewById(R.id.alarm_name);
		alarmNameEdit.setText(prefs.getString("ALARM_TEXT", ""));
		Calendar c = Calendar.getInstance();
		// With no saved custom time, the fields start at the current hour and minute.
		alarmHour = prefs.getInt("ALARM_CUSTOM_HOUR", c.get(Calendar.HOUR_OF_DAY));
		alarmMinute = prefs.getInt("ALARM_CUSTOM_MIN", c.get(Calendar.MINUTE));
		// Builds a 12-hour label: hour 0 shows 12 AM, hour 12 shows 12 PM, and 15 with minute 7
		// shows 3:07 PM.
		String alarmTime = "Alarm Time @ " + (alarmHour <= 12 ? (alarmHour == 0 ? "12" : alarmHour) : (alarmHour - 12)) + ":" + (alarmMinute < 10 ? "0" + alarmMinute : alarmMinute) + " "
			+ (alarmHour < 12 ? "AM" : "PM");
		((RadioButton) findViewById(R.id.radio_freq_custom)).setText(alarmTime);
		((RadioButton) findViewById(R.id.radio_freq_custom)).setOnClickListener(new AlarmTimeClickListener(this));

		vibrateCheckBox = (CheckBox) findViewById(R.id.vibrate_checkbox);
		boolean vibrateChecked = prefs.getBoolean("IS_VIBRATE_CHECKED", true);
		vibrateCheckBox.setChecked(vibrateChecked);

		notifCheckBox = (CheckBox) findViewById(R.id.notif_checkbox);
		boolean notifChecked = prefs.getBoolean("IS_NOTIF_CHECKED", true);
		notifCheckBox.setChecked(notifChecked);
		notifCheckBox.setOnCheckedChangeListener(new NotificationSwitchListener(this));

		alarmSpinner = (Spinner) findViewById(R.id.alarm_spinner);
		ArrayAdapter alarmAdapter = new ArrayAdapter(this, R.layout.my_spinner_text, alarmNames);
		alarmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		alarmSpinner.setAdapter(alarmAdapter);
		// The default index 6 matches AlarmHelper.getAlarmId, so both agree before anything is
		// saved.
		int alarmId = prefs.getInt("ALARM_ID", 6);
		alarmSpinner.setSelection(alarmId);
		alarmSpinner.setOnItemSelectedListener(new SoundSelectionListener(this));

		alarmPlayButton = (ImageButton) findViewById(R.id.alarm_play_btn);
		alarmPlayButton.setOnClickListener(new PlayButtonClickListener(this));

		bgColorSpinner = (Spinner) findViewById(R.id.bg_color_spinner);
		ArrayAdapter colorAdapter = new ArrayAdapter(this, R.layout.my_spinner_text, colorNames);
		colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bgColorSpinner.setAdapter(colorAdapter);
		// Defaults are background 1, volume action 0 and font 10, each a list index that
		// SaveClickListener writes back.
		int bgColor = prefs.getInt("WIDGET_BACK", 1);
		bgColorSpinner.setSelection(bgColor);
		bgColorSpinner.setOnItemSelectedListener(new ColorSpinnerListener(this));

		volBtnSpinner = (Spinner) findViewById(R.id.vol_btn_spinner);
		ArrayAdapter volBtnAdapter = new ArrayAdapter(this, R.layout.my_spinner_text, volBtnActions);
		volBtnAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		volBtnSpinner.setAdapter(volBtnAdapter);
		int volBtn = prefs.getInt("VOL_BTN_ACTION", 0);
		volBtnSpinner.setSelection(volBtn);
		volBtnSpinner.setOnItemSelectedListener(new VolumeButtonSpinnerListener(this));

		fontStyleSpinner = (Spinner) findViewById(R.id.spinner_font_style);
		ArrayAdapter fontAdapter = new ArrayAdapter(this, R.layout.my_spinner_text, fontNames);
		fontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fontStyleSpinner.setAdapter(fontAdapter);
		int fontStyle = prefs.getInt("FONT_STYLE", 10);
		fontStyleSpinner.setSelection(fontStyle);
		fontStyleSpinner.setOnItemSelectedListener(new FontStyleSpinnerListener(this));

		Button saveButton = (Button) findViewById(R.id.btn_save);
		// The ripple effect is applied only on Ice Cream Sandwich and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			MaterialRippleLayout.on(saveButton).rippleColor(0xFFFFFFFF).rippleAlpha(0.4f).rippleOverlay(true).rippleHover(true).create();
		}
		saveButton.setOnClickListener(new SaveClickListener(this));
	}

	/**
	 * Requests a new ad into the static AdMob interstitial, which must already be assigned.
	 */
	final void loadAdMobAd() {
		adMobInterstitial.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.display, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Share calls AppUpdateHelper.openAppAction with 1, and the home arrow exits like back.
		// Both paths still return the superclass result.
		if (id == R.id.action_share) {
			AppUpdateHelper.openAppAction(this, 1);
		} else if (id == android.R.id.home) {
			stopSound();
			showInterstitialAd();
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Does nothing for premium users. An even SETTINGS_INTER_AD counter tries AdMob then Facebook,
	 * and an odd one the reverse, so counters 0, 1, 2 give AdMob-first, Facebook-first,
	 * AdMob-first. At most one ad is shown, none if neither is loaded, and its listener is
	 * attached after show.
	 */
	final void showInterstitialAd() {
		if (!AppUpdateHelper.isPremium(getApplicationContext())) {
			// Alternate which ad network is tried first on each call
			if (AppUpdateHelper.getAndIncrementCounter(this, "SETTINGS_INTER_AD") % 2 == 0) {
				if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
					adMobInterstitial.show();
					adMobInterstitial.setAdListener(new SettingsAdClosedListener(this));
				} else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
					facebookInterstitial.show();
					facebookInterstitial.setAdListener(adListener);
				}
			} else {
				if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
					facebookInterstitial.show();
					facebookInterstitial.setAdListener(adListener);
				} else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
					adMobInterstitial.show();
					adMobInterstitial.setAdListener(new SettingsFallbackAdClosedListener(this));
				}
			}
		}
	}

	/**
	 * Stops the preview whenever the screen stops being visible, not only on explicit exits.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		stopSound();
	}

}
