/*
 * Handles the inventory queried after billing setup. If the premium product is owned, it restores
 * premium status. It then starts consuming each owned donation product. Every consumption finishes
 * in the owner's donation listener, which thanks the user, so a donation still held in the
 * inventory is consumed and acknowledged here.
 */
package com.melvinor.util;

import com.melvinor.billing.iab.util.BillingResult;
import com.melvinor.billing.Inventory;
import com.melvinor.billing.iab.util.OnInventoryListener;
import com.melvinor.billing.Purchase;

class InventoryListener implements OnInventoryListener {
    InventoryListener(final ShareMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onInventoryLoaded(final BillingResult result, final Inventory inventory) {
        if (owner.billing == null) return;
        // A failed query changes neither premium status nor donations.
        if (result.isFailure()) {
            return;
        }
        // unlockPremium also stores the premium flag in preferences and rebuilds the menu rows.
        if (inventory.containsPurchase("com.melvinor.premium")) {
            owner.unlockPremium();
        }
        // These seven ids are the ones DonateClickListener buys. Each owned one starts its own
        // asynchronous consumption.
        Purchase purchase = inventory.getPurchase("com.melvinor.donation.1");
        if (purchase != null)
            owner.billing.consumeAsync(purchase, owner.donationListener);
        purchase = inventory.getPurchase("com.melvinor.donation.2");
        if (purchase != null)
            owner.billing.consumeAsync(purchase, owner.donationListener);
        purchase = inventory.getPurchase("com.melvinor.donation.5");
        if (purchase != null)
            owner.billing.consumeAsync(purchase, owner.donationListener);
        purchase = inventory.getPurchase("com.melvinor.donation.10");
        if (purchase != null)
            owner.billing.consumeAsync(purchase, owner.donationListener);
        purchase = inventory.getPurchase("com.melvinor.donation.20");
        if (purchase != null)
            owner.billing.consumeAsync(purchase, owner.donationListener);
        purchase = inventory.getPurchase("com.melvinor.donation.50");
        if (purchase != null)
            owner.billing.consumeAsync(purchase, owner.donationListener);
        purchase = inventory.getPurchase("com.melvinor.donation.100");
        if (purchase != null)
            owner.billing.consumeAsync(purchase, owner.donationListener);
    }

    final ShareMenuAdapter owner;
}
