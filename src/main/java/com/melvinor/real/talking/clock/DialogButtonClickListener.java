/*
 * Handles a dialog button click for MainActivity with an empty body. The press runs no app code,
 * and the stored activity is not read.
 */
package com.melvinor.real.talking.clock;

import android.content.DialogInterface;

class DialogButtonClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    DialogButtonClickListener(final MainActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(DialogInterface d, int i) {

    }
}
