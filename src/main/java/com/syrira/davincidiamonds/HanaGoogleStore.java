/*
 * Runs consumable in-app purchases through the Google Play billing helper and credits them through
 * Soomla's StoreEventHandlers. openStore must run first: it builds the IabHelper and, once setup
 * succeeds, queries the inventory so that owned, unconsumed purchases are granted and consumed.
 * buyConsumableItem starts a purchase, and the activity has to forward its result to
 * handleActivityResult. A successful purchase is granted, confirmed in a dialog and then consumed
 * so it can be bought again. All grants go through provideProduct2UserNoDuplicate, which records
 * each order id in the activity's preferences, so an order seen by several callbacks is credited
 * only once.
 */
package com.syrira.davincidiamonds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.soomla.store.StoreEventHandlers;
import com.soomla.store.domain.data.GoogleMarketItem;

import java.util.ArrayList;
import java.util.List;

public class HanaGoogleStore {
    // Debug tag, for logging
    static final String TAG = "HanaGoogleStore";

    /**
     * Used for dialogs, the purchase flow, posting work to the UI thread, and the preferences that
     * record granted orders.
     */
    private Activity mainActivity = null;

    /**
     * The one shared wait dialog; null whenever no wait screen is showing.
     */
    private ProgressDialog iapProgressDialog = null;    
    
    /**
     * Application context taken from the activity; used for the billing helper and the toast.
     */
    private Context mContext = null;
    
    // in-app billing reference
    private IabHelper mHelper = null;

    // public key
    private String mBase64PublicKey = "";

    // request code
    static final int RC_REQUEST = 12388;

    // The developer payload
    static final String mPayload = "iwantbillions888";
    
    /**
     * Only stores references; billing is not set up until openStore is called.
     */
    public HanaGoogleStore(Activity ctx, String base64PublicKey) {
        mainActivity = ctx;
        mContext     = ctx.getApplicationContext();
        mBase64PublicKey = base64PublicKey;
    }

