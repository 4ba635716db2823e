/*
 * Stores purchases and product details in two maps keyed by product id. The package-private add
 * methods fill the maps, and callers query them by id or by item type.
 */
package com.melvinor.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Inventory {
    Map<String, ProductDetails> skuDetailsById = new HashMap<String, ProductDetails>();
    Map<String, Purchase> purchasesById = new HashMap<String, Purchase>();

    Inventory() {
    }

    public Purchase getPurchase(String productId) {
        return purchasesById.get(productId);
    }

    void addPurchase(Purchase p) {
        // A purchase whose product id is already stored replaces the earlier entry.
        purchasesById.put(p.getProductId(), p);
    }

    void addSkuDetails(ProductDetails d) {
        skuDetailsById.put(d.getProductId(), d);
    }

    public boolean containsPurchase(String productId) {
        return purchasesById.containsKey(productId);
    }

    /**
     * Walks every stored purchase and collects the ids whose getItemType() equals type. The order
     * follows HashMap iteration, so it is unspecified.
     */
    List getProductIdsByType(String type) {
        List list = new ArrayList();
        Iterator iterator = purchasesById.values().iterator();
        while (iterator.hasNext()) {
            Purchase purchase = (Purchase) iterator.next();
            if (purchase.getItemType().equals(type)) {
                list.add(purchase.getProductId());
            }
        }
        return list;
    }
}
