/*
 * Stores the time picked in the alarm dialog on the settings activity. It snaps the minute to a
 * five-minute step and shows the result as a 12-hour label on the custom-frequency radio button.
 */
package com.melvinor.real.talking.clock;

import android.app.TimePickerDialog;
import android.widget.RadioButton;
import android.widget.TimePicker;

class AlarmTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    private final AlarmTimeClickListener owner;

    AlarmTimeSetListener(final AlarmTimeClickListener aOwner) {
        owner = aOwner;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
        owner.activity.alarmHour = selectedHour;
        // Round the minute to the nearest multiple of 5
        int remainder = selectedMinute % 5;
        // Example: 12 becomes 10, 13 becomes 15, 7:58 becomes 8:00.
        if (remainder < 3) {
            owner.activity.alarmMinute = selectedMinute - remainder;
        } else {
            // Rounding up past :55 wraps to 0 and carries into the hour. For example, 23:58 has
            // remainder 3, so the minute becomes (58+2)%60 = 0 and the hour becomes (23+1)%24 = 0.
            owner.activity.alarmMinute = (selectedMinute + 5 - remainder) % 60;
            if (owner.activity.alarmMinute == 0) owner.activity.alarmHour = (selectedHour + 1) % 24;
        }
        // Hour 0 shows as 12 AM, 12 shows as 12 PM, and hours 13 to 23 drop by 12. Minutes under
        // 10 get a leading zero, so 0:05 reads "Alarm Time @ 12:05 AM".
        String time = "Alarm Time @ " +
                (owner.activity.alarmHour <= 12 ? (owner.activity.alarmHour == 0 ? "12" : owner.activity.alarmHour) : (owner.activity.alarmHour - 12)) +
                ":" +
                (owner.activity.alarmMinute < 10 ? ("0" + owner.activity.alarmMinute) : owner.activity.alarmMinute) +
                " " +
                (owner.activity.alarmHour < 12 ? "AM" : "PM");

        RadioButton freqButton = (RadioButton) owner.activity.findViewById(R.id.radio_freq_custom);
        freqButton.setText(time);
    }
}
