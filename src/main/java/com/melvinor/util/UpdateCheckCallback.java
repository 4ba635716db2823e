/*
 * Passes a response to parseAppMetaData along with the activity, caller callback, extra tag names
 * and showUpdate flag given to checkForUpdates. Any Exception thrown there, such as from an absent
 * tag or non-numeric interval, is logged and reported to the caller as onResult(null).
 */
package com.melvinor.util;

import android.app.Activity;

class UpdateCheckCallback implements UpdateCallback {

    private final Activity activity;
    private final UpdateCallback callback;
    private final String[] values;
    private final boolean showUpdate;

    UpdateCheckCallback(Activity activity, UpdateCallback callback, String[] values, boolean showUpdate) {
        this.activity = activity;
        this.callback = callback;
        this.values = values;
        this.showUpdate = showUpdate;
    }

    @Override
    public void onResult(String[] sResponse) {
        try {
            AppUpdateHelper.parseAppMetaData(sResponse, activity, callback, values, showUpdate);
        } catch (final Exception e) {
            callback.onResult(null);
            System.out.println("ERROR ==== " + e.toString());
            e.printStackTrace();
        }
    }
}
