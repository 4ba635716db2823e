/*
 * Parses a product JSON string once in the constructor into string fields and keeps the raw text
 * for toString.
 */
package com.melvinor.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetails {
    String itemType;
    String json;
    String productId;
    String skuType;
    String price;
    String title;
    String description;

    public ProductDetails(String itemType, String json) throws JSONException {
        this.itemType = itemType;
        this.json = json;
        // Malformed JSON makes JSONObject throw a JSONException, which the constructor passes on.
        // optString yields an empty string for each missing key.
        JSONObject object = new JSONObject(this.json);
        productId = object.optString("productId");
        skuType = object.optString("type");
        price = object.optString("price");
        title = object.optString("title");
        description = object.optString("description");
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
