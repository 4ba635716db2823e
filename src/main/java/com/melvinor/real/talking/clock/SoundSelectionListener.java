/*
 * Calls SettingsActivity.stopSound whenever an item is selected in the alarm sound spinner, so a
 * preview does not carry over to a new choice. Spinners also report the first selection during
 * setup. Clearing the selection does nothing.
 */
package com.melvinor.real.talking.clock;

import android.view.View;
import android.widget.AdapterView;

class SoundSelectionListener implements AdapterView.OnItemSelectedListener {

    private final SettingsActivity activity;

    SoundSelectionListener(final SettingsActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        activity.stopSound();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
