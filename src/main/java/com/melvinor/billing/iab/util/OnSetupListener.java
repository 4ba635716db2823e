/*
 * Callback receiving the result once billing setup has finished.
 */
package com.melvinor.billing.iab.util;

public interface OnSetupListener {
    void onSetupFinished(BillingResult result);
}
