/*
 * Callback for a finished purchase flow; BillingSession passes a null purchase on failure.
 */
package com.melvinor.billing.iab.util;

import com.melvinor.billing.Purchase;

public interface OnPurchaseListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
