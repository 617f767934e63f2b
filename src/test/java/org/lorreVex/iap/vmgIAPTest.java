/*
 * Tests the purchase path reached through lorreVex: prices after start, the success or failure
 * line a purchase prints for the game, and how coin packs and remove-ads are finished. Each test
 * starts the app with TestApp. A test may then swap vmgIAP's billing client for PayingService,
 * which reuses vmgIAP's own purchases-updated listener and posts every answer to the main looper,
 * so idle must run before asserting. Purchases are built from JSON carrying the product, token,
 * order, account, state and acknowledged flag each test needs.
 */
package org.lorreVex.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorreVex.TestApp;
import org.lorreVex.lorreVex;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner lets Activity, Looper and Handler calls run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class vmgIAPTest {
    /**
     * The start path loads this product at $4.99 in USD.
     */
    private static final String COINS = "hqdc_coin_pack_2";
    /**
     * Tests compare trimmed output to this exact text, so any extra printed line breaks the match.
     */
    private static final String FAIL = "game: nativePurchaseFail invalid";

    @Test
    public void startLoadsTheProductsAndTheirPrices() {
        TestApp.start();

        assertEquals("$4.99", lorreVex.getPriceItem(COINS));
        assertEquals("USD", lorreVex.getPriceCurrentCode(COINS));
        // An id missing from the loaded products yields an empty string for price and currency,
        // not null.
        assertEquals("", lorreVex.getPriceItem("hqdc_unknown"));
        assertEquals("", lorreVex.getPriceCurrentCode("hqdc_unknown"));
    }

    @Test
    public void anUnpaidPurchaseTellsTheGameItFailed() {
        TestApp.start();

        // idle runs inside the captured action, so callbacks posted to the main looper print while
        // output is still redirected; otherwise the capture would be empty.
        assertEquals(FAIL, TestApp.nativeOutput(() -> {
            lorreVex.purchaseItem(COINS, "acct-7");
            idle();
        }).trim());
    }

    @Test
    public void beforeTheProductsAreLoadedThereIsNoPriceAndAPurchaseFails() {
        TestApp.reset();
        Robolectric.buildActivity(AppActivity.class).create(); // the billing service's answers wait on the main looper

        // With no products loaded the price is empty and purchaseItem fails at once, printing the
        // failure line without any idle.
        assertEquals("", lorreVex.getPriceItem(COINS));
        assertEquals(FAIL, TestApp.nativeOutput(() -> lorreVex.purchaseItem(COINS, "acct-7")).trim());
        // Lets the queued fetch and the billing answers finish before the test ends.
        TestApp.settle();
    }

    @Test
    public void aPaidCoinPackIsConsumedAndReportedOnce() throws Exception {
        TestApp.start();
        // Runs after start, so it replaces the client of the vmgIAP instance that start built;
        // reset clears that instance, so a later start would build a new one.
        PayingService service = PayingService.install();

        String out = TestApp.nativeOutput(() -> {
            lorreVex.purchaseItem(COINS, "acct-7");
            idle();
        });

        assertEquals("game: nativePurchaseSuccess " + COINS + " token-1 acct-7 order-1", out.trim());
        // A coin pack is consumed by its token, never acknowledged, and does not set the ads flag.
        assertEquals(List.of("token-1"), service.consumed);
        assertTrue(service.acknowledged.isEmpty());
        assertFalse(lorreVex.IsAdsRemoved());
    }

    @Test
    public void aPendingPurchaseIsNeitherGrantedNorConsumed() throws Exception {
        TestApp.start();
        PayingService service = PayingService.install();
        // state is read when launchBillingFlow runs, so setting it after install still applies to
        // this purchase.
        service.state = Purchase.PurchaseState.PENDING;

        // A pending purchase prints the same failure line, and no consume call reaches the
        // service.
        assertEquals(FAIL, TestApp.nativeOutput(() -> {
            lorreVex.purchaseItem(COINS, "acct-7");
            idle();
        }).trim());
        assertTrue(service.consumed.isEmpty());
    }

    @Test
    public void aPaidRemoveAdsIsAcknowledgedOnceNeverConsumedAndRemovesAds() throws Exception {
        TestApp.start();
        PayingService service = PayingService.install();

        lorreVex.purchaseItem(vmgIAP.SKU_REMOVE_ADS, "acct-7");
        idle();

        // Remove-ads is acknowledged instead of consumed and turns the ads flag on.
        assertEquals(List.of("token-1"), service.acknowledged);
        assertTrue(service.consumed.isEmpty());
        assertTrue(lorreVex.IsAdsRemoved());

        // A second remove-ads purchase already marked acknowledged goes straight to
        // handlePurchases; the list stays at token-1, so it is not acknowledged again.
        vmgIAP.getInstace().handlePurchases(List.of(purchase(vmgIAP.SKU_REMOVE_ADS, "token-2", "acct-7", "order-2",
                Purchase.PurchaseState.PURCHASED, true)));
        idle();
        assertEquals(List.of("token-1"), service.acknowledged);
    }

    @Test
    public void restorePurchasesSetsTheEntitlementOnlyForAnOwnedRemoveAds() throws Exception {
        TestApp.start();
        lorreVex.RestorePurchases(); // the stand-in service: nothing owned
        idle();
        assertFalse(lorreVex.IsAdsRemoved());

        PayingService service = PayingService.install();
        // A purchased coin pack and a pending remove-ads are owned, and neither sets the flag.
        service.owned.add(purchase(COINS, "token-1", "acct-7", "order-1", Purchase.PurchaseState.PURCHASED, false));
        service.owned.add(purchase(vmgIAP.SKU_REMOVE_ADS, "token-2", "acct-7", "order-2", Purchase.PurchaseState.PENDING, false));
        lorreVex.RestorePurchases();
        idle();
        assertFalse(lorreVex.IsAdsRemoved());

        // Only once a purchased remove-ads is among the owned ones does restoring turn the flag
        // on.
        service.owned.add(purchase(vmgIAP.SKU_REMOVE_ADS, "token-3", "acct-7", "order-3", Purchase.PurchaseState.PURCHASED, true));
        lorreVex.RestorePurchases();
        idle();
        assertTrue(lorreVex.IsAdsRemoved());
    }

    /**
     * Runs what is posted to the main looper, including every answer PayingService posts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fields match what Purchase reads from its JSON; the signature is fixed text.
     */
    private static Purchase purchase(String product, String token, String account, String order, int state,
            boolean acknowledged) {
        try {
            return new Purchase(new JSONObject()
                    .put("productIds", new JSONArray().put(product))
                    .put("purchaseToken", token)
                    .put("orderId", order)
                    .put("obfuscatedAccountId", account)
                    .put("purchaseState", state)
                    .put("acknowledged", acknowledged)
                    .toString(), "signature");
        } catch (Exception e) {
            // The checked JSON exception becomes unchecked, so the helper can be called inside
            // lambdas.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A billing service where the player pays: a purchase flow ends with a purchase of the product in the given
     * state; owned purchases are those of the list owned; consume and acknowledge calls are recorded. Answers on the
     * main looper.
     */
    private static final class PayingService extends BillingClient {
        /**
         * queryPurchasesAsync answers with this list; tests add to it between restores.
         */
        final List<Purchase> owned = new ArrayList<>();
        /**
         * Tokens in call order, recorded when the call arrives, before its answer is posted.
         */
        final List<String> consumed = new ArrayList<>();
        final List<String> acknowledged = new ArrayList<>();
        /**
         * The state given to the next purchase a flow creates; PURCHASED unless a test changes it.
         */
        int state = Purchase.PurchaseState.PURCHASED;
        /**
         * Counts launched flows, so tokens and orders are numbered from 1.
         */
        private int orders;
        /**
         * vmgIAP's own listener, so flow results reach it on the same path as from the client it
         * replaced.
         */
        private final PurchasesUpdatedListener listener;
        /**
         * Answers are posted rather than run inline, so vmgIAP receives them only after its call
         * returns and the looper is idled.
         */
        private final Handler main = new Handler(Looper.getMainLooper());

        private PayingService(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        /** Puts a new paying service in place of the billing client of the app's vmgIAP. */
        static PayingService install() throws ReflectiveOperationException {
            // Reads the private listener before swapping billingClient, so later vmgIAP calls
            // reach this service.
            vmgIAP iap = vmgIAP.getInstace();
            PayingService service = new PayingService((PurchasesUpdatedListener) field("purchasesUpdatedListener").get(iap));
            field("billingClient").set(iap, service);
            return service;
        }

        private static Field field(String name) throws NoSuchFieldException {
            Field f = vmgIAP.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        }

        /**
         * Every answer carries response code OK; this service never reports a failure.
         */
        private static BillingResult ok() {
            return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // Only the first product in the params is used, and the purchase starts
            // unacknowledged.
            orders++;
            Purchase paid = purchase(params.getProductDetailsParamsList().get(0).getProductDetails().getProductId(),
                    "token-" + orders, params.getObfuscatedAccountId(), "order-" + orders, state, false);
            main.post(() -> listener.onPurchasesUpdated(ok(), List.of(paid)));
            return ok();
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
            // Copied now, so adding to owned before idle does not change this answer.
            List<Purchase> answer = List.copyOf(owned);
            main.post(() -> l.onQueryPurchasesResponse(ok(), answer));
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
            consumed.add(params.getPurchaseToken());
            main.post(() -> l.onConsumeResponse(ok(), params.getPurchaseToken()));
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
            acknowledged.add(params.getPurchaseToken());
            main.post(() -> l.onAcknowledgePurchaseResponse(ok()));
        }

        @Override
        public void startConnection(BillingClientStateListener l) {
            // Throws, so a test fails if vmgIAP reconnects after install; start already connected
            // the client this replaced.
            throw new UnsupportedOperationException();
        }

        @Override
        public void endConnection() {
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
            // Throws, so a product query after install fails the test; the prices loaded during
            // start stay in use.
            throw new UnsupportedOperationException();
        }
    }
}
