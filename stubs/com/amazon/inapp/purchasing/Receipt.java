// Stand-in for the Amazon Appstore in-app purchasing v1 client (com.amazon.inapp.purchasing): a purchase's receipt.
package com.amazon.inapp.purchasing;

public class Receipt {
    private final String mSku;

    Receipt(String sku) { mSku = sku; }

    public String getSku() { return mSku; }
    public String toString() { return "Receipt(sku:" + mSku + ")"; }
}
