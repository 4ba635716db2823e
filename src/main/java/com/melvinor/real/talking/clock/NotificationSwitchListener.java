/*
 * Guards switching off notifications in settings. Unchecking opens a warning dialog that a touch
 * outside cannot cancel. Its Remove and Keep buttons each get their own listener, which dismisses
 * the dialog and sets the checkbox. Checking the switch does nothing here.
 */
package com.melvinor.real.talking.clock;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.melvinor.util.AppUpdateHelper;

class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Package-visible so both warning button listeners can reach the activity's notifCheckBox.
     */
    final SettingsActivity activity;

    NotificationSwitchListener(final SettingsActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!isChecked) {
            // show warning
            NiftyDialogBuilder warningDialog = NiftyDialogBuilder.getInstance(activity);
            warningDialog
                    .withTitle("Warning!")
                    .withMessage("If you remove notification; Alarm, Widget may not work.")
                    .withTitleColor("#FFFFFFFF")
                    .withDialogColor("#FFE74C3C")
                    .withIcon(AppUpdateHelper
                            .getTintedDrawable(
                                    activity.getApplicationContext(), R.drawable.ic_warning, Color.BLUE))
                    .isCancelableOnTouchOutside(false)
                    .withEffect(Effectstype.Shake)
                    .withButton1Text("Remove")
                    .withButton2Text("Keep")
                    .setButton1Click(new WarningRemoveClickListener(this, warningDialog))
                    .setButton2Click(new WarningKeepClickListener(this, warningDialog));
            // Showing a dialog on a finishing activity can fail, so the show is skipped then. In
            // that case the switch simply stays unchecked.
            if(!activity.isFinishing()) {
                warningDialog.show();
            }
        }
    }
}
