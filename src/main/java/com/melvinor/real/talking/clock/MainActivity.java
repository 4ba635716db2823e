/*
 * onCreate wires the toolbar, the drawer and a drawer list whose titles and icons go through
 * AppUpdateHelper's static lists. It also sets up the clock views that a Handler task refreshes
 * from onResume until onPause. Alarm state is shared through static fields: alarmActive or the
 * ALARM_NOW extra makes showAlarm raise the panel and dialog, and startAlarmService clears both
 * before asking AfterTaskKillService to schedule again. setupAds reads the static ad fields to
 * place one banner and load both interstitials. onBackPressed may show one of the interstitials to
 * users who are not premium.
 */
package com.melvinor.real.talking.clock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melvinor.util.AppUpdateHelper;
import com.melvinor.util.ShareMenuAdapter;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The main screen: a live clock and date, the drawer menu, the custom alarm's panel and the ads.
 */
public class MainActivity extends Activity {

	/**
	 * Placeholder settings: the store's public key and the ad networks' ids.
	 */
	private static final String PUBLIC_KEY = "PUBLIC_KEY_PLACEHOLDER";
	static String facebookBannerId = "FAN_BANNER_PLACEMENT_ID";
	static String facebookInterstitialId = "FAN_INTERSTITIAL_PLACEMENT_ID";
	static String adMobInterstitialId = "ADMOB_INTERSTITIAL_UNIT_ID";
	/**
	 * The metadata's ad settings, set by AdNetworkConfigListener.
	 */
	static String adNetwork = "ADMOB";
	/**
	 * These decide whether onBackPressed may show the AdMob or the Facebook interstitial; both
	 * default to false.
	 */
	static boolean showBackAdAdmob, showBackAdFan;
	/**
	 * True while the custom alarm rings. Because it is static, onCreate and showAlarm can read it
	 * from any instance, and startAlarmService clears it.
	 */
	static boolean alarmActive;

	final List<String> adNetworks = Arrays.asList("ADMOB", "FAN");
	/**
	 * The action keys of the drawer's own items, parallel to AppUpdateHelper.appList.
	 */
	final List<String> menuActions = Arrays.asList("custom.alarm.settings", "melvinor.privacy.policy");
	/**
	 * Both are created in setupAds and stay null until then, which onBackPressed checks.
	 */
	InterstitialAd adMobInterstitial;
	com.facebook.ads.InterstitialAd facebookInterstitial;
	DrawerLayout drawer;
	/**
	 * Built on the thread that constructs the activity, so refreshTask runs on the main thread.
	 */
	final Handler handler = new Handler();
	/**
	 * Posted in onResume and removed in onPause, so the clock views update only while the screen
	 * is in front.
	 */
	private final Runnable refreshTask = new PeriodicRefreshTask(this);
	/**
	 * Registered in onCreate and unregistered in onDestroy; unregisterReceiver throws if the
	 * receiver was never registered, so the two calls must stay paired.
	 */
	private final BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	private ShareMenuAdapter adapter;
	private Toolbar toolbar;
	private TextView timeView, periodView, dayView, dateView, seasonView;
	private View alarmPanel;
	/**
	 * Kept so that a repeated showAlarm or startAlarmService can dismiss the dialog already shown.
	 */
	private AlertDialog alarmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setActionBar(toolbar);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		new MainDrawerToggle(this, this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);

		// Set before the adapter is built; titles and icons pair up by position.
		AppUpdateHelper.appList = Arrays.asList("Alarm Settings", "Privacy Policy");
		AppUpdateHelper.itemList = Arrays.asList(R.drawable.clock, R.drawable.icon_dark_info);
		adapter = new ShareMenuAdapter(this, PUBLIC_KEY);
		adapter.setListener(new MainItemClickListener(this));
		((RecyclerView) findViewById(R.id.drawer_list)).setAdapter(adapter);

