// Stand-in for the Google Play in-app billing helper's inventory (com.android.vending.billing.util):
// the purchases owned and not yet consumed when it was queried.
package com.android.vending.billing.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> mPurchases;

    Inventory(Map<String, Purchase> purchases) {
        mPurchases = new LinkedHashMap<String, Purchase>(purchases);
    }

    public List<String> getAllOwnedSkus() { return new ArrayList<String>(mPurchases.keySet()); }
    public Purchase getPurchase(String sku) { return mPurchases.get(sku); }
}
