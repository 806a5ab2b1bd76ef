// Stand-in for Play Billing's PurchasesUpdatedListener (the listener a BillingClient hands purchase-flow results to).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