    public void openStore() {
	    // mHelper stays null until this line and again after closeStore, so buyConsumableItem and
	    // handleActivityResult throw NullPointerException outside that window.
	    mHelper = new IabHelper(mContext, mBase64PublicKey);
	
	    // debug logging off
	    mHelper.enableDebugLogging(false);
	
	    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
	        public void onIabSetupFinished(IabResult result) {
	
                Log.d(TAG, "Setup finished.");

                // On setup failure the error is only logged; mHelper stays assigned, but no
                // inventory query runs.
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    complain("Problem setting up in-app billing: " + result);
                }
                else {
                    // IAB is fully set up. Now, let's get an inventory of stuff we own.
                    Log.d(TAG, "Setup successful. Querying inventory.");
                    // Querying right after setup picks up purchases left unconsumed by an earlier
                    // session, and mGotInventoryListener credits and consumes them.
                    mHelper.queryInventoryAsync(mGotInventoryListener); 
                }
	        }
	    });
    }
    
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mConsumablePurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Failures are logged and stop here. An already-owned response means an earlier purchase
        // of that SKU was never consumed, so the inventory is queried again to grant and consume
        // it before the user can buy again.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            if (result.isFailure()) {
                complain("Error purchasing: " + result);

                if (result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED)
                {
                	Log.d(TAG, "Query inventory to get and consume already owned item. Then user can purchase again...");

                	mainActivity.runOnUiThread(new Runnable() {
						public void run() {
				    		// show a wait screen. so that the user doesn't accidentally double click iaps
				    		setIAPWaitScreen(true, "Please wait", "Processing previous uncompleted order.");
				    		mHelper.queryInventoryAsync(mGotInventoryListener);
						}
	                });                
                }

                return;
            }
            
            // A purchase whose developer payload doesn't match mPayload is neither granted nor
            // consumed.
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }

            Log.d(TAG, "Purchase successful. Providing to user. Start consuming.");

            // The grant happens before the dialog, so the order id is already recorded when the
            // consume callback later retries the grant.
            provideProduct2UserNoDuplicate(purchase.getSku(), purchase.getOrderId());
            
            // consume it ie delete item so that it can be purchased multiple times
			final List<Purchase>purchases = new ArrayList<Purchase>();
			// consumeAsync takes a list, so the single purchase is wrapped in one.
			purchases.add(purchase);

            // show alert popup on main thread at least on click to continue
            mainActivity.runOnUiThread(new Runnable() {
				public void run() {
					
					AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
					
					builder.setTitle("Purchase succeeded");
					builder.setMessage("Thank you!");
					builder.setCancelable(false);
					builder.setPositiveButton("OK",
					    new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int id) {
					            dialog.dismiss();
					            
					            Log.d(TAG, "Start consuming.");
					    		// show a wait screen. so that the user doesn't accidentally double click iaps
					    		setIAPWaitScreen(true, "Processing order", "Please wait...");
					    		// Consumption waits until the user taps OK; until then the
					    		// purchase stays owned, and the next inventory query would find
					    		// it.
					    		mHelper.consumeAsync(purchases, mConsumeMultiFinishedListener);
					        }
					    }
					);				

					AlertDialog alert = builder.create();
					alert.show();
				
				}
            });

            return;
        }
    };    
    
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
    	
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        
            Log.d(TAG, "Query inventory finished.");

	        // Is it a failure?
	        if (result.isFailure()) {
	            // The wait screen may be up from the already-owned path, so it is dismissed on
	            // failure too.
	            setIAPWaitScreen(false, null, null);  
	            complain("Failed to query inventory: " + result);
	            return;
	        }
	
	        Log.d(TAG, "Query inventory was successful.");
	
	        // Do we have the consumables? if so, give them to the user and consume
            boolean itemProvided = false;
            // so now loop for consumption
            final List<Purchase>purchases 		= new ArrayList<Purchase>();
	        List<String>		 ownedSkus = inventory.getAllOwnedSkus();
	        for (String sku: ownedSkus)
	        {
	        	Log.d(TAG, sku + " is owned, will reward user if it hasn't been rewarded, then consume it");
	        	Purchase purchase = inventory.getPurchase(sku);
	        	// Purchases with missing details or a payload that doesn't match are skipped
	        	// entirely: they are neither granted nor consumed.
	        	if ( purchase != null && verifyDeveloperPayload(purchase) )
	        	{
		        	purchases.add(purchase);
		        	boolean provided = provideProduct2UserNoDuplicate(purchase.getSku(), purchase.getOrderId());
		        	// Same as itemProvided = itemProvided || provided. For results false, true,
		        	// false the flag ends true, so one dialog shows if any order was newly
		        	// granted.
		        	if (!itemProvided && !provided)
		        	{
		        		itemProvided = false;
		        	}
		        	else
		        	{
		        		itemProvided = true;
		        	}
	        	}
	        	else
	        	{
	        		Log.d(TAG, sku + " is owned, but failed to get purchase details or verify developer load");
	        	}
	        }	        
        
	        if (itemProvided)
	        {
	            showAlertDialog("Purchase succeeded", "Thank you!");
	        }
	        
	        // is there any item detected? need to consume
	        if ( purchases.size() > 0 )
	        {
	        	// The wait screen stays up through consumption until mConsumeMultiFinishedListener
	        	// dismisses it.
	        	mainActivity.runOnUiThread(new Runnable() {
	                public void run() {
	                	mHelper.consumeAsync(purchases, mConsumeMultiFinishedListener);
	                }
	            });
	        }
	        else
	        {
	        	// no item to consume. kill the wait screen
	        	setIAPWaitScreen(false, null, null);		
	        }        
        }
    };
	
    public void buyConsumableItem(String sku)
    {
        Log.d(TAG, "Launching purchase flow for consumable item " + sku);

        // RC_REQUEST tags the activity result so the helper can recognise it in
        // handleActivityResult. mPayload is attached so verifyDeveloperPayload can check it when
        // the purchase returns.
        mHelper.launchPurchaseFlow(mainActivity, sku, RC_REQUEST, 
                mConsumablePurchaseFinishedListener, mPayload);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Returns the helper's boolean, so the activity can tell whether this result belonged to a
    	// billing request.
    	return mHelper.handleActivityResult(requestCode, resultCode, data);
    }
    
    // verify the developer paycode, fixed at the beginning
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

        // compareTo returning 0 means an exact, case-sensitive match; a null payload fails.
        return (payload != null && payload.compareTo(mPayload) == 0);
    }    
    
    // make sure not to give user double items if the order is for the same
    // return true if it hasn't been rewarded
    // don't grant items if it has been rewarded
    public boolean provideProduct2UserNoDuplicate(String itemsku, String orderid) {
    	// Order ids are used directly as preference keys; an order never seen reads as false.
    	boolean hasProvided = GetBoolPreferences(orderid);
    	boolean success		= true;
    	
    	if ( hasProvided == false )
    	{
    		// The order is marked as provided before the grant is dispatched.
    		SavePreferences(orderid, true);
    		provideProduct2User(itemsku);
    		Log.d(TAG, itemsku + " orderid: " + orderid + " is just provided");
    	}
    	else
		{
    		Log.d(TAG, itemsku + " orderid: " + orderid + " has been provided before. Skipped");
    		success = false;
		}
    	
    	return success;
    }
    
    public void provideProduct2User(String itemsku) {
	  	try
	  	{
			// The SKU is wrapped in a GoogleMarketItem and passed to Soomla's onMarketPurchase;
			// exceptions are printed, not rethrown.
			GoogleMarketItem item = new GoogleMarketItem(itemsku, null);
			StoreEventHandlers.getInstance().onMarketPurchase(item);
	  	} 
	    catch (Exception e) 
	    {
			e.printStackTrace();
		}    	
    }
    
    public void closeStore() {
        Log.d(TAG, "Destroying helper.");
        // A second call finds mHelper null and only logs.
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }

    void complain(String message) {
        Log.e(TAG, "**** HanaGoogleStore Error: " + message);
    }
    
    public void showAlertDialog(final String title, final String message) 
    {
        mainActivity.runOnUiThread(new Runnable() {
            public void run() 
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }
                );

                AlertDialog alert = builder.create();
                alert.show();            
            }
        }); 
    }    
	
    /**
     * If a dialog already exists, showing it again reuses that dialog without changing its title
     * or message. Hiding it dismisses it and clears the field, so the next show builds a new one.
     */
    public void setIAPWaitScreen(boolean bShow, String title, String message) {
    	if ( bShow ) {
    		if ( iapProgressDialog == null ) {
    			iapProgressDialog = new ProgressDialog(mainActivity);
    			iapProgressDialog.setTitle(title);
    			iapProgressDialog.setMessage(message);
    			iapProgressDialog.setCancelable(false);
    			iapProgressDialog.setIndeterminate(true);
    		}
    		iapProgressDialog.show();
    	} else {
    		if ( iapProgressDialog != null ) {
    			iapProgressDialog.dismiss();
    			iapProgressDialog = null;
    		}
    	}	
    }	
    
    IabHelper.OnConsumeMultiFinishedListener mConsumeMultiFinishedListener =
        new IabHelper.OnConsumeMultiFinishedListener() {
		public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
        // The wait screen is dismissed first, whatever the outcome.
        setIAPWaitScreen(false, null, null);        
        boolean itemProvided = false;
        boolean consumed	 = false;
        // purchases and results are read as pairs by index.
        for (int i=0; i < purchases.size(); ++i)
        {
        	Purchase purchase = purchases.get(i);
        	IabResult result  = results.get(i);
        	
        	Log.d(TAG, "Consumption callback. Purchase: " + purchase + ", result: " + result);

            if (result.isSuccess()) {
                // successfully consumed; provide the item unless it was already provided
                consumed = true;
                Log.d(TAG, "Consumption successful. Try provisioning again in case we failed before");
                // After a normal purchase the purchase listener has already granted this order, so
                // this returns false; it returns true only for an order not yet recorded.
                boolean provided = provideProduct2UserNoDuplicate(purchase.getSku(), purchase.getOrderId());
	        	if (!itemProvided && !provided)
	        	{
	        		itemProvided = false;
	        	}
	        	else
	        	{
	        		itemProvided = true;
	        	}
            }
            else {
                complain("Error while consuming: " + result);
            }
        }
        
        // Example: after a normal purchase, consumed is true and itemProvided is false, so only
        // the short toast shows. If every consume failed, nothing is shown.
        if (consumed)
        {
        	if (itemProvided)
        	{
	            showAlertDialog("Purchase succeeded", "Thank you!");        		
        	}
        	else
        	{
        		Toast toast = Toast.makeText(mContext, "Order processed.", Toast.LENGTH_SHORT);
        		toast.show();
        	}
        }
    }
    };	    
    
    public void SavePreferences(String key, boolean value){
		// getPreferences opens the activity's own private preference file, so the order records
		// are kept per activity.
		SharedPreferences sharedPreferences = mainActivity.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously, so the mark is stored before the grant continues.
		editor.commit();
	}
	public boolean GetBoolPreferences(String key){
		SharedPreferences sharedPreferences = mainActivity.getPreferences(Context.MODE_PRIVATE);
		boolean value = sharedPreferences.getBoolean(key, false);
		
		return value;
	}    
}
