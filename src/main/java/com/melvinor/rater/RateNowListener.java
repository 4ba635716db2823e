/*
 * Click handler for the rate dialog. It ignores which dialog and button fired and calls
 * AppUpdateHelper.openAppAction with action code 2 on the activity it stores.
 */
package com.melvinor.rater;

import android.app.Activity;
import android.content.DialogInterface;

import com.melvinor.util.AppUpdateHelper;

class RateNowListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    RateNowListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUpdateHelper.openAppAction(activity, 2);
    }
}
