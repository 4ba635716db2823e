/*
 * Wraps the static calls of InAppBillingService in listener callbacks, and each callback fires
 * synchronously before its method returns. Setup always reports RESULT_OK. The inventory is built
 * from getPurchases. A purchase calls buy and, while autoConsume is on, consumes the product
 * before reporting it. Call setAutoConsume(false) before launchPurchaseFlow to keep bought items
 * owned.
 */
package com.melvinor.billing;

import android.app.Activity;

import com.android.vending.billing.InAppBillingService;
import com.melvinor.billing.iab.util.BillingResult;
import com.melvinor.billing.iab.util.OnConsumeListener;
import com.melvinor.billing.iab.util.OnInventoryListener;
import com.melvinor.billing.iab.util.OnPurchaseListener;
import com.melvinor.billing.iab.util.OnSetupListener;

import java.util.Map;

/**
 * Talks to the store's in-app billing service. Premium follows only from a purchase that the store
 * owns.
 */
public class BillingSession {
    /**
     * Read on each successful buy; it defaults to true, so bought items are consumed unless this
     * is turned off first.
     */
    private boolean autoConsume = true;

    /**
     * Neither the activity nor the key is stored or used.
     */
    public BillingSession(Activity activity, String publicKey) {
    }

    public void startSetup(OnSetupListener listener) {
        listener.onSetupFinished(new BillingResult(InAppBillingService.RESULT_OK));
    }

    public void setAutoConsume(boolean consume) {
        autoConsume = consume;
    }

    public void queryInventory(OnInventoryListener listener) {
        Inventory inventory = new Inventory();
        for (Map.Entry<String, String> owned : InAppBillingService.getPurchases().entrySet()) {
            // Each map key becomes the product id and its value the item type; the payload is left
            // empty.
            inventory.addPurchase(new Purchase(owned.getValue(), owned.getKey(), ""));
        }
        listener.onInventoryLoaded(new BillingResult(InAppBillingService.RESULT_OK), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String productId, String itemType, int requestCode,
                                   OnPurchaseListener listener, String payload) {
        int response = InAppBillingService.buy(productId);
        // On any response other than OK, the listener gets a null purchase and nothing is
        // consumed.
        if (response != InAppBillingService.RESULT_OK) {
            listener.onPurchaseFinished(new BillingResult(response), null);
            return;
        }
        // Consuming runs before the listener is called, and its own response code is discarded.
        if (autoConsume) InAppBillingService.consume(productId);
        listener.onPurchaseFinished(new BillingResult(response), new Purchase(itemType, productId, payload));
    }

    /**
     * The listener gets the same Purchase object back, with consume's response code.
     */
    public void consumeAsync(Purchase purchase, OnConsumeListener listener) {
        int response = InAppBillingService.consume(purchase.getProductId());
        listener.onConsumeFinished(purchase, new BillingResult(response));
    }
}
