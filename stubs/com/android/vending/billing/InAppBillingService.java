/*
 * Stand-in for the app store's in-app billing service. It answers unpaid: it owns nothing, so a
 * purchase flow ends unpaid; only a test's own call to addOwnedPurchase gives it an owned purchase,
 * and consuming removes one.
 */
package com.android.vending.billing;

import java.util.HashMap;
import java.util.Map;

public final class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final Map<String, String> owned = new HashMap<>();

    private InAppBillingService() {
    }

    /** For tests only: the store now owns a purchase of this product. */
    public static synchronized void addOwnedPurchase(String productId, String itemType) {
        owned.put(productId, itemType);
    }

    /** The owned purchases, product id to item type. */
    public static synchronized Map<String, String> getPurchases() {
        return new HashMap<>(owned);
    }

    /** A purchase flow: paid only for a product that the store owns. */
    public static synchronized int buy(String productId) {
        return owned.containsKey(productId) ? RESULT_OK : RESULT_USER_CANCELED;
    }

    public static synchronized int consume(String productId) {
        return owned.remove(productId) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }
}
