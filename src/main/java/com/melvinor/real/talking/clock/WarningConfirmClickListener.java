package com.melvinor.real.talking.clock;

import android.view.View;

class WarningConfirmClickListener implements View.OnClickListener {
    private final com.b.a.a.a.c dialog;
    private final NotificationSwitchListener owner;

    WarningConfirmClickListener(final NotificationSwitchListener anOwner, com.b.a.a.a.c aDialog) {
        owner = anOwner;
        dialog = aDialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Keep checks it again, which fires the listener but shows no warning.
        owner.activity.notifCheckBox.setChecked(true);
    }
}
