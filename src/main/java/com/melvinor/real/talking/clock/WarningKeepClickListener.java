/*
 * Keep button of the notification warning. It closes the dialog and checks the notification
 * checkbox again, undoing the uncheck that opened the warning.
 */
package com.melvinor.real.talking.clock;

import android.view.View;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

class WarningKeepClickListener implements View.OnClickListener {
    private final NiftyDialogBuilder dialog;
    private final NotificationSwitchListener owner;

    WarningKeepClickListener(final NotificationSwitchListener anOwner, NiftyDialogBuilder aDialog) {
        owner = anOwner;
        dialog = aDialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The checkbox is reached through the owner's package-visible activity field.
        owner.activity.notifCheckBox.setChecked(true);
    }
}
