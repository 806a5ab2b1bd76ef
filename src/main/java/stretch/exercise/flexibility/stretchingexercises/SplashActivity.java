/*
 * Shows an animated full-screen splash and, 2.5 seconds later, opens ProUpdateActivity. Meanwhile
 * it copies subscription status from Google Play Billing into the "MyPrf2023_1" preferences, as
 * one boolean per id in SubsActivity.subscriptionIds. onCreate connects the billing client and,
 * once setup succeeds, queries owned "subs" purchases. The results go through processPurchases,
 * which checks signatures and acknowledges new purchases, and then each id's flag is rewritten
 * from the query. onPurchasesUpdated sends purchases reported to this listener through the same
 * processPurchases path.
 */
package stretch.exercise.flexibility.stretchingexercises;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;

import com.android.billingclient.api.QueryPurchasesParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class SplashActivity extends AppCompatActivity implements com.android.billingclient.api.PurchasesUpdatedListener
{
    private com.android.billingclient.api.BillingClient billingClient;
    private SharedPreferences.Editor getPrefsEditor(){
        SharedPreferences settings = getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        return editor;
    }
    /**
     * An IOException from the verifier counts as an invalid signature, so the purchase is treated
     * as not verified.
     */
    private boolean verifySignature(String signedData, String signature) {
        //<---BASE64 encoded--->
        String publicKeyBase64encoded = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        try {
            return security.PurchaseVerifier.verifyPurchase(publicKeyBase64encoded, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }

    public SharedPreferences getPrefs(){
        SharedPreferences settings = getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
        return settings;
    }
    /**
     * An id that was never stored reads as false.
     */
    public boolean isSubscribed(String pos)
    {
        boolean isSubscribed = getPrefs().getBoolean(pos, false);
        return isSubscribed;
    }

    /**
     * Only the first product id of each purchase is matched against the subscription ids, and
     * purchases with no match are skipped. Purchase states follow the billing library's constants:
     * 1 is purchased, 2 is pending and 0 is unspecified.
     */
    void processPurchases(List<com.android.billingclient.api.Purchase> purchases) {
        for (com.android.billingclient.api.Purchase purchase : purchases)
        {
            int index = SubsActivity.subscriptionIds.indexOf(purchase.getProducts().get(0));
            if (index > -1) {
                // purchase state 1: purchased
                if (purchase.getPurchaseState() == 1) {
                    if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
                        continue;
                    }
                    // An unacknowledged purchase is acknowledged first, and its flag is set only
                    // in the asynchronous callback. An already acknowledged purchase has its flag
                    // set at once if it was not already true.
                    if (purchase.isAcknowledged() == false) {
                        com.android.billingclient.api.AcknowledgePurchaseParams acknowledgePurchaseParams =
                                com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new com.android.billingclient.api.AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(com.android.billingclient.api.BillingResult billingResult) {
                                    // 0 is the library's OK response code; if acknowledgement
                                    // fails, the flag is not set on this path.
                                    if (billingResult.getResponseCode() == 0)
                                        setSubscribed(SubsActivity.subscriptionIds.get(index), true);

                                }
                            });
                    }
                        else {
                        if (isSubscribed(SubsActivity.subscriptionIds.get(index)) == false)
                            setSubscribed(SubsActivity.subscriptionIds.get(index), true);
                    }

                } else if (purchase.getPurchaseState() == 2) {
                    // pending purchases leave the stored state unchanged
                } else if (purchase.getPurchaseState() == 0) {
                    setSubscribed(SubsActivity.subscriptionIds.get(index), false);
                }
            }
        }
    }
    /**
     * commit writes synchronously, so a following isSubscribed read sees the new value.
     */
    public void setSubscribed(String pos, boolean val) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putBoolean(pos, val).commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ImageView fondo = findViewById(R.id.fondo);
        Animation scale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
        fondo.startAnimation(scale);
        View line = findViewById(R.id.line);
        scale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
        line.startAnimation(scale);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The task runs on the Timer's background thread after 2500 ms, whether or not billing has
        // answered.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent mainIntent = new Intent().setClass(
                        SplashActivity.this,
                        ProUpdateActivity.class);

                startActivity(mainIntent);
                finish();
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 2500);
        billingClient = com.android.billingclient.api.BillingClient
                .newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult)
            {
                // Only an OK setup (code 0) leads to a query. On any other result, and on
                // disconnect (which does nothing here), the stored flags keep their previous
                // values.
                if (billingResult.getResponseCode() == 0){
                    QueryPurchasesParams queryProductDetailsParams =
                            QueryPurchasesParams.newBuilder()
                                    .setProductType(
                                            "subs")
                                    .build();
                    billingClient.queryPurchasesAsync(queryProductDetailsParams,
                            new com.android.billingclient.api.PurchasesResponseListener() {
                                public void onQueryPurchasesResponse(
                                        @NonNull com.android.billingclient.api.BillingResult billingResult,
                                        @NonNull List<Purchase> purchases) {
                                    if(purchases.size() > 0){
                                        processPurchases(purchases);
                                    }
                                    // Collects the index of each subscription found, so the loop
                                    // below can clear the ones that are absent.
                                    ArrayList<Integer> items = new ArrayList<Integer>();
                                            if(purchases.size() > 0) {
                                            for (com.android.billingclient.api.Purchase purchase : purchases)
                                            {
                                                int index = SubsActivity.subscriptionIds.indexOf(purchase.getProducts().get(0));
                                                if (index > -1) {
                                                    items.add(Integer.valueOf(index));
                                                    // Overwrites the flag with "purchased and signature
                                                    // valid", independent of the acknowledgement started
                                                    // in processPurchases.
                                                    setSubscribed(SubsActivity.subscriptionIds.get(index),
                                                            purchase.getPurchaseState() == 1 && verifySignature(purchase.getOriginalJson(), purchase.getSignature()));
                                                }
                                            }
                                            // For example, with ids [a, b, c] and one verified
                                            // purchase of b: b is set true, and a and c are set
                                            // false here.
                                            for (int i = 0; i < SubsActivity.subscriptionIds.size(); i++) {
                                                if (items.indexOf(i) == -1)
                                                    setSubscribed(SubsActivity.subscriptionIds.get(i), false);
                                            }
                                        }else
                                        {
                                            // With no owned purchases, every subscription flag is
                                            // cleared.
                                            for ( String sub: SubsActivity.subscriptionIds)
                                            {
                                                setSubscribed(sub, false);
                                            }
                                        }


                                }
                            });

                }
            }
            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }
    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases)
    {
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            processPurchases(purchases);
        } else if (billingResult.getResponseCode() == 7) {
            // item already owned: reload the owned subscriptions
            QueryPurchasesParams queryProductDetailsParams =
                    QueryPurchasesParams.newBuilder()
                            .setProductType(
                                    "subs")
                            .build();
            // This re-query only runs processPurchases on the results; unlike the onCreate path,
            // it does not clear ids with no purchase.
            billingClient.queryPurchasesAsync(queryProductDetailsParams,
                    new com.android.billingclient.api.PurchasesResponseListener() {
                        public void onQueryPurchasesResponse(
                                @NonNull com.android.billingclient.api.BillingResult billingResult,
                                @NonNull List<Purchase> purchases) {
                            if(purchases.size() > 0) {
                                processPurchases(purchases);
                            }
                        }
                    });
        } else if (billingResult.getResponseCode() == 1) {
            // the user cancelled the purchase flow; nothing to do
        } else {
            // other error codes are ignored
        }
    }
}
