// Stand-in for the Google Play in-app billing helper's purchase record (com.android.vending.billing.util);
// the billing service is not on this machine.
package com.android.vending.billing.util;

public class Purchase {
    private final String mSku;
    private final String mOrderId;
    private final String mDeveloperPayload;

    public Purchase(String sku, String orderId, String developerPayload) {
        mSku = sku;
        mOrderId = orderId;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() { return mSku; }
    public String getOrderId() { return mOrderId; }
    public String getDeveloperPayload() { return mDeveloperPayload; }
    public String toString() { return "Purchase(sku:" + mSku + ", order:" + mOrderId + ")"; }
}
