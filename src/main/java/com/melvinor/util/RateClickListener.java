/*
 * Click handler set on the update dialog's positive button: it opens this app's store page and
 * dismisses the dialog only when the update is not forced.
 */
package com.melvinor.util;

import android.app.Activity;
import android.view.View;

class RateClickListener implements View.OnClickListener {

    private final Activity activity;

    RateClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!AppUpdateHelper.isForceUpdate) {
            AppUpdateHelper.updateDialog.dismiss();
        }
        AppUpdateHelper.openAppAction(activity, 2);
    }
}
