/*
 * Positive-button handler for the message dialog: it dismisses the dialog, opens the promoted
 * package's store entry when the message is a promotion, then calls showUpdateDialog.
 */
package com.melvinor.util;

import android.app.Activity;
import android.content.DialogInterface;

class PromoOkListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    PromoOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUpdateHelper.updateDialog.dismiss();

        if (AppUpdateHelper.isPromote) {
            AppUpdateHelper.shareWithMessage(activity, 7, AppUpdateHelper.promotePackageId);
        }

        AppUpdateHelper.showUpdateDialog(activity);
    }
}
