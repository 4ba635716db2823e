/*
 * Cancel handler for the message dialog; cancelling still leads to showUpdateDialog, which applies
 * its own version and reminder checks.
 */
package com.melvinor.util;

import android.app.Activity;
import android.content.DialogInterface;

class PromoCancelListener implements DialogInterface.OnCancelListener {

    private final Activity activity;

    PromoCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AppUpdateHelper.showUpdateDialog(activity);
    }
}