		timeView = (TextView) findViewById(R.id.time_text);
		periodView = (TextView) findViewById(R.id.period_text);
		dayView = (TextView) findViewById(R.id.day_text);
		dateView = (TextView) findViewById(R.id.date_text);
		seasonView = (TextView) findViewById(R.id.season_text);
		findViewById(R.id.clock_panel).setOnClickListener(new MainButtonClickListener(this));
		alarmPanel = findViewById(R.id.alarm_panel);
		((SeekBar) findViewById(R.id.alarm_seek_bar)).setOnSeekBarChangeListener(new SeekBarListener(this));

		// A static back-reference for AlarmHelper, overwritten by each new instance.
		AlarmHelper.mainActivity = this;
		// Only a normal launch schedules here. If the alarm opened the activity or is still
		// ringing, scheduling waits until startAlarmService runs.
		if (!alarmActive && !getIntent().getBooleanExtra("ALARM_NOW", false))
			startService(false);
		AppUpdateHelper.checkForUpdates(this, new AdNetworkConfigListener(this), null, true);
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		if (AppUpdateHelper.isAppOpenInterval(this))
			AppUpdateHelper.showPromotion(this);
		// Runs last, after alarmPanel has been found, because showAlarm uses it.
		showAlarm(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The activity is reused rather than recreated, so setIntent keeps getIntent in step with
		// the latest launch.
		setIntent(intent);
		showAlarm(intent);
	}

	/**
	 * Opened by the custom alarm, or while it rings: shows the alarm panel and the alarm's name.
	 */
	private void showAlarm(Intent intent) {
		// Example: a plain launch with alarmActive false returns at once; the extra or the flag on
		// its own is enough to show the alarm.
		if (!intent.getBooleanExtra("ALARM_NOW", false) && !alarmActive)
			return;
		// Lets the alarm show over the lock screen and turn the display on.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		alarmPanel.setVisibility(View.VISIBLE);
		// Dismissing first stops a second intent from stacking another dialog on top.
		if (alarmDialog != null)
			alarmDialog.dismiss();
		// The message is the ALARM_TEXT preference, read from the private preferences file named
		// after the package.
		alarmDialog = new AlertDialog.Builder(this)
				.setTitle("Alarm")
				.setMessage(getSharedPreferences(getPackageName() + "_PREF", MODE_PRIVATE).getString("ALARM_TEXT", ""))
				.setIcon(R.drawable.clock)
				.setPositiveButton("OK", new DialogButtonClickListener(this))
				.create();
		// Not focusable: the volume keys reach onKeyDown and touches outside reach the seek bar.
		alarmDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		alarmDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// post runs the first refresh at once; removeCallbacks in onPause drops any pending run.
		handler.post(refreshTask);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(refreshTask);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, matching the registration made in onCreate.
		unregisterReceiver(connectivityReceiver);
		super.onDestroy();
	}

	/**
	 * The date line joins the day of month, AlarmHelper's month name and the year, e.g. day 7
	 * gives "7 <month>, <year>".
	 */
	final void updateDateViews() {
		Calendar c = Calendar.getInstance();
		// hh gives 01 to 12 and a gives AM or PM; Locale.ENGLISH keeps that marker in English
		// whatever the device language, e.g. 09:05:07 PM.
		timeView.setText(new SimpleDateFormat("hh:mm:ss a", Locale.ENGLISH).format(c.getTime()));
		periodView.setText(AlarmHelper.getDayPeriod());
		dayView.setText(AlarmHelper.getDayName());
		dateView.setText(c.get(Calendar.DAY_OF_MONTH) + " " + AlarmHelper.getMonthName() + ", " + c.get(Calendar.YEAR));
		seasonView.setText(AlarmHelper.getSeasonName());
	}

