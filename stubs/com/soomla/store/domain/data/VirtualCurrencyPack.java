// Replacement for the SOOMLA store library (com.soomla.store), which no registry serves: an amount of a
// currency sold under a Google Play product id.
package com.soomla.store.domain.data;

public class VirtualCurrencyPack {
    private final String mProductId;
    private final int mCurrencyAmount;
    private final VirtualCurrency mCurrency;

    public VirtualCurrencyPack(String name, String description, String itemId, String productId,
            double price, int currencyAmount, VirtualCurrency currency) {
        mProductId = productId;
        mCurrencyAmount = currencyAmount;
        mCurrency = currency;
    }

    public String getProductId() { return mProductId; }
    public int getCurrencyAmount() { return mCurrencyAmount; }
    public VirtualCurrency getCurrency() { return mCurrency; }
}
