/*
 * Declares the fixed store catalog handed to the Soomla store through IStoreAssets: two virtual
 * currencies (coins and gems), one General category, and fifteen currency packs. Each pack binds a
 * store product id, a price and an amount of one currency. Every getter builds a fresh array from
 * these static constants. Virtual goods and Google-managed items come back as empty arrays.
 */
package com.syrira.davincidiamonds;

import com.soomla.store.IStoreAssets;
import com.soomla.store.domain.data.GoogleMarketItem;
import com.soomla.store.domain.data.VirtualCategory;
import com.soomla.store.domain.data.VirtualCurrency;
import com.soomla.store.domain.data.VirtualCurrencyPack;
import com.soomla.store.domain.data.VirtualGood;

public class HanaGameAssets implements IStoreAssets {

    /**
     * Package-style prefix string; the product ids below spell this text out literally rather than
     * building on the constant, so changing it alters none of them.
     */
    public static final String prefix = "com.syrira.davincidiamonds";
    /**
     * Base64 key split across concatenated literals; every segment is part of one key, so editing
     * any piece changes the whole value.
     */
    public static final String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0V94pT32MAGxQTLK24OL"
            + "3rB/64TC5rbsi/UiQ52cXbhYMoRK+yJK7hwR/p3i+pxTmYDLn2gIFfVyynzEPcLm"
            + "JQuqWhvL0g4Q6NDxvTKTYTUI2I1GJ7QwMWD2hqfQO9PnjE+hQwB1xyZUnq28O/ka"
            + "RtXIQwHlokghh6VhLZiMDb8jhBGDhobyI4JOU/P3ZQkokaMibQp9pLgSgEqhnUuno"
            + "+LYBpUVX5lEqPbkFkF3BIlq5zkejVgwptUiz5WIWt6DWP/Jn/z4E3gNUB9umwuYwh"
            + "B2avHyZsA99pYT6ac0Hr0/QDhc/zWRKdARVSpNAQNAHV88pysu9UZoZbDVF3nPewI"
            + "DAQAB";
    /** Virtual Categories **/
    public static final VirtualCategory GENERAL_CATEGORY = new VirtualCategory(
            "General", 0
    );

    /** Virtual Currencies **/
    
    public static final String COINS_CURRENCY_ITEM_ID = "currency_coins";
    /**
     * These ids are passed as the last argument of each VirtualCurrency below; the packs refer to
     * the currency objects, not to these strings.
     */
    public static final String GEMS_CURRENCY_ITEM_ID = "currency_gems";

    /**
     * Arguments are a display name, an empty description and the item id.
     */
    public static final VirtualCurrency COINS_CURRENCY = new VirtualCurrency(
            "Coins",
    		"",
            COINS_CURRENCY_ITEM_ID
    );
    
    public static final VirtualCurrency GEMS_CURRENCY = new VirtualCurrency(
            "Gems",
            "",
            GEMS_CURRENCY_ITEM_ID
    );

    /** Virtual Goods **/
    
    // no virtual goods at the moment

    /** Virtual Currency Packs **/
    public static final String COINS_PACK_1_PRODUCT_ID = "com.syrira.davincidiamonds.coins0";
    /**
     * Each pack's product id is the SKU string that purchase callbacks report, so these strings
     * are what map a completed purchase back to its pack.
     */
    public static final String COINS_PACK_2_PRODUCT_ID = "com.syrira.davincidiamonds.coins2";
    public static final String COINS_PACK_3_PRODUCT_ID = "com.syrira.davincidiamonds.coins3";
    public static final String COINS_PACK_4_PRODUCT_ID = "com.syrira.davincidiamonds.coins4";
    public static final String COINS_PACK_5_PRODUCT_ID = "com.syrira.davincidiamonds.coins5";
    public static final String COINS_PACK_6_PRODUCT_ID = "com.syrira.davincidiamonds.coins6";
    
