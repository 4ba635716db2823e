/*
 * Handles the result of a purchase flow. A premium purchase unlocks premium and shows a snackbar
 * with a Refresh action. A donation purchase is consumed at once.
 */
package com.melvinor.util;

import com.melvinor.billing.iab.util.BillingResult;
import com.melvinor.billing.iab.util.OnPurchaseListener;
import com.melvinor.billing.Purchase;

class PurchaseListener implements OnPurchaseListener {
    PurchaseListener(final ShareMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onPurchaseFinished(final BillingResult result, final Purchase info) {
        // A missing billing session or a failed purchase ends here with no change.
        if (owner.billing == null) return;
        if (result.isFailure()) {
            return;
        }
        if (info.getProductId().equals("com.melvinor.premium")) {
            owner.unlockPremium();

            AppUpdateHelper.showSnackbar(ShareMenuAdapter.activity, "You purchased Premium. Thank You! Please refresh the app.", 0xFF444444, 0xFF00FF00, "Refresh", new RestartClickListener(this));
        } else if (info.getProductId().startsWith("com.melvinor.donation")) {
            // Consumption reports to the donation listener, which shows the thank-you toast.
            owner.billing.consumeAsync(info, owner.donationListener);
        }
    }

    final ShareMenuAdapter owner;
}
