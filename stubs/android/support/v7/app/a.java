/*
 * Stand-in for the support library's ActionBar (shrunk name android.support.v7.app.a), handing on
 * to the platform ActionBar.
 */
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows the Up arrow, which arrives as android.R.id.home. */
    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
