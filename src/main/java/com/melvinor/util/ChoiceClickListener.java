/*
 * Ignores taps on donation amounts; the list keeps the checked row, which the Donate button reads
 * later.
 */
package com.melvinor.util;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {
    ChoiceClickListener(final ShareMenuAdapter owner) {
        this.owner = owner;
    }

    public void onClick(final DialogInterface dialog, final int whichButton) {
    }

    final ShareMenuAdapter owner;
}
