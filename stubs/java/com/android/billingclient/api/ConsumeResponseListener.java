// Stand-in for Google Play Billing's ConsumeResponseListener: told the outcome of consuming a purchase, with its token.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
