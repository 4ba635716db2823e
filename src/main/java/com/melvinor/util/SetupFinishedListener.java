/*
 * After billing setup succeeds, turns auto-consume off and queries the inventory. A failed setup
 * does nothing further.
 */
package com.melvinor.util;

import com.melvinor.billing.iab.util.BillingResult;
import com.melvinor.billing.iab.util.OnSetupListener;

class SetupFinishedListener implements OnSetupListener {
    SetupFinishedListener(final ShareMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSetupFinished(final BillingResult result) {
        if (result.isSuccess()) {
            owner.billing.setAutoConsume(false);
            // Inventory results arrive in InventoryListener, which consumes donations itself.
            owner.billing.queryInventory(owner.inventoryListener);
        }
    }

    final ShareMenuAdapter owner;
}
