/*
 * Places one clock widget through Robolectric's widget manager with a saved background index and
 * font style, then runs the service that placement started. It checks the drawn background colour,
 * the day name in the date text, the next refresh alarm and the activity a click opens. Disabling
 * the provider and running the started service again must leave no widget alarm.
 */
package com.melvinor.real.talking.clock;

import static com.melvinor.real.talking.clock.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private static ScheduledAlarm widgetAlarm() {
        return scheduledAlarm("_WIDGET_NOW_ACTION");
    }

    @Test
    public void placedWidgetIsDrawnInTheSavedColourAndRefreshedUntilRemoved() {
        prefs().edit().putInt("WIDGET_BACK", 4).putInt("FONT_STYLE", 1).commit();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        int id = widgets.createWidget(MyAppWidgetProvider.class, R.layout.widget_clock);
        // Running the started service before reading the view lets the work it does show up in the
        // checks below.
        assertNotNull(runStartedService());

        View view = widgets.getViewFor(id);
        assertEquals(0xFFF44336, ((ColorDrawable) view.getBackground()).getColor());
        assertTrue(((TextView) view.findViewById(R.id.widget_date)).getText().toString().startsWith(AlarmHelper.getDayName()));
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(widgetAlarm().triggerAtTime);
        // The refresh lands one second past a minute and at most 61000 ms ahead, a full minute
        // plus that one second.
        assertEquals(1, next.get(Calendar.SECOND));
        assertTrue(next.getTimeInMillis() - System.currentTimeMillis() <= 61000);
        view.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        new MyAppWidgetProvider().onDisabled(app());
        // The service is run again so that whatever onDisabled started has taken effect before the
        // alarm is looked up.
        runStartedService();
        assertNull(widgetAlarm());
    }
}
