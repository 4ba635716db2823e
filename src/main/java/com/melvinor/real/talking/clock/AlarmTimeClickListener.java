/*
 * Opens a 12-hour Holo-light time picker that starts at the settings activity's current alarmHour
 * and alarmMinute. The chosen time goes to an AlarmTimeSetListener, which writes it back through
 * this listener's activity field.
 */
package com.melvinor.real.talking.clock;

import android.app.TimePickerDialog;
import android.view.View;

class AlarmTimeClickListener implements View.OnClickListener {

    /**
     * Package-visible so AlarmTimeSetListener can reach the activity.
     */
    final SettingsActivity activity;

    AlarmTimeClickListener(final SettingsActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        TimePickerDialog timePicker =
                new TimePickerDialog(activity,
                        TimePickerDialog.THEME_HOLO_LIGHT, new AlarmTimeSetListener(this),
                        activity.alarmHour,
                        activity.alarmMinute,
                        false
                );
        timePicker.setTitle("Set Alarm Time");
        timePicker.show();
    }
}
