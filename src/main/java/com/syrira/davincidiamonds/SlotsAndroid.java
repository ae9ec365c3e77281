/*
 * Sets up in-app purchasing when the activity is created and tears it down when it is destroyed.
 * It hands the catalog to StoreController, opens googleStore, then registers the Amazon observer.
 * Google purchase screens report back through onActivityResult to googleStore. Amazon purchases
 * reach the user through onAmazonItemPurchased, which also uses googleStore.
 */
package com.syrira.davincidiamonds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.soomla.store.StoreController;

public class SlotsAndroid extends Activity {
    static final String TAG = "SlotsAndroid";

    // set by the Amazon observer, so the game can use it for purchasing
    public String amazonIAPUserId = null;

    // where the game's purchase calls (buyConsumableItem) go
    public HanaGoogleStore googleStore = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This comes first so that the catalog and the balances exist before the store opens,
        // because opening can already credit restored purchases.
        StoreController.getInstance().initialize(this, new HanaGameAssets());

        googleStore = new HanaGoogleStore(this, HanaGameAssets.publicKey);
        googleStore.openStore();

        // Registration comes last because googleStore must exist before any Amazon purchase is
        // handed to onAmazonItemPurchased.
        PurchasingManager.registerObserver(new HanaAmazonIAPObserver(this));
    }

    public void onAmazonItemPurchased(String sku) {
        Log.d(TAG, "Amazon purchase of " + sku + ". Providing to user.");
        googleStore.provideProduct2User(sku);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that googleStore claims, meaning it returned true, are not passed on to
        // Activity.
        if (!googleStore.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The store is closed before super.onDestroy, while the activity is still valid.
        googleStore.closeStore();
        super.onDestroy();
    }
}
