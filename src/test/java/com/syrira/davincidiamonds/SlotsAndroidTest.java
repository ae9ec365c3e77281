/*
 * Robolectric tests that start SlotsAndroid from the manifest's launcher intent and drive
 * purchases through the store stubs, checking balances, dialogs, toasts and logs. The billing
 * stubs answer on the test thread, so most assertions can follow their call directly. The stubs'
 * owned and paid state is static, so resetStores clears it before every test. Google purchases go
 * out through googleStore.buyConsumableItem and come back through the activity's onActivityResult.
 * Amazon purchases go through PurchasingManager straight to the registered observer.
 */
package com.syrira.davincidiamonds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;
import com.soomla.store.StoreController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SlotsAndroidTest {
    private ActivityController<? extends Activity> controller;

    @Before
    public void resetStores() {
        // Without this, purchases owned or paid in one test would carry into the next.
        IabHelper.reset();
        PurchasingManager.setPaid(false);
    }

    /** Starts the app as the launcher does: the manifest's launcher intent. */
    private SlotsAndroid start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolving the class from the launcher intent also checks that the manifest launches
        // SlotsAndroid; the cast below fails if it does not.
        Class<? extends Activity> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through creation to resumed, so onCreate's store setup has
        // finished on return.
        controller = Robolectric.buildActivity(activity, launch).setup();
        return (SlotsAndroid) controller.get();
    }

    /** The game's purchase call, then the purchase screen's result through the activity. */
    private void buyOnGoogle(SlotsAndroid activity, String sku) {
        // The IabHelper stub either answers at once for an owned sku or starts the purchase
        // screen, which the shadow records.
        activity.googleStore.buyConsumableItem(sku);
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result goes back with the recorded request code; it credits only if
        // IabHelper.setPaid(true) was called, because the stub ignores RESULT_OK otherwise.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent());
    }

    private static int balance(String currencyItemId) {
        return StoreController.getInstance().getBalance(currencyItemId);
    }

    private static void assertThankYouDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Purchase succeeded", shadowOf(dialog).getTitle().toString());
        assertEquals("Thank you!", shadowOf(dialog).getMessage().toString());
    }

    private static ProgressDialog waitScreen() {
        // getShownDialogs also keeps dialogs already dismissed, which is why the tests check
        // isShowing on the wait screen they find.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) return (ProgressDialog) dialog;
        }
        return null;
    }

    @Test
    public void startSetsUpBillingAndAmazonUser() throws Exception {
        SlotsAndroid activity = start();
        assertNotNull(activity.amazonIAPUserId);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, balance(HanaGameAssets.COINS_CURRENCY_ITEM_ID));
    }

    @Test
    public void paidGooglePurchaseCreditsOnceThenConsumes() throws Exception {
        SlotsAndroid activity = start();
        IabHelper.setPaid(true);
        buyOnGoogle(activity, HanaGameAssets.COINS_PACK_1_PRODUCT_ID);
        // Paid path: the stub records the purchase as owned, and the store credits that pack's
        // amount of 2200 coins.
        assertEquals(2200, balance(HanaGameAssets.COINS_CURRENCY_ITEM_ID));
        assertThankYouDialog();

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the tasks posted to the main looper by the click, so the checks below see their
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
        // The balance is still 2200, so the follow-up after the click credits nothing a second
        // time.
        assertEquals(2200, balance(HanaGameAssets.COINS_CURRENCY_ITEM_ID));
        assertFalse(waitScreen().isShowing());
        assertEquals("Order processed.", ShadowToast.getTextOfLatestToast());

        buyOnGoogle(activity, HanaGameAssets.GEMS_PACK_3_PRODUCT_ID);
        // A second pack, bought after the first, credits its own 84 gems.
        assertEquals(84, balance(HanaGameAssets.GEMS_CURRENCY_ITEM_ID));
    }

    @Test
    public void unpaidGooglePurchaseCreditsNothing() throws Exception {
        SlotsAndroid activity = start();
        // Without setPaid the stub reports the user as cancelled, so no credit and no dialog
        // follow.
        buyOnGoogle(activity, HanaGameAssets.COINS_PACK_1_PRODUCT_ID);
        assertEquals(0, balance(HanaGameAssets.COINS_CURRENCY_ITEM_ID));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void alreadyOwnedItemIsProvidedAndConsumed() throws Exception {
        SlotsAndroid activity = start();
        // A purchase carrying the app's payload that was paid but never consumed, so
        // launchPurchaseFlow answers ITEM_ALREADY_OWNED instead of opening the screen.
        IabHelper.placeOwned(new Purchase(HanaGameAssets.COINS_PACK_2_PRODUCT_ID, "order.unfinished", HanaGoogleStore.mPayload));
        activity.googleStore.buyConsumableItem(HanaGameAssets.COINS_PACK_2_PRODUCT_ID);

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("Processing previous uncompleted order.", shadowOf(waitScreen()).getMessage().toString());
        assertFalse(waitScreen().isShowing());
        // The unfinished order is still credited once, with 7200 coins.
        assertEquals(7200, balance(HanaGameAssets.COINS_CURRENCY_ITEM_ID));
        assertThankYouDialog();
        assertEquals("Order processed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startRestoresOwnPurchasesOnly() throws Exception {
        IabHelper.placeOwned(new Purchase(HanaGameAssets.GEMS_PACK_1_PRODUCT_ID, "order.earlier", HanaGoogleStore.mPayload));
        // A purchase with some other payload, which the app must not credit.
        IabHelper.placeOwned(new Purchase(HanaGameAssets.COINS_PACK_1_PRODUCT_ID, "order.foreign", "not the app's"));
        SlotsAndroid activity = start();

        // Only the purchase carrying the app's payload is restored at start: 10 gems, no coins.
        assertEquals(10, balance(HanaGameAssets.GEMS_CURRENCY_ITEM_ID));
        assertEquals(0, balance(HanaGameAssets.COINS_CURRENCY_ITEM_ID));
        assertThankYouDialog();
        assertEquals("Order processed.", ShadowToast.getTextOfLatestToast());

        // the foreign one stays owned: buying it again does not reach the purchase screen
        activity.googleStore.buyConsumableItem(HanaGameAssets.COINS_PACK_1_PRODUCT_ID);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(0, balance(HanaGameAssets.COINS_CURRENCY_ITEM_ID));
    }

    @Test
    public void amazonPurchaseCreditsOnlyWhenSuccessful() throws Exception {
        start();
        PurchasingManager.setPaid(true);
        // The Amazon stub answers synchronously: a paid request succeeds and credits 33 gems.
        PurchasingManager.initiatePurchaseRequest(HanaGameAssets.GEMS_PACK_2_PRODUCT_ID);
        assertEquals(33, balance(HanaGameAssets.GEMS_CURRENCY_ITEM_ID));

        PurchasingManager.setPaid(false);
        // An unpaid request answers FAILED, and the balance stays at 33.
        PurchasingManager.initiatePurchaseRequest(HanaGameAssets.GEMS_PACK_2_PRODUCT_ID);
        assertEquals(33, balance(HanaGameAssets.GEMS_CURRENCY_ITEM_ID));
    }

    @Test
    public void destroyClosesTheStore() throws Exception {
        start();
        // destroy() calls onDestroy, which closes googleStore and through it disposes the helper;
        // the two logs prove both happened.
        controller.destroy();
        assertTrue(ShadowLog.getLogsForTag(HanaGoogleStore.TAG).stream().anyMatch(l -> l.msg.equals("Destroying helper.")));
        assertTrue(ShadowLog.getLogsForTag("IabHelper").stream().anyMatch(l -> l.msg.equals("Disposing.")));
    }

    @Test
    public void oneOrderIsProvidedOnce() throws Exception {
        SlotsAndroid activity = start();
        assertTrue(activity.googleStore.provideProduct2UserNoDuplicate(HanaGameAssets.COINS_PACK_1_PRODUCT_ID, "order.once"));
        // Repeating the same order id is refused, so the 2200 coins are credited only once.
        assertFalse(activity.googleStore.provideProduct2UserNoDuplicate(HanaGameAssets.COINS_PACK_1_PRODUCT_ID, "order.once"));
        assertEquals(2200, balance(HanaGameAssets.COINS_CURRENCY_ITEM_ID));
    }
}
