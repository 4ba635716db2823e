/*
 * Callback run once an ad has been dismissed; it carries no details.
 */
package com.melvinor.util;

public interface AdCallback {
    void onAdDismissed();
}
