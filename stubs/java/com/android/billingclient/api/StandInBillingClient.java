// Stand-in for the Play Billing service behind BillingClient: a billing service that answers unpaid. Products and
// prices come from the catalogue /billing-catalogue.json on the class path; a purchase flow ends USER_CANCELED;
// owned purchases are none. Every answer is posted on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Unlike the library's client, every call answers as if connected, even before startConnection or
 * after endConnection, and never with SERVICE_DISCONNECTED.
 */
class StandInBillingClient extends BillingClient {
    private static final String CATALOGUE = "/billing-catalogue.json";

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Map<String, ProductDetails> catalogue = readCatalogue();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    StandInBillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    private static Map<String, ProductDetails> readCatalogue() {
        try (InputStream in = Objects.requireNonNull(BillingClient.class.getResourceAsStream(CATALOGUE), CATALOGUE)) {
            JSONArray products = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Map<String, ProductDetails> map = new LinkedHashMap<>();
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                String productId = product.getString("productId");
                map.put(productId, new ProductDetails(productId, new ProductDetails.OneTimePurchaseOfferDetails(
                        product.getString("formattedPrice"),
                        product.getString("priceCurrencyCode"),
                        product.getLong("priceAmountMicros"))));
            }
            return map;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + CATALOGUE, e);
        }
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        Log.i(TAG, "startConnection -> OK");
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    @Override
    public void endConnection() {
        Log.i(TAG, "endConnection");
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        List<String> asked = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            asked.add(product.getProductId() + " (" + product.getProductType() + ")");
            ProductDetails details = catalogue.get(product.getProductId());
            if (details != null) {
                found.add(details);
            }
        }
        Log.i(TAG, "queryProductDetailsAsync " + asked + " -> OK, " + found.size() + " products");
        QueryProductDetailsResult answer = new QueryProductDetailsResult(found);
        mainHandler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK), answer));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<String> productIds = new ArrayList<>();
        for (BillingFlowParams.ProductDetailsParams p : params.getProductDetailsParamsList()) {
            productIds.add(p.getProductDetails().getProductId());
        }
        if (!catalogue.keySet().containsAll(productIds)) {
            Log.i(TAG, "launchBillingFlow " + productIds + " -> ITEM_UNAVAILABLE");
            return result(BillingResponseCode.ITEM_UNAVAILABLE);
        }
        Log.i(TAG, "launchBillingFlow " + productIds + ", account " + params.getObfuscatedAccountId()
                + " -> OK; the purchase ends USER_CANCELED (unpaid)");
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        Log.i(TAG, "queryPurchasesAsync " + params.getProductType() + " -> OK, no owned purchases");
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), Collections.emptyList()));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Log.i(TAG, "consumeAsync " + params.getPurchaseToken() + " -> OK");
        mainHandler.post(() -> listener.onConsumeResponse(result(BillingResponseCode.OK), params.getPurchaseToken()));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Log.i(TAG, "acknowledgePurchase " + params.getPurchaseToken() + " -> OK");
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }
}
