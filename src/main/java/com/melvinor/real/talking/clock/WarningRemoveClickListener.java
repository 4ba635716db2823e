/*
 * Remove button of the notification warning. It closes the dialog and leaves the notification
 * checkbox unchecked, confirming the change that opened the warning.
 */
package com.melvinor.real.talking.clock;

import android.view.View;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

class WarningRemoveClickListener implements View.OnClickListener {
    private final NiftyDialogBuilder dialog;
    private final NotificationSwitchListener owner;

    WarningRemoveClickListener(final NotificationSwitchListener anOwner, NiftyDialogBuilder aDialog) {
        owner = anOwner;
        dialog = aDialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // setChecked with an unchanged value fires no change listener. So if this box is already
        // unchecked, no second warning opens.
        owner.activity.notifCheckBox.setChecked(false);
    }
}
