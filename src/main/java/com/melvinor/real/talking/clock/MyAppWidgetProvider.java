/*
 * Hands widget timing to AfterTaskKillService. onUpdate asks the service to start its widget
 * handler, and onDisabled, called after the last widget is removed, asks it to stop. updateWidgets
 * builds one RemoteViews from the saved background colour and font, draws the time into a bitmap
 * through drawText, adds the date and a tap that opens MainActivity, and applies the result to
 * every placed widget at once.
 */
package com.melvinor.real.talking.clock;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The home-screen clock: the time in the saved font, drawn into a bitmap so that the font shows,
 * and the date, on the saved background. AfterTaskKillService redraws it every minute.
 */
public class MyAppWidgetProvider extends AppWidgetProvider {

	/**
	 * The colours of SettingsActivity's colorNames, in the same order.
	 */
	private static final int[] colors = {Color.TRANSPARENT, 0x80000000, Color.BLACK, Color.WHITE, 0xFFF44336, 0xFFE91E63,
		0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A,
		0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF607D8B};

	/**
	 * The ids are not used: any update just asks the service to start its widget handler.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		sendToService(context, "START_WIDGET_HANDLER");
	}

	@Override
	public void onDisabled(Context context) {
		sendToService(context, "STOP_WIDGET_HANDLER");
	}

	private static void sendToService(Context context, String action) {
		Intent service = new Intent(context, AfterTaskKillService.class);
		service.putExtra("ACTION", action);
		// From Android O, a service started from the background must use startForegroundService.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(service);
		} else {
			context.startService(service);
		}
	}

	/**
	 * Every placed instance of this provider; the array is empty if none are placed.
	 */
	public static int[] getWidgetIds(Context context) {
		return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, MyAppWidgetProvider.class));
	}

	public static void updateWidgets(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_PREF", Context.MODE_PRIVATE);
		// WIDGET_BACK indexes colors, which has 23 entries (0 to 22); the default 1 is
		// half-transparent black.
		int background = colors[prefs.getInt("WIDGET_BACK", 1)];
		// Dark text on light backgrounds, white text on dark or see-through ones.
		boolean light = Color.alpha(background) > 128
				&& Color.red(background) * 299 + Color.green(background) * 587 + Color.blue(background) * 114 > 150000;
		// Brightness weights 299, 587 and 114 sum to 1000. Example: white gives alpha 255 and 255
		// × 1000 = 255000 > 150000, so black text. The default 0x80000000 has alpha exactly 128,
		// which fails > 128, so white text.
		int textColor = light ? Color.BLACK : Color.WHITE;
		// FONT_STYLE indexes SettingsActivity.fontNames with default 10. 0 means the system
		// default typeface; any other index loads fonts/<name>.ttf from assets on every update.
		int fontStyle = prefs.getInt("FONT_STYLE", 10);
		Typeface typeface = fontStyle == 0 ? Typeface.DEFAULT
				: Typeface.createFromAsset(context.getAssets(), "fonts/" + SettingsActivity.fontNames[fontStyle] + ".ttf");
		Calendar c = Calendar.getInstance();

		// A single RemoteViews serves all instances, so every widget shows the same time and
		// style.
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_clock);
		views.setInt(R.id.widget_root, "setBackgroundColor", background);
		// Time in 12-hour hh:mm a with an English AM/PM marker, e.g. 07:45 PM.
		views.setImageViewBitmap(R.id.widget_time, drawText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(c.getTime()), typeface, textColor));
		views.setTextViewText(R.id.widget_date, AlarmHelper.getDayName() + ", " + c.get(Calendar.DAY_OF_MONTH) + " " + AlarmHelper.getMonthName());
		views.setTextColor(R.id.widget_date, textColor);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across updates.
		views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getActivity(context, 0,
				new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
		// All ids are updated in one call; with no widgets placed the array is empty.
		AppWidgetManager.getInstance(context).updateAppWidget(getWidgetIds(context), views);
	}

	/**
	 * Width is the measured text advance, rounded up, plus 1 pixel; height is descent minus the
	 * negative ascent, rounded up, plus 1. Drawing at y = -ascent puts the tallest glyph top on
	 * row 0. Example: ascent -89.1 and descent 23.4 give a height of ceil(112.5) + 1 = 114.
	 */
	private static Bitmap drawText(String text, Typeface typeface, int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(typeface);
		paint.setTextSize(96);
		paint.setColor(color);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 1,
				(int) Math.ceil(metrics.descent - metrics.ascent) + 1, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
		return bitmap;
	}
}
