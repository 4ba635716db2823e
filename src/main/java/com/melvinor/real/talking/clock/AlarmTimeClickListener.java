package com.melvinor.real.talking.clock;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

class AlarmTimeClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    AlarmTimeClickListener(final SettingsActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        // mcurrentTime is unused; the picker starts at the saved alarm time.
        Calendar mcurrentTime = Calendar.getInstance();
        TimePickerDialog mTimePicker;
        // false selects the 12-hour picker layout.
        mTimePicker =
                new TimePickerDialog(activity,
                        TimePickerDialog.THEME_HOLO_LIGHT, new AlarmTimeSetListener(this),
                        activity.alarmHour,
                        activity.alarmMinute,
                        false
                );
        mTimePicker.setTitle("Set Alarm Time");
        mTimePicker.show();
    }
}
