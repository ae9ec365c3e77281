// Replacement for the SOOMLA store library (com.soomla.store), which no registry serves: a product id in Google Play.
package com.soomla.store.domain.data;

public class GoogleMarketItem {
    private final String mProductId;

    /** managed: whether Google Play keeps the item owned for good; null for a consumable. */
    public GoogleMarketItem(String productId, Boolean managed) {
        mProductId = productId;
    }

    public String getProductId() { return mProductId; }
}
