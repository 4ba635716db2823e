/*
 * Holds the item type, product id and payload of one purchase; only this package can construct
 * one, and the payload has no getter.
 */
package com.melvinor.billing;

public class Purchase {
    String itemType;
    String productId;
    String developerPayload;

    Purchase(String itemType, String productId, String developerPayload) {
        this.itemType = itemType;
        this.productId = productId;
        this.developerPayload = developerPayload;
    }

    public String getProductId() {
        return productId;
    }

    public String getItemType() {
        return itemType;
    }
}
