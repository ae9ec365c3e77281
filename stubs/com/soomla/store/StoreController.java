// Replacement for the SOOMLA store library (com.soomla.store), which no registry serves: holds the catalog
// handed in at start and the currency balances, kept in the app's preferences so that they outlive a start.
package com.soomla.store;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreController {
    private static final StoreController sInstance = new StoreController();

    private IStoreAssets mStoreAssets;
    private SharedPreferences mBalances;

    public static StoreController getInstance() { return sInstance; }

    public void initialize(Context context, IStoreAssets storeAssets) {
        mStoreAssets = storeAssets;
        mBalances = context.getApplicationContext().getSharedPreferences("store_balances", Context.MODE_PRIVATE);
    }

    public IStoreAssets getStoreAssets() { return mStoreAssets; }

    public int getBalance(String currencyItemId) { return mBalances.getInt(currencyItemId, 0); }

    void addBalance(String currencyItemId, int amount) {
        mBalances.edit().putInt(currencyItemId, getBalance(currencyItemId) + amount).commit();
    }
}
