// Replacement for the SOOMLA store library (com.soomla.store), which no registry serves: a currency of the game.
package com.soomla.store.domain.data;

public class VirtualCurrency {
    private final String mItemId;

    public VirtualCurrency(String name, String description, String itemId) {
        mItemId = itemId;
    }

    public String getItemId() { return mItemId; }
}
