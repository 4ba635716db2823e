/*
 * Passes a button's change of checked state to its group. Only a check, never an uncheck, makes
 * the group clear the other buttons, which keeps those uncheck calls from recursing.
 */
package com.melvinor.util;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class RowCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final MultiRowsRadioGroup group;

    RowCheckListener(MultiRowsRadioGroup group) {
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            group.uncheckOthers((RadioButton) button);
        }
    }
}
