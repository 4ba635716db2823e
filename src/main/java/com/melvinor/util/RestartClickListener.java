/*
 * Recreates the adapter's shared activity when the Refresh action of the premium snackbar is
 * tapped.
 */
package com.melvinor.util;

import android.view.View;

class RestartClickListener implements View.OnClickListener {
    RestartClickListener(final PurchaseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        ShareMenuAdapter.activity.recreate();
    }

    final PurchaseListener owner;
}
