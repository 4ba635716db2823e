/*
 * Negative-button handler for the update dialog: it dismisses the shared updateDialog and, when
 * isForceUpdate is set, also finishes the activity instead of letting it continue.
 */
package com.melvinor.util;

import android.app.Activity;
import android.content.DialogInterface;

class CancelUpdateListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    CancelUpdateListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AppUpdateHelper.isForceUpdate) {
            AppUpdateHelper.updateDialog.dismiss();
            activity.finish();
        } else {
            AppUpdateHelper.updateDialog.dismiss();
        }
    }
}
