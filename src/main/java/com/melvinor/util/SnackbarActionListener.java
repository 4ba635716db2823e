/*
 * Wraps a caller's click listener so the shared AppUpdateHelper.snackbar is dismissed before the
 * wrapped listener runs.
 */
package com.melvinor.util;

import android.view.View;

class SnackbarActionListener implements View.OnClickListener {

    private final View.OnClickListener listener;

    SnackbarActionListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        AppUpdateHelper.snackbar.dismiss();
        listener.onClick(view);
    }
}
