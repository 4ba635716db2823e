package com.melvinor.real.talking.clock;

import android.view.View;

class WarningCancelClickListener implements View.OnClickListener {
    private final com.b.a.a.a.c dialog;
    private final NotificationSwitchListener owner;

    WarningCancelClickListener(final NotificationSwitchListener anOwner, com.b.a.a.a.c aDialog) {
        owner = anOwner;
        dialog = aDialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Remove keeps the switch off; the dialog leaves it unchanged.
        owner.activity.notifCheckBox.setChecked(false);
    }
}
