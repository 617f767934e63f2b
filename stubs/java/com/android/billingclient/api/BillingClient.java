// Stand-in for Google Play Billing's BillingClient: the client of the billing service. newBuilder(...).build()
// gives the stand-in service (StandInBillingClient), which answers unpaid; the class stays abstract, as the real
// one is, so that test code can bring its own client for a paid case.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public abstract class BillingClient {
    static final String TAG = "BillingClient";

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;

        private BillingResponseCode() {
        }
    }

    /**
     * The context is ignored here; the library's client binds to the billing service through it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;
        private boolean autoServiceReconnection;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            this.autoServiceReconnection = true;
            return this;
        }

        /**
         * Nothing is checked here, unlike the library, whose build throws IllegalArgumentException
         * when no purchases-updated listener is set or pending one-time purchases are not enabled.
         */
        public BillingClient build() {
            Log.i(TAG, "build: pending one-time purchases " + (pendingPurchasesParams != null && pendingPurchasesParams.oneTimeProducts)
                    + ", auto service reconnection " + autoServiceReconnection);
            return new StandInBillingClient(listener);
        }
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);
}
