// Stand-in for Play Billing's SkuDetailsResponseListener (the answer to querySkuDetailsAsync).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
