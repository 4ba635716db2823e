package com.melvinor.real.talking.clock;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.melvinor.util.AppUpdateHelper;

class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsActivity activity;

    NotificationSwitchListener(final SettingsActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only turning off needs a warning; turning on goes through at once.
        if (!isChecked) {
            // show warning
            com.b.a.a.a.c warningDialog = com.b.a.a.a.c.a(activity);
            // Title, message, colours, icon and effect are set before the Remove and Keep
            // handlers.
            warningDialog
                    .a((CharSequence) "Warning!")
                    .b((CharSequence) "If you remove notification; Alarm, Widget may not work.")
                    .a("#FFFFFFFF")
                    .b("#FFE74C3C")
                    .a(AppUpdateHelper
                            .getTintedDrawable(
                                    activity.getApplicationContext(), R.drawable.ic_warning, Color.BLUE))
                    .a(false)
                    .a(com.b.a.a.a.b.Shake)
                    .c("Remove")
                    .d("Keep")
                    .a(new WarningCancelClickListener(this, warningDialog))
                    .b(new WarningConfirmClickListener(this, warningDialog));
            // Showing a dialog on a finishing activity can throw a window leak error.
            if(!activity.isFinishing()) {
                warningDialog.show();
            }
        }
    }
}
