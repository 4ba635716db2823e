/*
 * When consuming a purchase finishes, shows a thank-you toast if consumption succeeded and the
 * product id starts with the donation prefix.
 */
package com.melvinor.util;

import com.melvinor.billing.iab.util.BillingResult;
import com.melvinor.billing.iab.util.OnConsumeListener;
import com.melvinor.billing.Purchase;

class DonationPurchaseListener implements OnConsumeListener {
    DonationPurchaseListener(final ShareMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onConsumeFinished(final Purchase purchase, final BillingResult result) {
        // Does nothing once the owner has no billing session.
        if (owner.billing == null) return;
        if (result.isSuccess() && purchase.getProductId().startsWith("com.melvinor.donation")) {
            AppUpdateHelper.showInfoToast(ShareMenuAdapter.activity, "Thank you for your donation!");
        }
    }

    final ShareMenuAdapter owner;
}
