/*
 * Connects native game code to Google Play Billing for one-time in-app products. initIAP stores
 * the activity, splits the semicolon-separated product list into moreSkus, builds a BillingClient
 * and starts the connection. After a successful setup, product details are queried into
 * mSkuDetailsMap and owned remove-ads purchases are restored. A purchase started by purchaseItem
 * returns through purchasesUpdatedListener into handlePurchases. That method acknowledges the
 * remove-ads product, consumes all other products and reports results through the native
 * callbacks. The static m_can_handle_purchase flag keeps price lookups and purchase launches
 * closed until the product-details query has answered.
 */
package org.lorreVex.iap;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchaseState;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lorreVex.vmgAppflyer;
import org.lorreVex.vmgRemoteConfig;
import org.lorreVex.lorreVex;

import com.google.common.collect.ImmutableList;

public class vmgIAP implements PreferenceManager.OnActivityResultListener {
	/**
	 * Treated as non-consumable: handlePurchases only acknowledges it and never consumes it, and
	 * restoreRemoveAds looks for it among owned purchases to set the ads-removed flag again.
	 */
	public static final String SKU_REMOVE_ADS = "hqdc_remove_ads";
	/**
	 * Set to the requested product id by purchaseItem and purchaseSubs, before the billing flow is
	 * posted to the UI thread.
	 */
	public static String SKU_GAS;
	private static Activity sActivity;
	private static vmgIAP sInstance;
	private static String TAG = "ALEX_KT";
	/**
	 * Static readiness flag. initIAP resets it to false, and processProductDetails sets it to true
	 * once the details query answers, whatever the response code. While it is false, the price
	 * getters return "" or 0 and the purchase calls report "invalid".
	 */
	private static boolean m_can_handle_purchase = false;
	/**
	 * Filled by initIAP and read by initiatePurchase. A second initIAP call appends the ids again
	 * rather than replacing the list.
	 */
	List<String> moreSkus = new ArrayList<>();
	private static String m_iap_key;
	/**
	 * Keyed by product id and filled only from a successful details query, so an id that Play did
	 * not return gives null here.
	 */
	private Map<String, ProductDetails> mSkuDetailsMap = new HashMap<>();
	private String mDeveloperPayload = "";

	/**
	 * Returns the instance last registered by Init or initIAP, or null before either has run.
	 */
	public static vmgIAP getInstace() {
		return sInstance;
	}

	private native static void nativePurchaseSuccess(String productID, String purchase_token, String account_id, String order_id);

	/**
	 * Every call in this class passes the same "invalid" string, so native code cannot tell a
	 * cancel, an error, a non-purchased state or a not-ready state apart.
	 */
	private native static void nativePurchaseFail(String errorMsg);

	private native static void nativeGetGoogleAccountSuccess(String email, String userId);

	private native static void nativeGetGoogleAccountFail();

	private BillingClient billingClient;