    /**
     * Gem product ids, numbered 1 to 6 in the same order as the gem packs below.
     */
    public static final String GEMS_PACK_1_PRODUCT_ID = "com.syrira.davincidiamonds.gems1";
    public static final String GEMS_PACK_2_PRODUCT_ID = "com.syrira.davincidiamonds.gems2";
    public static final String GEMS_PACK_3_PRODUCT_ID = "com.syrira.davincidiamonds.gems3";
    public static final String GEMS_PACK_4_PRODUCT_ID = "com.syrira.davincidiamonds.gems4";
    public static final String GEMS_PACK_5_PRODUCT_ID = "com.syrira.davincidiamonds.gems5";
    public static final String GEMS_PACK_6_PRODUCT_ID = "com.syrira.davincidiamonds.gems6";

    /**
     * Promotional product ids use their own names instead of the numbered scheme.
     */
    public static final String GEMS_PACK_PROMONEWBIE_PRODUCT_ID = "com.syrira.davincidiamonds.newbiepack";        
    public static final String GEMS_PACK_PROMO1_PRODUCT_ID = "com.syrira.davincidiamonds.promotion1";
    public static final String GEMS_PACK_PROMO2_PRODUCT_ID = "com.syrira.davincidiamonds.promotion2";

    /**
     * Constructor arguments in order: display name, description, item id, store product id, price,
     * amount granted, and currency. Here 2200 coins cost 1.99, about 1105 coins per unit of price.
     */
    public static final VirtualCurrencyPack COINS_PACK_1 = new VirtualCurrencyPack(
            "2200 Coins",
            "2200 Coins to speed up game play.",
            "coins_1",
            COINS_PACK_1_PRODUCT_ID,
            1.99,
            2200,
            COINS_CURRENCY
    );
   

    /**
     * 7200 coins for 4.99 is about 1443 coins per unit of price, more than the first pack.
     */
    public static final VirtualCurrencyPack COINS_PACK_2 = new VirtualCurrencyPack(
            "7200 Coins",
            "7200 Coins to speed up game play.",
            "coins_2",
            COINS_PACK_2_PRODUCT_ID,
            4.99,
            7200,
            COINS_CURRENCY
    );    

    /**
     * 18200 for 9.99 gives about 1822 coins per unit of price.
     */
    public static final VirtualCurrencyPack COINS_PACK_3 = new VirtualCurrencyPack(
            "18200 Coins",
            "18200 Coins to speed up game play.",
            "coins_3",
            COINS_PACK_3_PRODUCT_ID,
            9.99,
            18200,
            COINS_CURRENCY
    );

    /**
     * 45000 for 19.99 gives about 2251 coins per unit of price.
     */
    public static final VirtualCurrencyPack COINS_PACK_4 = new VirtualCurrencyPack(
            "45000 Coins",
            "45000 Coins to speed up game play.",
            "coins_4",
            COINS_PACK_4_PRODUCT_ID,
            19.99,
            45000,
            COINS_CURRENCY
    );

    /**
     * 180000 for 49.99 gives about 3601 coins per unit of price.
     */
    public static final VirtualCurrencyPack COINS_PACK_5 = new VirtualCurrencyPack(
            "180000 Coins",
            "180000 Coins to speed up game play.",
            "coins_5",
            COINS_PACK_5_PRODUCT_ID,
            49.99,
            180000,
            COINS_CURRENCY
    );

    /**
     * 500000 for 99.99 gives about 5000 coins per unit of price, the most of any coin pack.
     */
    public static final VirtualCurrencyPack COINS_PACK_6 = new VirtualCurrencyPack(
            "500000 Coins",
            "500000 Coins to speed up game play.",
            "coins_6",
            COINS_PACK_6_PRODUCT_ID,
            99.99,
            500000,
            COINS_CURRENCY
    );

    // $0.10 per Gem
    public static final VirtualCurrencyPack GEMS_PACK_1 = new VirtualCurrencyPack(
            "10 Gems",
            "10 Gems to speed up game play.",
            "gems_1",
            GEMS_PACK_1_PRODUCT_ID,
            0.99,
            10,
            GEMS_CURRENCY
    );
   

    // $0.09 per Gem
    public static final VirtualCurrencyPack GEMS_PACK_2 = new VirtualCurrencyPack(
            "33 Gems",
            "33 Gems to speed up game play.",
            "gems_2",
            GEMS_PACK_2_PRODUCT_ID,
            2.99,
            33,
            GEMS_CURRENCY
    );
    

