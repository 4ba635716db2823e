/*
 * Wraps a numeric response code; zero is success and any other value, negatives included, is
 * failure.
 */
package com.melvinor.billing.iab.util;

public class BillingResult {
    private final int response;

    public BillingResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