	private PurchasesUpdatedListener purchasesUpdatedListener =
			new PurchasesUpdatedListener() {
				@Override
				public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
					// An OK result with no purchase list falls to the last branch and is reported
					// as a failure.
					if (billingResult.getResponseCode() == BillingResponseCode.OK && purchases != null) {
						handlePurchases(purchases);
					} else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
						nativePurchaseFail("invalid");
						// Handle an error caused by a user cancelling the purchase flow.
					} else {
						nativePurchaseFail("invalid");
						// Handle any other error codes.
					}
				}
			};

	/**
	 * Only registers the activity and instance; no BillingClient is built here, so initIAP must
	 * still run before any billing call.
	 */
	public void Init(Activity activity) {
		sActivity = activity;
		sInstance = this;
	}

	/**
	 * Reads the currency code of the one-time offer, giving "" while not ready or for an id with
	 * no stored details.
	 */
	public String getPriceCurrentCode(String skuName) {
		if (!m_can_handle_purchase)
			return "";
		ProductDetails skuDetails = mSkuDetailsMap.get(skuName);
		if (skuDetails == null)
			return "";
		return skuDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
	}

	/**
	 * Gives the store's formatted price string for display, with the same "" fallbacks as the
	 * currency getter.
	 */
	public String getPriceItem(String skuName) {
		if (!m_can_handle_purchase)
			return "";
		ProductDetails skuDetails = mSkuDetailsMap.get(skuName);
		if (skuDetails == null)
			return "";

		return skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
	}

	/**
	 * Price in micros, so 0.99 in the store currency comes back as 990000. It returns 0 while not
	 * ready or for an unknown id.
	 */
	public long getPriceItemAmount(String skuName) {
		if (!m_can_handle_purchase)
			return 0;
		ProductDetails skuDetails = mSkuDetailsMap.get(skuName);
		if (skuDetails == null)
			return 0;
		return skuDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
	}

	/**
	 * Handles each purchase on its own. Purchases not in PURCHASED state, such as pending ones,
	 * each produce a failure callback, so a mixed list can yield both success and failure calls.
	 */
	public void handlePurchases(List<Purchase> purchases) {
		for (Purchase purchase : purchases) {
			lorreVex.logCallbackName(TAG, "handlePurchases");
			if (purchase.getPurchaseState() == PurchaseState.PURCHASED) {

				// The ads-removed flag and the attribution call run at once, without waiting for
				// the asynchronous acknowledgement. The continue skips consuming and
				// nativePurchaseSuccess, so native code gets no success callback for this product.
				if (purchase.getProducts().contains(SKU_REMOVE_ADS)) {
					// Non-consumable: acknowledge once and set the entitlement, never consume.
					if (!purchase.isAcknowledged()) {
						AcknowledgePurchaseParams acknowledgePurchaseParams =
								AcknowledgePurchaseParams.newBuilder()
										.setPurchaseToken(purchase.getPurchaseToken())
										.build();
						billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
					}
					vmgRemoteConfig.setAdsRemoved(true);
					vmgAppflyer.handlePurchaseSuccess(purchase);
					lorreVex.logAlways("ACMEIAP", "remove-ads purchase acknowledged, entitlement set");
					continue;
				}

				// Consuming a product releases ownership so the same product id can be bought
				// again.
				ConsumeParams consumeParams =
						ConsumeParams.newBuilder()
								.setPurchaseToken(purchase.getPurchaseToken())
								.build();

				// The consume result is read but not acted on, so a failed consume still leaves
				// the success callback below in place.
				ConsumeResponseListener listener = new ConsumeResponseListener() {
					@Override
					public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
						billingResult.getResponseCode();
					}
				};

				// consumeAsync returns at once, so the success callback below runs right after the
				// consume request is sent, not after it completes.
				billingClient.consumeAsync(consumeParams, listener);
				nativePurchaseSuccess(purchase.getProducts().get(0), purchase.getPurchaseToken(), purchase.getAccountIdentifiers().getObfuscatedAccountId(), purchase.getOrderId());
				// The logged price comes from the cached details and is "" when the id was not in
				// the details query.
				lorreVex.logCallbackName(TAG, purchase.getProducts().get(0) + "|" + getInstace().getPriceItem((String) purchase.getProducts().get(0)));

				vmgAppflyer.handlePurchaseSuccess(purchase);

			} else
				nativePurchaseFail("invalid");
		}
	}

	/**
	 * pItemSKU is semicolon separated: "a;b" and "a;b;" both give the ids a and b, since split
	 * drops trailing empty strings, while ";a" gives an empty first id.
	 */
	public void initIAP(Activity activity, String key, String pItemSKU) {
		lorreVex.logCallbackName(TAG, "initIAP call");
		sActivity = activity;
		sInstance = this;
		m_iap_key = key;
		// Cleared before the new connection so that prices and purchases stay closed until this
		// connection's details query answers.
		m_can_handle_purchase = false;
		String[] array = pItemSKU.split(";");
		for (int i = 0; i < array.length; i++) {
			moreSkus.add(array[i]);
		}
		// Pending purchases must be enabled for one-time products or the builder cannot build a
		// client. Auto reconnection lets the library reconnect on its own when the service drops.
		billingClient = BillingClient.newBuilder(activity).setListener(purchasesUpdatedListener)
				.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
				.enableAutoServiceReconnection()
				.build();

		startBillingConnection();

	}


	public void disposeBillingHelper() {
	}

	/**
	 * Both setup steps below are issued only after the setup callback reports OK, because queries
	 * need a connected client.
	 */
	public void startBillingConnection() {
		lorreVex.logCallbackName(TAG, "startBillingConnection");
		lorreVex.logCallbackName(TAG, "startBillingConnection false");
		// Start the connection after initializing the billing client.
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingServiceDisconnected() {
				// Ends the old connection, then retries after 3000 ms on a Handler bound to the
				// looper of the thread delivering this callback. The retry repeats for as long as
				// disconnects keep arriving.
				billingClient.endConnection();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						startBillingConnection();
					}
				}, 3000);
			}

			@Override
			public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
				// A non-OK setup triggers neither step, so m_can_handle_purchase stays false and
				// purchase calls keep failing until a later setup succeeds.
				if (billingResult.getResponseCode() ==  BillingResponseCode.OK) {
					initiatePurchase();
					restoreRemoveAds();
				}
			}
		});


	}

	/**
	 * Only logs the acknowledgement response code; nothing is retried or reported to native code.
	 */
	private AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
		@Override
		public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
			lorreVex.logCallbackName(TAG, "billingResult.getResponseCode():" + billingResult.getResponseCode());
		}
	};

	/**
	 * Queries details for every id in moreSkus as INAPP products rather than starting a purchase.
	 * Results arrive in processProductDetails.
	 */
	public void initiatePurchase() {
		lorreVex.logCallbackName(TAG, "initiatePurchase");
		List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
		for (String sku : moreSkus) {
			lorreVex.logCallbackName(TAG, "for sku " + sku);
			productList.add(
					QueryProductDetailsParams.Product.newBuilder()
							.setProductId(sku)
							.setProductType(BillingClient.ProductType.INAPP)
							.build());

		}
		QueryProductDetailsParams queryProductDetailsParams =
				QueryProductDetailsParams.newBuilder()
						.setProductList(productList)
						.build();

		billingClient.queryProductDetailsAsync(
				queryProductDetailsParams,
				(billingResult, skuDetailsList) -> processProductDetails(billingResult, skuDetailsList));
	}


	/**
	 * Marks purchases as possible before checking the result, so a failed query leaves the flag on
	 * with an empty or stale map. A later successful query replaces entries that have the same id.
	 */
	private void processProductDetails(BillingResult billingResult, QueryProductDetailsResult skuDetailsList) {
		m_can_handle_purchase = true;
		if (billingResult.getResponseCode() == BillingResponseCode.OK) {
			for (ProductDetails skuDetails : skuDetailsList.getProductDetailsList()) {
				String sku = skuDetails.getProductId();
				lorreVex.logCallbackName(TAG, "MarkIAP Purchase 7:" + skuDetails.getProductId() + "price:" + skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
				mSkuDetailsMap.put(sku, skuDetails);
			}
		}
	}

	/**
	 * Returns false so the activity result is reported as not handled here.
	 */
	@Override
	public boolean onActivityResult(int requestCode, int responseCode, Intent data) {
		return false;
	}

	public void purchaseItem(final String sku, final String obfuscatedId) {
		if (m_can_handle_purchase) {
			SKU_GAS = sku;
			sActivity.runOnUiThread(new Runnable() {
				public void run() {
					ProductDetails skuDetail = mSkuDetailsMap.get(sku);

					if (skuDetail != null) {
						ImmutableList productDetailsParamsList =
								ImmutableList.of(
										BillingFlowParams.ProductDetailsParams.newBuilder()
												// retrieve a value for "productDetails" by calling queryProductDetailsAsync()
												.setProductDetails(skuDetail)
												.build()
								);

						// The flow's outcome is not returned here; it arrives later through
						// purchasesUpdatedListener.
						BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
								.setProductDetailsParamsList(productDetailsParamsList)
								.setObfuscatedAccountId(obfuscatedId)
								.build();

						// Launch the billing flow
						BillingResult billingResult = billingClient.launchBillingFlow(sActivity, billingFlowParams);
						int responseCode = billingResult.getResponseCode();
					}
				}
			});
		} else {
			nativePurchaseFail("invalid");
		}
	}

	public void purchaseSubs(final String sku, String userId) {
		if (m_can_handle_purchase) {
			SKU_GAS = sku;
			sActivity.runOnUiThread(new Runnable() {
				public void run() {
				}
			});
		} else {
			nativePurchaseFail("invalid");
		}
	}

	// -------------------------------------------------------------------
	// AdsRemover restore
	// -------------------------------------------------------------------
	// Queries the user's owned "inapp" purchases on every successful billing
	// setup and, if hqdc_remove_ads is owned and purchased, sets the
	// ads-removed flag again.
	public void restoreRemoveAds() {
		// Any throwable raised while issuing the query is caught and logged, so a restore problem
		// never escapes from the setup callback.
		try {
			billingClient.queryPurchasesAsync(
					QueryPurchasesParams.newBuilder()
							.setProductType(BillingClient.ProductType.INAPP)
							.build(),
					new PurchasesResponseListener() {
						@Override
						public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
							if (billingResult.getResponseCode() != BillingResponseCode.OK || purchases == null) {
								return;
							}
							for (Purchase purchase : purchases) {
								// The flag is only ever set, never cleared, and the loop stops at
								// the first matching purchase.
								if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
										&& purchase.getProducts().contains(SKU_REMOVE_ADS)) {
									vmgRemoteConfig.setAdsRemoved(true);
									return;
								}
							}
						}
					});
		} catch (Throwable t) {
			lorreVex.logAlways(TAG, "restoreRemoveAds FAILED: " + t);
		}
	}
}
