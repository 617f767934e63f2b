// Stand-in for Google Play Billing's ProductDetailsResponseListener: told the product details found for a query.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
