// Stand-in for the Google Play in-app billing helper (com.android.vending.billing.util): this machine
// has no Google Play billing service. It answers at once on the caller's thread. The purchase screen's
// result is unpaid unless a test's own call to setPaid says otherwise; what is owned outlives one helper.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    static final String EXTRA_SKU = "sku";
    static final String TAG = "IabHelper";

    // purchases owned and not yet consumed, by sku
    private static final Map<String, Purchase> sOwned = new LinkedHashMap<String, Purchase>();
    private static boolean sPaid = false;

    public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
    public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
    public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
    public interface OnConsumeMultiFinishedListener { void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results); }

    private boolean mDebugLog = false;
    private int mRequestCode = -1;
    private String mSku;
    private String mPayload;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * This stub ignores the context and the key, whereas Google's IabHelper keeps the key to
     * verify purchase signatures.
     */
    public IabHelper(Context ctx, String base64PublicKey) { }

    /** A test's own call: whether the purchase screen's next results are paid. */
    public static void setPaid(boolean paid) { sPaid = paid; }

    /** A test's own call: a purchase paid earlier and not yet consumed. */
    public static void placeOwned(Purchase purchase) { sOwned.put(purchase.getSku(), purchase); }

    /** A test's own call: nothing owned, nothing paid. */
    public static void reset() {
        sOwned.clear();
        sPaid = false;
    }

    public void enableDebugLogging(boolean enable) { mDebugLog = enable; }

    /**
     * This stub reports success at once without binding to the billing service, unlike Google's
     * helper, whose setup and inventory query finish asynchronously.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                new Inventory(sOwned));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        if (sOwned.containsKey(sku)) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED,
                    "Item already owned: " + sku), null);
            return;
        }
        mRequestCode = requestCode;
        mSku = sku;
        mPayload = extraData;
        mPurchaseListener = listener;
        act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra(EXTRA_SKU, sku), requestCode);
    }

    /**
     * This stub never reads the result intent's data and checks no signature: payment depends only
     * on setPaid, while Google's helper parses the purchase data and verifies it with the key.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPurchaseListener == null || requestCode != mRequestCode) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        if (!sPaid || resultCode != Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED,
                    "Purchase not paid: " + mSku), null);
            return true;
        }
        Purchase purchase = new Purchase(mSku, "order." + UUID.randomUUID(), mPayload);
        sOwned.put(mSku, purchase);
        if (mDebugLog) Log.d(TAG, "Paid: " + purchase);
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        return true;
    }

    public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
        List<IabResult> results = new ArrayList<IabResult>();
        for (Purchase purchase : purchases) {
            if (sOwned.remove(purchase.getSku()) != null) {
                results.add(new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
            } else {
                results.add(new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Not owned: " + purchase.getSku()));
            }
        }
        listener.onConsumeMultiFinished(purchases, results);
    }

    public void dispose() {
        Log.d(TAG, "Disposing.");
        mPurchaseListener = null;
    }
}
