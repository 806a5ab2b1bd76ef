/*
 * Shows a full-screen splash while copying in-app purchase state from Google Play Billing into
 * boolean flags in the MyPrf2023_1 preferences, the same file MainActivity reads. The flags are
 * keyed by the product ids in SubsActivity.inAppProductIds. onCreate connects a BillingClient,
 * queries owned INAPP purchases and rewrites every product's flag from the result. Meanwhile a
 * timer launches MainActivity without waiting. applyPurchases verifies each purchase's signature,
 * acknowledges new ones and stores the flag, and it also runs from onPurchasesUpdated.
 */
package stretch.exercise.flexibility.stretchingexercises;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import security.PurchaseVerifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class ProUpdateActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Built and connected in onCreate. applyPurchases uses it to acknowledge purchases, so it must
     * exist before any purchase list is processed.
     */
    private BillingClient billingClient;

    /**
     * verifySig es validar el firm desde el cel del usuario y google play
     * NO SE PUEDE ELIMINAR PARA VALIDAR QUE LA TRANSACCION SEA DE GOOGLE Y NO USUARIOS MALICIOSOS
     *
     **/
    private boolean verifySig(String dataSigned, String sig) {
        // An IOException counts as a failed check, so a purchase that cannot be verified is never
        // marked as owned.
        try {
            return PurchaseVerifier.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", dataSigned, sig);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * prefsEditor and prefs both open the same MyPrf2023_1 file that MainActivity reads.
     */
    private SharedPreferences.Editor prefsEditor() {
        return getApplicationContext().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE).edit();
    }

    private SharedPreferences prefs() {
        return getApplicationContext().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    private boolean isPurchased(String appSku) {
        return prefs().getBoolean(appSku, false);
    }

    private void setPurchased(String appSku, boolean purchased) {
        // commit writes synchronously, so the flag is stored by the time this returns.
        prefsEditor().putBoolean(appSku, purchased).commit();
    }


    /**
     * Only purchases whose first entry in p.getProducts() appears in inAppProductIds are handled. index ties
     * each purchase to that list position.
     */
    void applyPurchases(List<Purchase> purchases) {
        for (Purchase p : purchases) {
            // index is final so the acknowledgement callback can still use it after the loop has
            // moved on.
            final int index = SubsActivity.inAppProductIds.indexOf(p.getProducts().get(0));
            if (index > -1) {
                if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // A purchase whose signature fails leaves its stored flag as it was.
                    if (verifySig(p.getOriginalJson(), p.getSignature())) {
                        // When p.isAcknowledged() is false, the flag is set only once acknowledgement returns
                        // OK. Otherwise it is set directly if not already stored.
                        if (!p.isAcknowledged()) {
                            // Acknowledge purchase and grant the item to the user
                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(p.getPurchaseToken())
                                            .build();
                            // Acknowledgement is asynchronous. If it does not return OK, the flag
                            // stays unset, and isAcknowledged stays false, so the next applied
                            // list tries again.
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        setPurchased(SubsActivity.inAppProductIds.get(index), true);
                                    }
                                }
                            });
                        } else if (!isPurchased(SubsActivity.inAppProductIds.get(index))) {
                            setPurchased(SubsActivity.inAppProductIds.get(index), true);
                        }
                    }
                } else if (p.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    // Pending purchases leave the stored flag unchanged.
                } else if (p.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    // An unspecified state clears the flag.
                    setPurchased(SubsActivity.inAppProductIds.get(index), false);
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Fullscreen hides the status bar for the splash.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Inicializar BillingClient y sincronizar las compras guardadas
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful setup runs the query. On a failed setup, or a disconnect, no
                // flags change.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build(),
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                                    // After applyPurchases, the loop below sets every listed
                                    // product's flag directly. The flag is true only for a
                                    // PURCHASED state with a valid signature, so a PENDING
                                    // purchase ends up false here. elements records which list
                                    // positions appeared.
                                    if (list.size() > 0) {
                                        applyPurchases(list);
                                    }
                                    ArrayList<Integer> elements = new ArrayList<>();
                                    if (list.size() > 0) {
                                        for (Purchase p : list) {
                                            int id = SubsActivity.inAppProductIds.indexOf(p.getProducts().get(0));
                                            if (id > -1) {
                                                elements.add(id);
                                                boolean purchased = p.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                                        && verifySig(p.getOriginalJson(), p.getSignature());
                                                setPurchased(SubsActivity.inAppProductIds.get(id), purchased);
                                            }
                                        }
                                        // Any product id missing from the result is cleared.
                                        // Example: with three product ids and one verified
                                        // purchase of the second, the flags end as false, true,
                                        // false.
                                        for (int i = 0; i < SubsActivity.inAppProductIds.size(); i++) {
                                            if (elements.indexOf(i) == -1) {
                                                setPurchased(SubsActivity.inAppProductIds.get(i), false);
                                            }
                                        }
                                    } else {
                                        // An empty result clears every product's flag.
                                        for (String sku : SubsActivity.inAppProductIds) {
                                            setPurchased(sku, false);
                                        }
                                    }
                                }
                            });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // no-op
            }
        });

        // Abrir MainActivity sin esperar
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent().setClass(ProUpdateActivity.this, MainActivity.class);
                startActivity(intent);
                // finish removes the splash, so back from MainActivity does not return to it.
                finish();
            }
        };
        Timer opening = new Timer();
        // A zero delay runs the task at once on the timer's thread. MainActivity therefore starts
        // while the billing query may still be pending, and flags written later are only read by
        // MainActivity's next onCreate.
        opening.schedule(task, 0L);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        // An OK response with a list applies it. ITEM_ALREADY_OWNED queries owned INAPP purchases
        // and applies them. Any other code, such as a user cancel, changes nothing.
        if (responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            applyPurchases(list);
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Restore existing in-app purchases so entitlements persist locally.
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(),
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                            if (list.size() > 0) {
                                applyPurchases(list);
                            }
                        }
                    }
            );
        }
    }


}
