/*
 * Callback receiving the inventory query's result and the loaded inventory.
 */
package com.melvinor.billing.iab.util;

import com.melvinor.billing.Inventory;

public interface OnInventoryListener {
    void onInventoryLoaded(BillingResult result, Inventory inventory);
}
