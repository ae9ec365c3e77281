// Replacement for the SOOMLA store library (com.soomla.store), which no registry serves: a market purchase
// gives the user the catalog's pack of that product id; an unknown product id gives nothing.
package com.soomla.store;

import android.util.Log;

import com.soomla.store.domain.data.GoogleMarketItem;
import com.soomla.store.domain.data.VirtualCurrencyPack;

public class StoreEventHandlers {
    private static final String TAG = "SOOMLA StoreEventHandlers";
    private static final StoreEventHandlers sInstance = new StoreEventHandlers();

    public static StoreEventHandlers getInstance() { return sInstance; }

    public void onMarketPurchase(GoogleMarketItem item) {
        StoreController store = StoreController.getInstance();
        for (VirtualCurrencyPack pack : store.getStoreAssets().getVirtualCurrencyPacks()) {
            if (pack.getProductId().equals(item.getProductId())) {
                store.addBalance(pack.getCurrency().getItemId(), pack.getCurrencyAmount());
                Log.d(TAG, pack.getCurrencyAmount() + " " + pack.getCurrency().getItemId() + " given for " + item.getProductId());
                return;
            }
        }
        Log.e(TAG, "No pack has product id " + item.getProductId());
    }
}
