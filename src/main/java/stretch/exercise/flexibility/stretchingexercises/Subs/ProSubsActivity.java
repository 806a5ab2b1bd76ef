/*
 * Shows a paywall screen with three subscription plans, a one-time pro purchase and a muted
 * looping background video. On creation it opens billing connections and queries owned purchases.
 * From those it rewrites a boolean ownership flag per product id in one private preferences file.
 * It also queries product details to fill the price labels and the static price fields. Tapping a
 * plan starts a billing flow for that product, and results return through onPurchasesUpdated. That
 * path verifies signatures, acknowledges new purchases, stores the flag and restarts the app at
 * SplashActivity.
 */
package stretch.exercise.flexibility.stretchingexercises.Subs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import security.PurchaseVerifier;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.SplashActivity;

/**
 * Registers itself as the PurchasesUpdatedListener of every billing client it builds, so purchase
 * results from both the subscription and the in-app client arrive in the same onPurchasesUpdated.
 */
public class ProSubsActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Filled from the product-details responses and null until one succeeds; being static, the
     * last fetched value outlives this activity instance.
     */
    public static String monthlyPrice;
    public static String biyearlyPrice;
    public static String yearlyPrice;
    public static String proPrice;
    /**
     * Order matters: the purchase handlers and the ownership query map a purchase to its flag by
     * index in this list, and the query clears every index missing from the result.
     */
    public static final ArrayList<String> subsSkus = new ArrayList<String>() {
        {
            add("sub_monthly");
            add("sub_biyearly");
            add("sub_yearly");
        }
    };
    /**
     * These ids are both the product passed to the billing flow and the preference key checked
     * before a purchase is offered.
     */
    public static String monthlySku = "sub_monthly";
    public static String biyearlySku = "sub_biyearly";
    public static String yearlySku = "sub_yearly";
    public static String proSku = "app.pro";
    /**
     * Indexed like subsSkus; only app.pro has a button and price label, but the ownership query
     * rewrites the flags of all three ids.
     */
    public static ArrayList<String> inAppSkus = new ArrayList<String>() {
        {add("app.pro");add("app.proo");add("app.prooo");}};
    /**
     * Anonymous callbacks read this field when they run, not when they are created, so they act on
     * whichever client it holds at that moment; several places in this class assign a new client
     * to it.
     */
    private BillingClient subscriptionClient;
    LinearLayout monthlyLayout;
    LinearLayout biyearlyLayout;
    LinearLayout yearlyLayout;
    TextView monthlyPriceView;
    TextView biyearlyPriceView;
    TextView yearlyPriceView;
    ImageView closeButton;
    ScalableVideoView videoView;
    LinearLayout proButton;
    TextView proPriceView;
    /**
     * Separate client for one-time products, with this activity as its listener.
     */
    private BillingClient inAppClient;

    /**
     * Editor on the activity's own handle to the preferences file; setSubscribed writes through
     * it.
     */
    private SharedPreferences.Editor getPrefsEditor() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE).edit();
    }

    /**
     * Same named file opened through the application context, so flags written here are visible to
     * getPrefs and vice versa.
     */
    private SharedPreferences.Editor getAppPrefsEditor() {
        return getApplicationContext().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE).edit();
    }

    private SharedPreferences getAppPrefs() {
        return getApplicationContext().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * A key never written reads as false, so an unrecorded product counts as not owned.
     */
    private boolean isAppFlagSet(String str) {
        return getAppPrefs().getBoolean(str, false);
    }

    /**
     * Fetches details for one subscription id and opens the purchase UI with the first result; the
     * outcome arrives later in onPurchasesUpdated. If the feature check fails, the query fails or
     * no details come back, nothing happens and no message is shown.
     */
    private void launchSubscriptionPurchase(String str) {
        List<String> list = new ArrayList<>();
        list.add(str);
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        paramsBuilder.setSkusList(list).setType("subs");

        // Response code 0 is the billing library's OK code; only then is the details query sent.
        if (subscriptionClient.isFeatureSupported("subscriptions").getResponseCode() == 0) {
            subscriptionClient.querySkuDetailsAsync(paramsBuilder.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    BillingFlowParams flowParams;
                    // An empty or null details list means the id is unknown to the store, so no
                    // flow is launched.
                    if (billingResult.getResponseCode() == 0 && list != null && list.size() > 0) {
                        flowParams = BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build();
                        subscriptionClient.launchBillingFlow(ProSubsActivity.this, flowParams);
                    }
                }
            });
        }
    }

    /**
     * Same lookup-then-launch sequence as launchSubscriptionPurchase, for the in-app product type
     * and without the feature check.
     */
    private void launchInAppPurchase(String str) {
        List<String> list = new ArrayList<>();
        list.add(str);
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        paramsBuilder.setSkusList(list).setType("inapp");
        inAppClient.querySkuDetailsAsync(paramsBuilder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                BillingFlowParams flowParams;
                if (billingResult.getResponseCode() == 0 && list != null && list.size() > 0) {
                    flowParams = BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build();
                    inAppClient.launchBillingFlow(ProSubsActivity.this, flowParams);
                }
            }
        });
    }

    private void setAppFlag(String str, boolean z) {
        // commit writes synchronously, so the flag is on disk before the code that follows, such
        // as a restart of the app.
        getAppPrefsEditor().putBoolean(str, z).commit();
    }

    // Checks the purchase data against its signature with the app's public key.
    private boolean verifySignature(String str, String str2) {
        try {
            // The key string, the purchase JSON and its signature go to PurchaseVerifier; an
            // IOException from it counts as a failed check, so the purchase is not recorded.
            return PurchaseVerifier.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", str, str2);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Activity-context handle to the same file getAppPrefs opens.
     */
    public SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }


    public boolean isSubscribed(String str) {
        // Reads flags written by setSubscribed; an unknown id reads as false.
        return getPrefs().getBoolean(str, false);
    }


    // Purchase state 1 is purchased, 2 is pending, 0 is unspecified.
    void handleSubscriptionPurchases(List<Purchase> list) {
        // Each purchase is matched by its first product id only; ids outside subsSkus are skipped.
        for (Purchase purchase : list) {
            ArrayList<String> arrayList = subsSkus;
            int indexOf = arrayList.indexOf(purchase.getProducts().get(0));
            if (indexOf <= -1) {
                continue;
            } else if (purchase.getPurchaseState() == 1) {
                // A purchased item whose signature fails verification leaves its stored flag
                // unchanged.
                if (verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
                    // An unacknowledged purchase is acknowledged first, and only on a successful
                    // acknowledgement is the flag set and the app restarted. An already
                    // acknowledged purchase just gets its flag set if it is missing, with no
                    // restart.
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        subscriptionClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                if (billingResult.getResponseCode() == 0) {
                                    // indexOf is captured by the callback; for example a purchase
                                    // of sub_biyearly gives index 1 and the key "sub_biyearly".
                                    setSubscribed(subsSkus.get(indexOf), true);
                                    Intent intent = new Intent(ProSubsActivity.this, SplashActivity.class);
                                    // CLEAR_TOP with NEW_TASK starts SplashActivity fresh so it
                                    // rereads the updated flags.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ProSubsActivity.this.finish();
                                    ProSubsActivity.this.startActivity(intent);
                                }
                            }
                        });
                    } else if (!isSubscribed(arrayList.get(indexOf))) {
                        setSubscribed(arrayList.get(indexOf), true);
                    }
                }
            } else if (purchase.getPurchaseState() == 2) {
            } else {
                // Pending purchases (state 2) change nothing; only the unspecified state 0 clears
                // the flag.
                if (purchase.getPurchaseState() != 1) {
                    if (purchase.getPurchaseState() == 0) {
                        setSubscribed(arrayList.get(indexOf), false);
                    }
                } else {
                    Intent intent = new Intent(this, SplashActivity.class);
                }
            }
        }
    }

    /**
     * In-app counterpart of handleSubscriptionPurchases: the same match, verify, acknowledge and
     * restart steps, using inAppClient and setAppFlag.
     */
    void handleInAppPurchases(List<Purchase> list) {
        for (Purchase purchase : list) {
            // An in-app purchase is matched against inAppSkus by its first product id.
            int indexOf = inAppSkus.indexOf(purchase.getProducts().get(0));
            if (indexOf > -1) {
                if (purchase.getPurchaseState() == 1) {
                    if (verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
                        if (!purchase.isAcknowledged()) {
                            AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                            inAppClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                    if (billingResult.getResponseCode() == 0) {
                                        setAppFlag(inAppSkus.get(indexOf), true);
                                        Intent intent = new Intent(ProSubsActivity.this, SplashActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        finish();
                                        startActivity(intent);
                                    }
                                }
                            });
                        } else if (!isAppFlagSet(inAppSkus.get(indexOf))) {
                            setAppFlag(inAppSkus.get(indexOf), true);
                        }
                    }
                } else if (purchase.getPurchaseState() == 1) {
                    startActivity(new Intent(getApplicationContext(), SplashActivity.class));
                } else if (purchase.getPurchaseState() != 2 && purchase.getPurchaseState() == 0) {
                    setAppFlag(inAppSkus.get(indexOf), false);
                }
            }
        }
    }
    public void setSubscribed(String str, boolean z) {
        // Writes synchronously to the same file that isSubscribed reads.
        getPrefsEditor().putBoolean(str, z).commit();
    }


    @Override
    public void onBackPressed() {

        // Only finishes the screen, without calling super; the close button routes here too.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subs);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        videoView = (ScalableVideoView) findViewById(R.id.video_view);
        try {
            // The video is prepared asynchronously and started only in the prepared callback,
            // muted and looping.
            videoView.setRawData(R.raw.video);
            videoView.setVolume(0.0f, 0.0f);
            videoView.setLooping(true);
            videoView.prepareAsync(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    videoView.start();
                }
            });
        } catch (IOException unused) {
        }
        closeButton = (ImageView) findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Built here and declared final so the price callbacks can still build their queries after
        // their connections finish.
        final SkuDetailsParams.Builder subsParamsBuilder = SkuDetailsParams.newBuilder();
        subsParamsBuilder.setSkusList(subsSkus).setType("subs");
        final SkuDetailsParams.Builder inAppParamsBuilder = SkuDetailsParams.newBuilder();
        inAppParamsBuilder.setSkusList(inAppSkus).setType("inapp");
        monthlyPriceView = (TextView) findViewById(R.id.id_price_montly);
        biyearlyPriceView = (TextView) findViewById(R.id.id_price_biyearly);
        yearlyPriceView = (TextView) findViewById(R.id.id_price_yearly);
        // The first subscription client is used only to check which subscriptions are owned.
        subscriptionClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        subscriptionClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    // The ownership result rewrites every subscription flag, so a flag stored
                    // earlier can be cleared here.
                    subscriptionClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                            ArrayList foundIndexes;
                            // The handler runs first so unacknowledged purchases get acknowledged.
                            // The loop below then overwrites each listed flag with
                            // purchased-and-verified, whether or not the acknowledgement has
                            // finished.
                            if (list.size() > 0) {
                                handleSubscriptionPurchases(list);
                            }
                            foundIndexes = new ArrayList();
                            if (list.size() > 0) {
                                for (Purchase next : list) {
                                    ArrayList<String> skus = subsSkus;
                                    int indexOf = skus.indexOf(next.getProducts().get(0));
                                    if (indexOf > -1) {
                                        foundIndexes.add(Integer.valueOf(indexOf));
                                        // Example: a result holding only a verified, purchased
                                        // sub_yearly gives foundIndexes [2] and sets sub_yearly
                                        // true; the following loop then clears sub_monthly and
                                        // sub_biyearly.
                                        setSubscribed(skus.get(indexOf), next.getPurchaseState() == 1 && verifySignature(next.getOriginalJson(), next.getSignature()));
                                    }
                                }
                                // Subscriptions missing from the result are marked as not owned.
                                for (int i = 0; i < subsSkus.size(); i++) {
                                    if (foundIndexes.indexOf(Integer.valueOf(i)) == -1) {
                                        setSubscribed(subsSkus.get(i), false);
                                    }
                                }
                                return;
                            }
                            // An empty result clears every subscription flag.
                            for (String str : subsSkus) {
                                setSubscribed(str, false);
                            }
                        }
                    });
                }
            }

            // No reconnection is attempted here; the plan buttons build a fresh client on tap when
            // isReady reports false.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        // Mirrors the subscription ownership check for one-time products, rewriting the in-app
        // flags through setAppFlag.
        inAppClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        inAppClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    inAppClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                            ArrayList foundIndexes;
                            if (list.size() > 0) {
                                handleInAppPurchases(list);
                            }
                            foundIndexes = new ArrayList();
                            if (list.size() > 0) {
                                for (Purchase next : list) {
                                    int indexOf = inAppSkus.indexOf(next.getProducts().get(0));
                                    if (indexOf > -1) {
                                        foundIndexes.add(Integer.valueOf(indexOf));
                                        // Same rule as for subscriptions: owned means purchased
                                        // and verified, and any id absent from the result is
                                        // cleared below.
                                        setAppFlag(inAppSkus.get(indexOf), next.getPurchaseState() == 1 && verifySignature(next.getOriginalJson(), next.getSignature()));
                                    }
                                }
                                for (int i = 0; i < inAppSkus.size(); i++) {
                                    if (foundIndexes.indexOf(Integer.valueOf(i)) == -1) {
                                        setAppFlag(inAppSkus.get(i), false);
                                    }
                                }
                                return;
                            }
                            // With no in-app purchases returned, all three in-app flags are
                            // cleared.
                            for (String sku : inAppSkus) {
                                setAppFlag(sku, false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        monthlyLayout = (LinearLayout) findViewById(R.id.monthly);
        monthlyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check uses the stored flag, so it reflects the last ownership query or
                // purchase rather than a live lookup.
                if (isSubscribed(monthlySku)) {
                    Toast.makeText(getApplicationContext(), "Is Already Subscribed Monthly", Toast.LENGTH_SHORT).show();
                } else if (subscriptionClient.isReady()) {
                    launchSubscriptionPurchase(monthlySku);
                } else {
                    // If the client is not ready, a new client replaces the field and the purchase
                    // starts once its connection succeeds; if setup fails, the tap does nothing.
                    subscriptionClient = BillingClient.newBuilder(ProSubsActivity.this).enablePendingPurchases().setListener(ProSubsActivity.this).build();
                    subscriptionClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            if (billingResult.getResponseCode() == 0) {
                                launchSubscriptionPurchase(monthlySku);
                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected() {
                        }
                    });
                }
            }
        });
        biyearlyLayout = (LinearLayout) findViewById(R.id.biyearly);
        biyearlyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same sequence as the monthly plan: stored-flag check, then either a direct
                // launch or a reconnect followed by the launch.
                if (isSubscribed(biyearlySku)) {
                    Toast.makeText(getApplicationContext(), "Is Already Subscribed Biyearly", Toast.LENGTH_SHORT).show();
                } else if (subscriptionClient.isReady()) {
                    launchSubscriptionPurchase(biyearlySku);
                } else {
                    subscriptionClient = BillingClient.newBuilder(ProSubsActivity.this).enablePendingPurchases().setListener(ProSubsActivity.this).build();
                    subscriptionClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            if (billingResult.getResponseCode() == 0) {
                                launchSubscriptionPurchase(biyearlySku);
                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected() {
                        }
                    });
                }
            }
        });
        // Same sequence as the monthly plan, for the yearly id.
        yearlyLayout = (LinearLayout) findViewById(R.id.yearly);
        yearlyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSubscribed(yearlySku)) {
                    Toast.makeText(getApplicationContext(), "Is Already Subscribed Yearly", Toast.LENGTH_SHORT).show();
                } else if (subscriptionClient.isReady()) {
                    launchSubscriptionPurchase(yearlySku);
                } else {
                    subscriptionClient = BillingClient.newBuilder(ProSubsActivity.this).enablePendingPurchases().setListener(ProSubsActivity.this).build();
                    subscriptionClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            if (billingResult.getResponseCode() == 0) {
                                launchSubscriptionPurchase(yearlySku);
                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected() {
                        }
                    });
                }
            }
        });
        proButton = (LinearLayout) findViewById(R.id.buttonPro);
        proButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the pro flag is already set, a tap does nothing and shows no message.
                if (!isAppFlagSet(proSku)) {
                    if (inAppClient.isReady()) {
                        launchInAppPurchase(proSku);
                    } else {
                        // The rebuilt in-app client replaces the field, and the purchase starts
                        // only after a successful connection.
                        inAppClient = BillingClient.newBuilder(ProSubsActivity.this).enablePendingPurchases().setListener(ProSubsActivity.this).build();
                        inAppClient.startConnection(new BillingClientStateListener() {
                            @Override
                            public void onBillingSetupFinished(BillingResult billingResult) {
                                if (billingResult.getResponseCode() == 0) {
                                    launchInAppPurchase(proSku);
                                }
                            }

                            @Override
                            public void onBillingServiceDisconnected() {
                            }
                        });
                    }
                }
            }
        });
        // Another subscription client replaces the field; its connection only fetches prices for
        // the three plan ids.
        subscriptionClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        subscriptionClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    subscriptionClient.querySkuDetailsAsync(subsParamsBuilder.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                            // Each result is matched by id, and ids not in the switch are ignored;
                            // each label keeps its layout text until a response arrives.
                            if (billingResult.getResponseCode() == 0 && list != null) {
                                for (SkuDetails skuDetails : list) {
                                    String sku = skuDetails.getSku();
                                    // getPrice returns a display string already formatted with
                                    // currency, so it is shown as is.
                                    String price = skuDetails.getPrice();
                                    switch (sku) {
                                        case "sub_yearly":
                                            yearlyPrice = price;
                                            yearlyPriceView.setText(price);
                                            break;
                                        case "sub_monthly":
                                            monthlyPrice = price;
                                            monthlyPriceView.setText(price);
                                            break;
                                        case "sub_biyearly":
                                            biyearlyPrice = price;
                                            biyearlyPriceView.setText(price);
                                            break;
                                    }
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
        proPriceView = (TextView) findViewById(R.id.id_price_pro);
        // Another in-app client replaces the field to fetch the price of app.pro; the other in-app
        // ids are queried but not shown.
        inAppClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        inAppClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    inAppClient.querySkuDetailsAsync(inAppParamsBuilder.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                            if (billingResult.getResponseCode() == 0 && list != null) {
                                for (SkuDetails skuDetails : list) {
                                    String sku = skuDetails.getSku();
                                    String price = skuDetails.getPrice();
                                    // Only app.pro updates the label and proPrice.
                                    if (sku.equals("app.pro")) {
                                        proPrice = price;
                                        proPriceView.setText(price);
                                    }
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
    protected void onDestroy() {
        // Ends only the client held in subscriptionClient at this moment; the null check covers a
        // destroy before onCreate assigned it.
        super.onDestroy();
        BillingClient billingClient = subscriptionClient;
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    // Response code 7 means the item is already owned, so owned subscriptions are queried again.
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Every successful result goes to the subscription handler, which acts only on ids found
        // in subsSkus.
        if (billingResult.getResponseCode() == 0 && list != null) {
            handleSubscriptionPurchases(list);
        } else if (billingResult.getResponseCode() == 7) {
            subscriptionClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    // The result code of this query is not checked; any returned purchases are
                    // handled.
                    if (list.size() > 0) {
                        handleSubscriptionPurchases(list);
                    }
                }
            });
        } else {
            // Any other code, such as a user cancellation, leaves the stored flags and the screen
            // unchanged.
            billingResult.getResponseCode();
        }
    }
}