    // $0.0833 per Gem
    public static final VirtualCurrencyPack GEMS_PACK_3 = new VirtualCurrencyPack(
            "84 Gems",
            "84 Gems to speed up game play.",
            "gems_3",
            GEMS_PACK_3_PRODUCT_ID,
            6.99,
            84,
            GEMS_CURRENCY
    );
    
    // $0.076923 per Gem
    public static final VirtualCurrencyPack GEMS_PACK_4 = new VirtualCurrencyPack(
            "169 Gems",
            "169 Gems to speed up game play.",
            "gems_4",
            GEMS_PACK_4_PRODUCT_ID,
            12.99,
            169,
            GEMS_CURRENCY
    );
    
    /**
     * 350 gems for 24.99 is about 0.0714 per gem, lower per gem than the packs above.
     */
    public static final VirtualCurrencyPack GEMS_PACK_5 = new VirtualCurrencyPack(
            "350 Gems",
            "350 Gems to speed up game play.",
            "gems_5",
            GEMS_PACK_5_PRODUCT_ID,
            24.99,
            350,
            GEMS_CURRENCY
    );
   
    /**
     * 750 gems for 49.99 is about 0.0667 per gem, the lowest among the numbered gem packs.
     */
    public static final VirtualCurrencyPack GEMS_PACK_6 = new VirtualCurrencyPack(
            "750 Gems",
            "750 Gems to speed up game play.",
            "gems_6",
            GEMS_PACK_6_PRODUCT_ID,
            49.99,
            750,
            GEMS_CURRENCY
    );
    
    // promotional gem pack (newbie)
    public static final VirtualCurrencyPack GEMS_PACK_PROMONEWBIE = new VirtualCurrencyPack(
            "50 Gems",
            "50 Gems to speed up game play.",
            "gems_newbie",
            GEMS_PACK_PROMONEWBIE_PRODUCT_ID,
            2.99,
            50,
            GEMS_CURRENCY
    );

    // promotional gem pack
    public static final VirtualCurrencyPack GEMS_PACK_PROMO1 = new VirtualCurrencyPack(
            "60 Gems",
            "60 Gems to speed up game play.",
            "gems_5",
            GEMS_PACK_PROMO1_PRODUCT_ID,
            19.99,
            60,
            GEMS_CURRENCY
    );

    // promotional gem pack
    public static final VirtualCurrencyPack GEMS_PACK_PROMO2 = new VirtualCurrencyPack(
            "350 Gems",
            "350 Gems to speed up game play.",
            "gems_6",
            GEMS_PACK_PROMO2_PRODUCT_ID,
            99.99,
            350,
            GEMS_CURRENCY
    );

    
    /**
     * A new array is built on each call, so changing the returned array leaves the catalog
     * unchanged, though its elements are the shared static objects.
     */
    @Override
    public VirtualCurrency[] getVirtualCurrencies() {
        return new VirtualCurrency[] {
            COINS_CURRENCY,
            GEMS_CURRENCY
        };
    }

    /**
     * No virtual goods are sold, so an empty array is returned rather than null.
     */
    @Override
    public VirtualGood[] getVirtualGoods() {
        return new VirtualGood[] {  };
    }

    /**
     * Lists all fifteen packs: coins in ascending size, then gems in ascending size, then the
     * three promotional packs. A pack defined above but left out here is not part of the catalog
     * the store receives.
     */
    @Override
    public VirtualCurrencyPack[] getVirtualCurrencyPacks() {
        return new VirtualCurrencyPack[] {
            COINS_PACK_1,
            COINS_PACK_2,
            COINS_PACK_3,
            COINS_PACK_4,
            COINS_PACK_5,
            COINS_PACK_6,
            GEMS_PACK_1,
            GEMS_PACK_2,
            GEMS_PACK_3,
            GEMS_PACK_4,
            GEMS_PACK_5,
            GEMS_PACK_6,
            GEMS_PACK_PROMONEWBIE,
            GEMS_PACK_PROMO1,
            GEMS_PACK_PROMO2
        };
    }

    /**
     * Only the single General category is returned.
     */
    @Override
    public VirtualCategory[] getVirtualCategories() {
        return new VirtualCategory[] {
                GENERAL_CATEGORY
        };
    }

    /**
     * Empty: this catalog declares no Google-managed items.
     */
    @Override
    public GoogleMarketItem[] getGoogleManagedItems() {
        return new GoogleMarketItem[] {  };
    }
}
