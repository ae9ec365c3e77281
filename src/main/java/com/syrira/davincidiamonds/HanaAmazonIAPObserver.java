/*
 * Receives callbacks from the Amazon in-app purchasing SDK and passes their results to the
 * SlotsAndroid activity given at construction. When the SDK reports itself available, it requests
 * the user id, which arrives later in onGetUserIdResponse and is stored on the activity.
 * Successful purchase responses pass the purchased SKU to the activity, and item data responses
 * are ignored.
 */
package com.syrira.davincidiamonds;

import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;

public class HanaAmazonIAPObserver extends BasePurchasingObserver {
    private static final String TAG = "Amazon-IAP"; 
    private final SlotsAndroid baseActivity;

    /**
     * The activity is kept as the concrete SlotsAndroid type because the callbacks write its user
     * id field and call its purchase handler.
     */
    public HanaAmazonIAPObserver(final SlotsAndroid parentActivity) {
        super(parentActivity);
        this.baseActivity = parentActivity;
    }

    @Override
    public void onSdkAvailable(final boolean isSandboxMode) {
        Log.v(TAG, "onSdkAvailable recieved: Response -" + isSandboxMode);
        // The user id is requested here, so amazonIAPUserId on the activity stays unset until
        // onGetUserIdResponse runs.
        PurchasingManager.initiateGetUserIdRequest();
    }

    @Override
    public void onGetUserIdResponse(final GetUserIdResponse getUserIdResponse) {
        Log.v(TAG, "onGetUserIdResponse recieved: Response -" + getUserIdResponse);
        Log.v(TAG, "UserId:" + getUserIdResponse.getUserId());
        Log.v(TAG, "RequestId:" + getUserIdResponse.getRequestId());
        Log.v(TAG, "IdRequestStatus:" + getUserIdResponse.getUserIdRequestStatus());
        //store it. so game can use it for purchasing
        baseActivity.amazonIAPUserId = getUserIdResponse.getUserId();
    }

    @Override
    public void onItemDataResponse(final ItemDataResponse itemDataResponse) {
        //not used
    }

    @Override
    public void onPurchaseResponse(final PurchaseResponse purchaseResponse) {
        Log.v(TAG, "onPurchaseResponse recieved");
        Log.v(TAG, "PurchaseRequestStatus:" + purchaseResponse.getPurchaseRequestStatus());

        // Only a SUCCESSFUL status grants anything; every other status is logged and then dropped.
        if (purchaseResponse.getPurchaseRequestStatus() == PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL){
            final Receipt receipt = purchaseResponse.getReceipt();
            String sku = receipt.getSku();
            Log.v(TAG, "Successfuly purchased " + sku);
            baseActivity.onAmazonItemPurchased(sku);
        }
    }
}
