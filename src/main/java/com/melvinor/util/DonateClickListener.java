/*
 * Starts the in-app purchase for the donation amount checked in the dialog that
 * ShareMenuAdapter.showDonateDialog builds, once its Donate button is pressed. Each branch sends
 * the same DONATION_MONEY payload and the owner's purchase listener, which consumes donation
 * purchases when they finish.
 */
package com.melvinor.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

class DonateClickListener implements DialogInterface.OnClickListener {
    DonateClickListener(final ShareMenuAdapter owner) {
        this.owner = owner;
    }

    public void onClick(final DialogInterface dialog, final int whichButton) {
        final AlertDialog alert = (AlertDialog) dialog;
        final ListView list = alert.getListView();
        // Positions 0 to 6 follow the option order of showDonateDialog. Position 2 is checked by
        // default, so it buys com.melvinor.donation.5 for "Donate $5". Any other value, such as -1
        // when no row is checked, launches nothing.
        final int position = list.getCheckedItemPosition();
        if (position == 0)
            owner.billing.launchPurchaseFlow(ShareMenuAdapter.activity, "com.melvinor.donation.1", "inapp", 10002, owner.purchaseListener, "DONATION_MONEY");
        else if (position == 1)
            owner.billing.launchPurchaseFlow(ShareMenuAdapter.activity, "com.melvinor.donation.2", "inapp", 10003, owner.purchaseListener, "DONATION_MONEY");
        else if (position == 2)
            owner.billing.launchPurchaseFlow(ShareMenuAdapter.activity, "com.melvinor.donation.5", "inapp", 10004, owner.purchaseListener, "DONATION_MONEY");
        else if (position == 3)
            owner.billing.launchPurchaseFlow(ShareMenuAdapter.activity, "com.melvinor.donation.10", "inapp", 10005, owner.purchaseListener, "DONATION_MONEY");
        else if (position == 4)
            owner.billing.launchPurchaseFlow(ShareMenuAdapter.activity, "com.melvinor.donation.20", "inapp", 10006, owner.purchaseListener, "DONATION_MONEY");
        else if (position == 5)
            owner.billing.launchPurchaseFlow(ShareMenuAdapter.activity, "com.melvinor.donation.50", "inapp", 10007, owner.purchaseListener, "DONATION_MONEY");
        else if (position == 6)
            owner.billing.launchPurchaseFlow(ShareMenuAdapter.activity, "com.melvinor.donation.100", "inapp", 10008, owner.purchaseListener, "DONATION_MONEY");
    }

    final ShareMenuAdapter owner;
}
