package com.melvinor.util;

import android.content.DialogInterface;

class UpdateClickListener implements DialogInterface.OnClickListener {
    // No action here; the positive button's click is replaced by RateClickListener once the dialog is shown.
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
