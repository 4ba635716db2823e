/*
 * Callback receiving a consumed purchase with the consume call's result.
 */
package com.melvinor.billing.iab.util;

import com.melvinor.billing.Purchase;

public interface OnConsumeListener {
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
