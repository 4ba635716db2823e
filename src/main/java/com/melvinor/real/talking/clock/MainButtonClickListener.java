/*
 * Sends every click on the view it is attached to on to MainActivity.toggleToolbar, whichever view
 * was clicked.
 */
package com.melvinor.real.talking.clock;

import android.view.View;

class MainButtonClickListener implements View.OnClickListener {

    private final MainActivity activity;
    MainButtonClickListener(final MainActivity aActivity) {
        activity = aActivity;
    }
    @Override
    public void onClick(View view) {
        activity.toggleToolbar();
    }
}
