/*
 * Builds and shows a cancellable dialog with two buttons. Only the positive button has a listener,
 * RateNowListener, which does the rating work. The negative button's null listener only closes the
 * dialog.
 */
package com.melvinor.rater;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks the user to rate the app; rating opens its store page.
 */
public class AppRater {

    public static void showRateDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Rate this App");
        builder.setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!");
        builder.setCancelable(true);
        builder.setPositiveButton("Rate Now", new RateNowListener(activity));
        builder.setNegativeButton("No, Thanks", null);
        builder.show();
    }
}