	final void toggleToolbar() {
		// Uses GONE rather than INVISIBLE, so the layout takes back the toolbar's space.
		toolbar.setVisibility(toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/**
	 * Ends the ringing alarm and has the service schedule the next one: the snooze, or the saved
	 * time.
	 */
	final void startAlarmService(boolean snooze) {
		// Sound and wake lock are released first. The panel is hidden and alarmActive cleared
		// before the service starts, so a later showAlarm without the extra returns early.
		AlarmHelper.stopAlarm();
		AppUpdateHelper.releaseWakeLock();
		alarmPanel.setVisibility(View.GONE);
		alarmActive = false;
		if (alarmDialog != null)
			alarmDialog.dismiss();
		// true asks for the snooze, false for the next saved time.
		startService(snooze);
	}

	private void startService(boolean snooze) {
		// The service reads ACTION and ALARM_SNOOZE from these extras.
		Intent service = new Intent(getApplicationContext(), AfterTaskKillService.class);
		service.putExtra("ACTION", "START_ALARM");
		service.putExtra("ALARM_SNOOZE", snooze);
		// From Android O, a service started from the background must go through
		// startForegroundService and then call startForeground promptly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForegroundService(service);
		} else {
			startService(service);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys act on the alarm only while its panel is visible; otherwise they keep their
		// normal effect.
		if (alarmPanel.getVisibility() == View.VISIBLE
				&& (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			// VOL_BTN_ACTION 0, the default, snoozes and 1 dismisses; any other value falls
			// through to normal key handling.
			int action = getSharedPreferences(getPackageName() + "_PREF", MODE_PRIVATE).getInt("VOL_BTN_ACTION", 0);
			if (action == 0) {
				startAlarmService(true);
				// Returning true consumes the key, so the volume does not change.
				return true;
			} else if (action == 1) {
				startAlarmService(false);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A banner of the chosen network, falling back to the other, and both interstitials.
	 */
	final void setupAds() {
		RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.banner_layout);
		AdView adView = (AdView) findViewById(R.id.ad_view);
		// Any value other than FAN, including the default ADMOB, takes the AdMob branch.
		if (adNetwork.equals("FAN")) {
			com.facebook.ads.AdView facebookBanner = new com.facebook.ads.AdView(this, facebookBannerId, AdSize.BANNER_320_50);
			// If the Facebook banner fails, its listener gets the AdMob view and the layout to
			// switch between.
			facebookBanner.setAdListener(new FanBannerErrorListener(this, adView, bannerLayout));
			// Clearing first stops repeated setupAds calls from stacking banners.
			bannerLayout.removeAllViews();
			bannerLayout.addView(facebookBanner);
			adView.setVisibility(View.GONE);
			bannerLayout.setVisibility(View.VISIBLE);
			facebookBanner.loadAd();
		} else {
			// The AdMob listener gets the layout as its fallback, the mirror of the Facebook case.
			adView.setAdListener(new AdMobFailureListener(this, bannerLayout, adView));
			bannerLayout.setVisibility(View.GONE);
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(new AdRequest.Builder().build());
		}
		// Both interstitials load on every call, whichever banner network was chosen.
		adMobInterstitial = new InterstitialAd(this);
		adMobInterstitial.setAdUnitId(adMobInterstitialId);
		adMobInterstitial.loadAd(new AdRequest.Builder().build());
		facebookInterstitial = new com.facebook.ads.InterstitialAd(this, facebookInterstitialId);
		facebookInterstitial.setAdListener(new MainInterstitialListener(this));
		facebookInterstitial.loadAd();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		adapter.setMenu(menu);
		// The menu goes to the adapter first; the buy item hides once the user is premium.
		menu.findItem(R.id.action_buy).setVisible(!AppUpdateHelper.isPremium(this));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_share) {
			// Share passes action code 1, where the rate dialog passes 2.
			AppUpdateHelper.openAppAction(this, 1);
		} else if (id == R.id.action_buy) {
			adapter.buyPremium();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		if (!AppUpdateHelper.isPremium(this)) {
			// AdMob wins when both are allowed and loaded; Facebook is tried only if AdMob is
			// turned off or not loaded yet.
			if (showBackAdAdmob && adMobInterstitial != null && adMobInterstitial.isLoaded()) {
				adMobInterstitial.show();
			} else if (showBackAdFan && facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
				facebookInterstitial.show();
			}
		}
		// finish runs straight after show, whether or not an ad was shown.
		finish();
	}
}
