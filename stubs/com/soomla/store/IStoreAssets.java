// Replacement for the SOOMLA store library (com.soomla.store), which no registry serves: the catalog a game hands in.
package com.soomla.store;

import com.soomla.store.domain.data.GoogleMarketItem;
import com.soomla.store.domain.data.VirtualCategory;
import com.soomla.store.domain.data.VirtualCurrency;
import com.soomla.store.domain.data.VirtualCurrencyPack;
import com.soomla.store.domain.data.VirtualGood;

public interface IStoreAssets {
    VirtualCurrency[] getVirtualCurrencies();
    VirtualGood[] getVirtualGoods();
    VirtualCurrencyPack[] getVirtualCurrencyPacks();
    VirtualCategory[] getVirtualCategories();
    GoogleMarketItem[] getGoogleManagedItems();
}
