// Stand-in for the Amazon Appstore in-app purchasing v1 client (com.amazon.inapp.purchasing):
// the observer that PurchasingManager answers.
package com.amazon.inapp.purchasing;

import android.content.Context;

public abstract class BasePurchasingObserver {
    public BasePurchasingObserver(Context context) { }

    public void onSdkAvailable(boolean isSandboxMode) { }
    public void onGetUserIdResponse(GetUserIdResponse getUserIdResponse) { }
    public void onItemDataResponse(ItemDataResponse itemDataResponse) { }
    public void onPurchaseResponse(PurchaseResponse purchaseResponse) { }
}
