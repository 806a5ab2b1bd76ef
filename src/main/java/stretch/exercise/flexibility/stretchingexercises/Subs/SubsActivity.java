/*
 * Shows a purchase screen with a looping muted background video, three subscription plan buttons
 * and one one-time product button, and stores one boolean per product id in the "MyPrf2023_1"
 * preferences file. Two Play Billing clients are used, one for subscriptions and one for in-app
 * products. In onCreate each is connected twice: once to restore ownership flags through
 * queryPurchasesAsync, and once to fetch display prices. Tapping a plan checks the stored flag,
 * then queries that product's details and opens the Play purchase sheet, reconnecting first when
 * the client is not ready. Results arrive in onPurchasesUpdated, which hands each purchase list to
 * both handleSubscriptionPurchases and handleInAppPurchases; these verify the signature,
 * acknowledge new purchases, write the flag and, after a successful acknowledgement, restart the
 * app at SplashActivity.
 */
package stretch.exercise.flexibility.stretchingexercises.Subs;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.yqritc.scalablevideoview.ScalableVideoView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import security.PurchaseVerifier;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.SplashActivity;

/**
 * Every BillingClient built in this class registers the activity itself as its purchase listener,
 * so results from both the subscription client and the in-app client arrive in the single
 * onPurchasesUpdated method. The handlers then tell subscription ids from in-app ids by looking
 * each one up in the two id lists.
 */
public class SubsActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Background video for the screen. It is prepared asynchronously in onCreate and started only
     * from the onPrepared callback.
     */
    ScalableVideoView videoView;

    /**
     * Close icon; its click goes through onBackPressed, which simply finishes the activity.
     */
    ImageView closeButton;

    //monthly biyearly yearly options
    LinearLayout monthlyLayout;
    /**
     * Like monthlyLayout, each of these rows gets a click listener in onCreate that starts the
     * purchase flow for one subscription id.
     */
    LinearLayout biyearlyLayout;
    LinearLayout yearlyLayout;

    /**
     * Price labels filled by the subscription SkuDetails query in onCreate. They are looked up
     * before that query starts, and they keep the layout's own text until Play answers.
     */
    TextView monthlyPriceView;
    TextView biyearlyPriceView;
    TextView yearlyPriceView;

    /**
     * Button row for the one-time product proSku. Its click does nothing at all once that
     * product's flag is stored as true.
     */
    LinearLayout proLayout;

    /**
     * Label for the one-time product price. It is assigned just before the in-app price connection
     * starts, so the asynchronous price callback always finds it set.
     */
    TextView proPriceView;


    /**
     * Client for subscription queries and purchase flows. onCreate and the plan click handlers
     * replace it with a freshly built client, so the field always refers to the newest client.
     * onDestroy ends the connection of whichever client it holds at that point.
     */
    private BillingClient subsBillingClient;
    /**
     * Client for one-time products. It is also replaced in onCreate and in the pro click handler
     * whenever it is not ready.
     */
    private BillingClient inAppBillingClient;



    /**
     * Last formatted price Play returned for sub_monthly. Like the other price strings below, it
     * is static, so the value outlives this activity instance, and it stays null until a price
     * query succeeds.
     */
    public static String monthlyPrice;

    public static String biyearlyPrice;

    public static String yearlyPrice;

    public static String proPrice;




    /**
     * The position of each id in this list is how purchases are mapped back to flags. handlers
     * take the first product id of a Purchase and call indexOf on it; -1 means the purchase is not
     * a subscription and is skipped. The strings double as preference keys. For example, a
     * verified purchase of sub_biyearly gives index 1, and the key "sub_biyearly" is set to true.
     */
    public static final ArrayList<String> subscriptionSkus = new ArrayList<String>() {{
        add("sub_monthly");
        add("sub_biyearly");
        add("sub_yearly");
    }};

    /**
     * Mutable copies of the three list entries, used by the click handlers and by isSubscribed.
     * Flags are written under the list strings and read back under these fields, so both must keep
     * the same text.
     */
    public static String monthlySku = "sub_monthly";
    public static String biyearlySku = "sub_biyearly";
    public static String yearlySku = "sub_yearly";








    /**
     * Same text as the first entry of inAppSkus and as the "app.pro" case in the in-app price
     * switch. All three uses must match for the pro button, its price and its flag to line up.
     */
    public static String proSku = "app.pro";
    /**
     * Each of these statics gets its value once, when the class loads, from the value monthlySku
     * has at that moment. Assigning a new value to monthlySku later leaves all of them unchanged.
     */
    public static String a0 = monthlySku, adFreeKey1 = monthlySku, basicSubKey = monthlySku, entryVipPurchase = monthlySku, exerciseTitle4 = monthlySku, FIRST_PLAN_KEY = monthlySku, FIRST_SUBSCRIPTION_KEY = monthlySku, FIRST_SUBSCRIPTION_PREF = monthlySku, firstOptionKey = monthlySku, firstPlanKey = monthlySku, firstPremiumProductId = monthlySku, firstProductId = monthlySku, firstProductKey = monthlySku, firstPurchaseFlag = monthlySku, firstPurchaseKey = monthlySku, firstSubKey = monthlySku, firstSubscription = monthlySku, firstSubscriptionId = monthlySku, firstSubscriptionKey = monthlySku, firstSubscriptionSku = monthlySku, firstSubsKey = monthlySku, flagKeyA = monthlySku, flagMonthly = monthlySku, flagSubscriptionA = monthlySku, KEY_REMOVER = monthlySku, KEY_SUBSCRIPTION_FIRST = monthlySku, monthlyFlag = monthlySku, MonthlySubscription = monthlySku, OneTime = monthlySku, optionOne = monthlySku, plan5Key = monthlySku, PREF_PREMIUM1 = monthlySku, PREF_SUBSCRIPTION_1 = monthlySku, prefSubA = monthlySku, PREMIUM_PREF_KEY = monthlySku, premiumKey1 = monthlySku, premiumKeyA = monthlySku, primarySubKey = monthlySku, primarySubscriptionKey = monthlySku, PRODUCT_KEY_1 = monthlySku, productId1 = monthlySku, productKey1 = monthlySku, purchaseFlag1 = monthlySku, purchaseFlagA = monthlySku, purchaseId1 = monthlySku, purchaseKey1 = monthlySku, REMOVE_ADS_12_SKU = monthlySku, SUB_ADFREE_1 = monthlySku, SUB_ADS_PLANES = monthlySku, SUB_KEY_1 = monthlySku, subKeyA = monthlySku, subMKey = monthlySku, SUBS_KEY_FIRST = monthlySku, subscribedPref1 = monthlySku, SUBSCRIPTION_1 = monthlySku, SUBSCRIPTION_FLAG_A = monthlySku, subscriptionFlag1 = monthlySku, subscriptionFlagA = monthlySku, subscriptionKey1 = monthlySku, subscriptionKeyA = monthlySku, subscriptionKeyMonthly = monthlySku, subsFlagA = monthlySku, subsKey1 = monthlySku, subsKeyA = monthlySku, subsPrefA = monthlySku, subsPrefKey = monthlySku, subsPrefKey1 = monthlySku, totalSubscriptionKey = monthlySku, weeklySubsKey = monthlySku, xSubKey = monthlySku;
    /**
     * Initialised once from biyearlySku at class load. Later changes to biyearlySku are not
     * reflected here.
     */
    public static String adFreeKey2 = biyearlySku, b0 = biyearlySku, exerciseTitle5 = biyearlySku, flagKeyB = biyearlySku, flagSubscriptionB = biyearlySku, flagYearly = biyearlySku, KEY_ANUAL = biyearlySku, KEY_SUBSCRIPTION_SECOND = biyearlySku, monthlySubsKey = biyearlySku, optionTwo = biyearlySku, partialSubscriptionKey = biyearlySku, PLUS_PREF_KEY = biyearlySku, PREF_PREMIUM2 = biyearlySku, PREF_SUBSCRIPTION_2 = biyearlySku, prefSubB = biyearlySku, premiumKey2 = biyearlySku, premiumKeyB = biyearlySku, PRODUCT_KEY_2 = biyearlySku, productId2 = biyearlySku, productKey2 = biyearlySku, purchaseFlag2 = biyearlySku, purchaseFlagB = biyearlySku, purchaseId2 = biyearlySku, purchaseKey2 = biyearlySku, REMOVE_ADS_03_SKU = biyearlySku, SECOND_PLAN_KEY = biyearlySku, SECOND_SUBSCRIPTION_KEY = biyearlySku, SECOND_SUBSCRIPTION_PREF = biyearlySku, secondarySubKey = biyearlySku, secondarySubscriptionKey = biyearlySku, secondOptionKey = biyearlySku, secondPlanKey = biyearlySku, secondPremiumProductId = biyearlySku, secondProductId = biyearlySku, secondProductKey = biyearlySku, secondPurchaseFlag = biyearlySku, secondPurchaseId = biyearlySku, secondPurchaseKey = biyearlySku, secondSubKey = biyearlySku, secondSubscription = biyearlySku, secondSubscriptionId = biyearlySku, secondSubscriptionKey = biyearlySku, secondSubscriptionSku = biyearlySku, secondSubsKey = biyearlySku, standardSubKey = biyearlySku, SUB_ADFREE_2 = biyearlySku, SUB_KEY_2 = biyearlySku, SUB_PREMIUM_PLANES = biyearlySku, subAKey = biyearlySku, subKeyB = biyearlySku, Subs = biyearlySku, SUBS_KEY_SECOND = biyearlySku, subscribedKey = biyearlySku, subscribedPref2 = biyearlySku, SUBSCRIPTION_2 = biyearlySku, SUBSCRIPTION_FLAG_B = biyearlySku, subscriptionFlag2 = biyearlySku, subscriptionFlagB = biyearlySku, subscriptionKey2 = biyearlySku, subscriptionKeyAlt = biyearlySku, subscriptionKeyB = biyearlySku, subscriptionKeyYearly = biyearlySku, subsFlagB = biyearlySku, subsKey2 = biyearlySku, subsKeyB = biyearlySku, subsPrefB = biyearlySku, subsPrefKey2 = biyearlySku, subsPrefKeyAlt = biyearlySku, vipPurchase = biyearlySku, xtSubKey = biyearlySku, yearlyFlag = biyearlySku, YearlySubscription = biyearlySku;
    /**
     * Initialised once from yearlySku at class load. Later changes to yearlySku are not reflected
     * here.
     */
    public static String adFreeKey3 = yearlySku, annualFlag = yearlySku, c0 = yearlySku, eliteVipPurchase = yearlySku, exerciseTitle6 = yearlySku, flagKeyC = yearlySku, flagLifetime = yearlySku, flagSubscriptionC = yearlySku, KEY_PERMANENT = yearlySku, KEY_SUBSCRIPTION_THIRD = yearlySku, lifetimeFlag = yearlySku, LifetimeSubscription = yearlySku, oneTimeKey = yearlySku, optionThree = yearlySku, passSubscriptionKey = yearlySku, Plans = yearlySku, PREF_PREMIUM3 = yearlySku, PREF_SUBSCRIPTION_3 = yearlySku, prefSubC = yearlySku, premiumKey3 = yearlySku, premiumKeyC = yearlySku, premiumSubKey = yearlySku, PRO_PREF_KEY = yearlySku, PRODUCT_KEY_3 = yearlySku, productId3 = yearlySku, productKey3 = yearlySku, purchaseFlag3 = yearlySku, purchaseFlagC = yearlySku, purchaseId3 = yearlySku, purchaseKey3 = yearlySku, REMOVE_ADS_SKU = yearlySku, SUB_ADFREE_3 = yearlySku, SUB_ANO_PREMIUM = yearlySku, SUB_KEY_3 = yearlySku, subCKey = yearlySku, subKeyC = yearlySku, SUBS_KEY_THIRD = yearlySku, subscribedPref3 = yearlySku, SUBSCRIPTION_3 = yearlySku, SUBSCRIPTION_FLAG_C = yearlySku, subscriptionFlag3 = yearlySku, subscriptionFlagC = yearlySku, subscriptionKey3 = yearlySku, subscriptionKeyC = yearlySku, subscriptionKeyExtra = yearlySku, subscriptionKeyLifetime = yearlySku, subsFlagC = yearlySku, subsKey3 = yearlySku, subsKeyC = yearlySku, subsPrefC = yearlySku, subsPrefKey3 = yearlySku, subsPrefKeyExtra = yearlySku, tertiarySubKey = yearlySku, tertiarySubscriptionKey = yearlySku, THIRD_PLAN_KEY = yearlySku, THIRD_SUBSCRIPTION_KEY = yearlySku, THIRD_SUBSCRIPTION_PREF = yearlySku, thirdOptionKey = yearlySku, thirdPlanKey = yearlySku, thirdPremiumProductId = yearlySku, thirdProductId = yearlySku, thirdProductKey = yearlySku, thirdPurchaseFlag = yearlySku, thirdPurchaseId = yearlySku, thirdPurchaseKey = yearlySku, thirdSubKey = yearlySku, thirdSubscription = yearlySku, thirdSubscriptionId = yearlySku, thirdSubscriptionKey = yearlySku, thirdSubscriptionSku = yearlySku, thirdSubsKey = yearlySku, xSubMasKey = yearlySku, yearlySubsKey = yearlySku;
    /**
     * Initialised once from proSku at class load, so every name here holds the one-time product id
     * string.
     */
    public static String accessKey = proSku, adFreeFlag = proSku, adFreeFlagKey = proSku, adFreeKey = proSku, AdsRemoved = proSku, adsRemovedKey = proSku, bannerHide = proSku, exerciseTitle10 = proSku, extraFlagKey = proSku, extraPlanKey = proSku, extraSubscriptionKey = proSku, featureProductId = proSku, featureUnlockFlag = proSku, featureUnlockKey = proSku, flagKey = proSku, flagPurchase = proSku, flagPurchased = proSku, flagRemoveAds = proSku, FOURTH_SUBSCRIPTION_KEY = proSku, fourthPlanKey = proSku, fourthPurchaseKey = proSku, fourthSubscriptionKey = proSku, fourthSubsKey = proSku, g0 = proSku, inAppProduct = proSku, KEY_AD_FREE = proSku, KEY_SUB_ENDED = proSku, lifetimeProductId = proSku, NoAds = proSku, noAdsKey = proSku, noBannerKey = proSku, offerKey = proSku, otherPlanKey = proSku, otherSubscriptionKey = proSku, PREF_PURCHASE = proSku, PREF_SUBSCRIPTION_FLAG = proSku, prefPurchaseG = proSku, PREMIUM_FLAG_KEY = proSku, PREMIUM_KEY = proSku, premiumFlag = proSku, premiumFlagKey = proSku, premiumKey = proSku, privSubKey = proSku, productId = proSku, productKey = proSku, productPurchaseKey = proSku, productSku = proSku, proKey = proSku, proProductId = proSku, PURCHASE_1 = proSku, PURCHASE_FLAG = proSku, PURCHASE_KEY = proSku, PURCHASE_PREF = proSku, purchasedFlagKey = proSku, purchasedKey = proSku, purchaseFlag = proSku, purchaseFlagG = proSku, purchaseFlagKey = proSku, purchaseId = proSku, purchaseKey = proSku, purchaseKey4 = proSku, purchasePref = proSku, purchasePrefKey = proSku, purchaseProductId = proSku, purchaseSku = proSku, removeAdsKey = proSku, seventhSubscriptionKey = proSku, STORED_PURCHASE_KEY = proSku, SUB_PREMIUM = proSku, SUB_QUITAR_ADS = proSku, subKeyG = proSku, SUBSCRIBE_PREF_KEY = proSku, SUBSCRIPTION_KEY = proSku, subscriptionFlag = proSku, subscriptionId = proSku, subscriptionKey = proSku, subscriptionKey4 = proSku, subscriptionProductId = proSku, subsFlagG = proSku, subsFlagKey = proSku, subsPrefG = proSku, subsPrefKey4 = proSku, trialFlag = proSku, unlockItemKey = proSku, unlockKey = proSku, unlockProductId = proSku, unlockPurchaseKey = proSku, uno_primeros_dias = proSku;

    /**
     * One-time product ids, matched by indexOf in the same way as subscriptionSkus. Only "app.pro"
     * has a button and a price case. Even so, purchases of any of the three ids are acknowledged
     * and flagged by handleInAppPurchases, and the restore query clears the flag of each id that
     * Play does not return.
     */
    public static ArrayList<String> inAppSkus = new ArrayList<String>(){{
        add("app.pro");
        add("app.proo");
        add("app.prooo");
    }};
    /**
     * Plain reference assignments. Each new name points at the same list object, so a change made
     * through either name is visible through the other.
     */
    public static final ArrayList<String> subscriptionIds = subscriptionSkus, inAppProductIds = inAppSkus;






    /**
     * Opens the preferences file through the activity context. getAppEditor opens the same file
     * name through the application context, and Android hands out one shared SharedPreferences per
     * name in a process. Both editors therefore write to the same store.
     */
    private SharedPreferences.Editor getEditor() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE)
                .edit();
    }

    private SharedPreferences.Editor getAppEditor() {
        return getApplicationContext().getSharedPreferences("MyPrf2023_1",  MODE_PRIVATE)
                .edit();
    }

    private SharedPreferences getAppPreferences() {
        return getApplicationContext().getSharedPreferences("MyPrf2023_1",  MODE_PRIVATE);
    }

    /**
     * Reads the stored flag for a product id. A key that has never been written counts as not
     * purchased.
     */
    private boolean isInAppPurchased(final String sub) {
        return getAppPreferences().getBoolean(sub, false);
    }

    /**
     * Looks up the details of one subscription id and opens the Play purchase sheet for it. The
     * purchase result does not come back here; it arrives later in onPurchasesUpdated.
     */
    private void launchSubscriptionFlow(String id_sub) {
        List<String> skuList = new ArrayList<>();
        skuList.add(id_sub);
        SkuDetailsParams.Builder params =
                SkuDetailsParams
                        .newBuilder();
        // The literal "subs" is the same value as BillingClient.SkuType.SUBS, which onCreate uses
        // for the same kind of query.
        params.setSkusList(skuList).setType("subs");
        // If the device reports that subscriptions are unsupported, the method returns without
        // querying and without telling the user.
        int responseCode = subsBillingClient.isFeatureSupported("subscriptions").getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // The answer comes back asynchronously. An error, or an empty list such as an id
            // unknown to Play, ends the flow silently.
            subsBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult,
                                                 List<SkuDetails> skuDetailsList) {
                    // Process the result.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && skuDetailsList != null && skuDetailsList.size()>0) {

                        // Only one id was requested, so the first entry of the list is the product
                        // to buy.
                        BillingFlowParams click = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailsList.get(0))
                                .build();
                        // Needs the activity as host for the Play sheet. Whatever the user does
                        // there is reported to onPurchasesUpdated.
                        subsBillingClient.launchBillingFlow(
                                SubsActivity.this, click);


                    }
                }
            });
        }
    }

    /**
     * Works the same way as launchSubscriptionFlow but for one-time products, and without the
     * feature-support check. A failed or empty details query does nothing visible.
     */
    private void launchInAppFlow(String id_sub) {
        List<String> skuList = new ArrayList<>();
        skuList.add(id_sub);

        SkuDetailsParams.Builder params1 =
                SkuDetailsParams.newBuilder();
        params1.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        inAppBillingClient.querySkuDetailsAsync(params1.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && skuDetailsList != null && skuDetailsList.size()>0) {

                            BillingFlowParams click = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailsList.get(0))
                                    .build();

                            inAppBillingClient.launchBillingFlow(
                                    SubsActivity.this, click);
                        }
                    }
                });

    }



    /**
     * commit writes synchronously, so the flag is already on disk when a following restart or read
     * of the preferences happens.
     */
    private void setInAppPurchased(String key, boolean purchased) {
        getAppEditor().putBoolean(key, purchased).commit();
    }


    /**
     * Hands the purchase JSON, its signature and the embedded public key string below to
     * PurchaseVerifier.verifyPurchase. An IOException from the verifier counts as an invalid
     * signature. Both handlers and both restore queries treat false as "do not grant".
     */
    private boolean verifySignature(String signedData, String signature) {
        try {
            return PurchaseVerifier.verifyPurchase(
                    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwg+DTpj9mQrFchgqYgGTUi2nrUsolFQj6hEWR8VHUsyO/dgZemzp9L+gS3baDgfRV9paB1QfNtX7K9TTsZMugi3XuYWZar3FfnvG5j1L0FPaiS42yGSlUZ+fF7SouwcAYy0cj/hdweJOZTzYXFZtf1HIGetg/3hrMVcypx44LN5XzoEG3dY8ud55AkG1asmDP7zQ8NiDPL+tBzwdLTCHmsyZWYmU/29b833QjLtNzvnK31KwRlorXlNegkVaJeiX/094sf8XLFyGIF9wnr608IsnULzJDEAOyggsSF7mtutwKnIZ0jhZNL363QLPT6CevCJuWHM875NDgtN4RFEiVQIDAQAB"
                    , signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Same file as getAppPreferences, read through the activity context. isSubscribed and
     * isInAppPurchased therefore see the same flags.
     */
    public SharedPreferences getSubscriptionPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Returns false for an id that has never been stored, which is what the plan click handlers
     * treat as "may buy".
     */
    public boolean isSubscribed(String sku) {
        return getSubscriptionPrefs().getBoolean(sku, false);
    }

    /**
     * Processes purchases reported by Play for subscription ids. A purchased item with a valid
     * signature is acknowledged if it is still unacknowledged; its flag is then set and the app
     * restarts. An already acknowledged item just gets its flag set. Pending purchases are left
     * alone, and state 0 clears the flag. Purchases whose first id is not in subscriptionSkus are
     * skipped, which lets callers pass mixed lists.
     */
    void handleSubscriptionPurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Only the first product id of each purchase is looked up. For instance, an "app.pro"
            // purchase gives -1 here and is left to handleInAppPurchases.
            int index = subscriptionSkus.indexOf(purchase.getSkus().get(0));
            if (index>-1) {
                if (purchase.getPurchaseState() ==
                        Purchase.PurchaseState.PURCHASED) {
                    // A purchase that fails verification is skipped without touching its stored
                    // flag, so an earlier true or false stays as it was.
                    if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
                        // Invalid purchase
                        continue;
                    }
                    // else purchase is valid
                    //if item is purchased and not acknowledged
                    if (!purchase.isAcknowledged()) {
                        // Grant entitlement to the user on item purchase
                        // restart activity

                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())

                                            .build();
                            // The flag is written only after Play confirms the acknowledgement. If
                            // the acknowledgement fails, nothing is stored here and the user stays
                            // on this screen.
                            subsBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
                                    new AcknowledgePurchaseResponseListener() {
                                    @Override
                                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            // The listener can read index because it is a local
                                            // that is never reassigned after the lookup.
                                            setSubscribed(subscriptionSkus.get(index), true);
                                            // CLEAR_TOP together with NEW_TASK, then finishing
                                            // this activity, starts the app again from
                                            // SplashActivity. That lets the rest of the app read
                                            // the newly stored flag from a fresh start.
                                            Intent i = new Intent(SubsActivity.this, SplashActivity.class);
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            SubsActivity.this.finish();
                                            SubsActivity.this.startActivity(i);
                                        }
                                    }
                                });


                    } else {
                        // Grant entitlement to the user.

                        if (!isSubscribed(subscriptionSkus.get(index))) {
                            // Writes only when the stored flag is still false, so repeated reports
                            // of an owned subscription do not cause repeated commits.
                            setSubscribed(subscriptionSkus.get(index), true);
                        }
                    }

                }
                else if (purchase.getPurchaseState() ==
                        Purchase.PurchaseState.PURCHASED) {
                    Intent intentsplash = new Intent(SubsActivity.this, SplashActivity.class);
                } else if (purchase.getPurchaseState() ==
                        Purchase.PurchaseState.PENDING) {
                    // Pending purchase
                    // Do nothing

                } else if (purchase.getPurchaseState() == 0) {
                    // if else found forcing it to false

                    setSubscribed(subscriptionSkus.get(index), false);

                }
            }

        }

    }

    /**
     * Mirror of handleSubscriptionPurchases for one-time product ids. It matches purchases against
     * inAppSkus, acknowledges through inAppBillingClient and stores flags with setInAppPurchased.
     * Subscription purchases in the same list give -1 and are skipped.
     */
    void handleInAppPurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Only the first product id of each purchase is checked against inAppSkus.
            int index = inAppSkus.indexOf(purchase.getSkus().get(0));
            if (index>-1) {
                if (purchase.getPurchaseState() ==
                        Purchase.PurchaseState.PURCHASED) {
                    // An unverified purchase leaves the stored flag unchanged and moves on to the
                    // next purchase.
                    if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
                        // Invalid purchase
                        continue;
                    }
                    // else purchase is valid
                    //if item is purchased and not acknowledged
                    if (!purchase.isAcknowledged()) {
                        // Grant entitlement to the user on item purchase
                        // restart activity

                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())

                                            .build();
                            // Acknowledgement goes through the in-app client. The flag and the
                            // restart happen only on an OK response.
                            inAppBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
                                    new AcknowledgePurchaseResponseListener() {
                                    @Override
                                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            // index is the position in inAppSkus, so the key
                                            // written is the product id itself. For example,
                                            // "app.pro" gives index 0 and writes key "app.pro".
                                            setInAppPurchased(inAppSkus.get(index), true);
                                            Intent i = new Intent(SubsActivity.this, SplashActivity.class);
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            SubsActivity.this.finish();
                                            SubsActivity.this.startActivity(i);
                                        }
                                    }
                                });


                    } else {
                        // Grant entitlement to the user.

                        if (!isInAppPurchased(inAppSkus.get(index))) {
                            // Already acknowledged, so the only step left is storing the flag, and
                            // only if it is not already true.
                            setInAppPurchased(inAppSkus.get(index), true);
                        }
                    }

                }
                else if (purchase.getPurchaseState() ==
                        Purchase.PurchaseState.PURCHASED) {
                    startActivity(new Intent(getApplicationContext(), SplashActivity.class));

                } else if (purchase.getPurchaseState() ==
                        Purchase.PurchaseState.PENDING) {
                    // Pending purchase
                    // Do nothing
                } else if (purchase.getPurchaseState() == 0) {
                    // if else found forcing it to false
                    setInAppPurchased(inAppSkus.get(index), false);
                }
            }

        }

    }


    /**
     * Stores one flag with a synchronous commit. For example, setSubscribed("sub_yearly", false)
     * makes isSubscribed(yearlySku) return false from then on.
     */
    public void setSubscribed(String key, boolean subscribed) {
        getEditor().putBoolean(key, subscribed).commit();
    }



    /**
     * Finishes the activity directly, and the close button routes through here too, so both leave
     * the screen the same way.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Sets up, in this order: the layout and fixed orientation, the video, the close button, two
     * query builders, the plan price views, a subscription client and an in-app client that
     * restore ownership flags, the four click handlers, and then a second subscription client and
     * in-app client that load prices. Every connection and query is asynchronous, so the callbacks
     * may run in any order after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subs);
        //force portrait layout
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // The background video is loaded from a raw resource with its volume at 0 on both channels
        // and looping on, so it plays silently and restarts at the end.
        videoView = (ScalableVideoView) findViewById(R.id.video_view);
        //setup video background
        try {
            // setRawData can throw IOException. The empty catch below then leaves the view without
            // video, while the rest of onCreate still runs.
            videoView.setRawData(R.raw.video);
            videoView.setVolume(0, 0);
            videoView.setLooping(true);
            // Playback starts only once the player reports it is prepared.
            videoView.prepareAsync(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        videoView.start();
                    }
                });


        } catch (IOException ioe) {
        }


        // Clicking the close icon is handled exactly like the back button.
        closeButton = (ImageView) findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Both builders are final because the price callbacks near the end of onCreate capture
        // them. They are built only once the second pair of clients has connected.
        final SkuDetailsParams.Builder subsQueyBuilder = SkuDetailsParams.newBuilder();
        subsQueyBuilder.setSkusList(subscriptionSkus).setType(BillingClient.SkuType.SUBS);

        final SkuDetailsParams.Builder inAppQueryBuilder = SkuDetailsParams.newBuilder();
        inAppQueryBuilder.setSkusList(inAppSkus).setType(BillingClient.SkuType.INAPP);



        // These views are found before any price client is built, so the subscription price
        // callback can always set their text.
        monthlyPriceView = (TextView) findViewById(R.id.id_price_montly);
        biyearlyPriceView = (TextView) findViewById(R.id.id_price_biyearly);
        yearlyPriceView = (TextView) findViewById(R.id.id_price_yearly);


        // First subscription client, used only to restore ownership flags from Play when the
        // screen opens.
        subsBillingClient = BillingClient.newBuilder(SubsActivity.this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        subsBillingClient.startConnection(
                new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // On any setup result other than OK, no query runs and the stored
                        // subscription flags keep their previous values.
                        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                            // The BillingClient is ready. You can query purchases here.
                            //subscribed items
                            subsBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build(), new PurchasesResponseListener() {
                                    @Override
                                    public void onQueryPurchasesResponse(BillingResult responseCode, List<Purchase> purchases) {
                                        // Each purchase is first passed through
                                        // handleSubscriptionPurchases, which acknowledges and
                                        // restarts where needed. The loop below then overwrites
                                        // each matching flag with "purchased and verified".
                                        if (purchases.size() > 0) {
                                            handleSubscriptionPurchases(purchases);
                                        }
                                        //set is subscribed to false for those subscriptions that user not subscribed
                                        ArrayList<Integer> indices = new ArrayList<>();
                                        // Restore trace: if Play returns one verified, purchased
                                        // sub_yearly, then index 2 is recorded and sub_yearly is
                                        // set true, while sub_monthly and sub_biyearly are set
                                        // false by the second loop. A pending purchase sets its
                                        // own flag false.
                                        if (purchases.size()>0) {
                                            for (Purchase purchase : purchases) {
                                                int index = subscriptionSkus.indexOf(purchase.getSkus().get(0));
                                                if (index>-1){
                                                    indices.add(index);

                                                    // Stores the flag as true only when the purchase is
                                                    // in PURCHASED state and its signature verifies.
                                                    // Acknowledgement is not required for this write.
                                                    setSubscribed(subscriptionSkus.get(index), purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                                            && verifySignature(purchase.getOriginalJson(), purchase.getSignature()));
                                                }


                                            }

                                            // Any subscription id that Play did not return in this
                                            // answer has its flag cleared.
                                            for (int s=0;s<subscriptionSkus.size();s++)
                                            {
                                                if (indices.indexOf(s) == -1) {
                                                    setSubscribed(subscriptionSkus.get(s), false);
                                                }
                                            }
                                        }
                                        else {
                                            // Play returned no subscriptions, so all three
                                            // subscription flags are cleared.
                                            for (String subscriptionSku : subscriptionSkus) {
                                                setSubscribed(subscriptionSku, false);
                                            }
                                        }
                                    }
                                });

                        }
                    }
                    @Override
                    public void onBillingServiceDisconnected() {
                        // Try to restart the connection on the next request to
                        // Google Play by calling the startConnection() method.
                    }
                });


        // First in-app client, used only to restore one-time product flags when the screen opens.
        inAppBillingClient =
                BillingClient.newBuilder(SubsActivity.this)
                        .enablePendingPurchases()

                        .setListener(this)
                        .build();
        inAppBillingClient.startConnection(
                new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // If setup fails, no query runs and the stored in-app flags stay as they
                        // were.
                        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                            // The BillingClient is ready. You can query purchases here.
                            //purchased in-app items
                            inAppBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build(), new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(BillingResult responseCode, List<Purchase> purchases) {
                                    if (purchases.size() > 0) {
                                        // handleInAppPurchases runs first. The loop below then
                                        // overwrites each matching flag with "purchased and
                                        // verified".
                                        handleInAppPurchases(purchases);
                                    }
                                    //set is subscribed to false for those subscriptions that user not subscribed

                                    ArrayList<Integer> indices = new ArrayList<>();
                                    if (purchases.size()>0) {
                                        for (Purchase purchase : purchases) {
                                            int index = inAppSkus.indexOf(purchase.getSkus().get(0));
                                            if (index>-1){
                                                indices.add(index);

                                                // Writes through setSubscribed, which uses the same
                                                // preferences file as setInAppPurchased, so
                                                // isInAppPurchased reads these values.
                                                setSubscribed(inAppSkus.get(index), purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                                        && verifySignature(purchase.getOriginalJson(), purchase.getSignature()));
                                            }


                                        }



                                        // Example: if Play returns only a verified "app.pro", its
                                        // flag becomes true, while "app.proo" and "app.prooo" are
                                        // set false here.
                                        for (int s=0;s<inAppSkus.size();s++)
                                        {
                                            if (indices.indexOf(s) == -1) {
                                                setSubscribed(inAppSkus.get(s), false);
                                            }
                                        }

                                    }
                                    else {
                                        // No in-app purchases were returned, so every id in
                                        // inAppSkus has its flag cleared.
                                        for (String inAppSku : inAppSkus) {
                                            setSubscribed(inAppSku, false);
                                        }

                                    }



                                }
                            });
                        }
                    }
                    @Override
                    public void onBillingServiceDisconnected() {
                        // Try to restart the connection on the next request to
                        // Google Play by calling the startConnection() method.
                    }
                });

        // Monthly plan row. A stored true flag only shows a toast. Otherwise the purchase flow
        // starts now if the client is ready, or after a new connection succeeds.
        monthlyLayout = (LinearLayout) findViewById(R.id.monthly);

        // The handler reads the subsBillingClient field at click time, so it uses whichever client
        // onCreate or an earlier click stored there last.
        monthlyLayout.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (isSubscribed(monthlySku)) {
                Toast.makeText(getApplicationContext(), "Is Already Subscribed Monthly", Toast.LENGTH_SHORT).show();

            } else {
                if (subsBillingClient.isReady()) {
                    launchSubscriptionFlow(monthlySku);
                } else {
                    //connect to play services and launch flow on click
                    subsBillingClient = BillingClient.newBuilder(SubsActivity.this)
                            .enablePendingPurchases()
                            .setListener(SubsActivity.this)
                            .build();
                    subsBillingClient.startConnection(
                            new BillingClientStateListener() {
                            @Override
                            public void onBillingSetupFinished(BillingResult billingResult) {
                                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                                    launchSubscriptionFlow(monthlySku);
                                }
                            }
                            @Override
                            public void onBillingServiceDisconnected() {
                                // Try to restart the connection on the next request to
                                // Google Play by calling the startConnection() method.
                            }
                        });
                }

            }


        }
    });
    // Biyearly plan row, handled the same way as the monthly row but for biyearlySku.
    biyearlyLayout = (LinearLayout) findViewById(R.id.biyearly);

    biyearlyLayout.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // True once the biyearly flag has been stored by a handler or by the restore query.
            // The toast then replaces the purchase flow.
            if (isSubscribed(biyearlySku)) {
                Toast.makeText(getApplicationContext(), "Is Already Subscribed Biyearly", Toast.LENGTH_SHORT).show();

            } else {
                if (subsBillingClient.isReady()) {
                    launchSubscriptionFlow(biyearlySku);
                } else {
                    //connect to play services and launch flow on click
                    subsBillingClient = BillingClient.newBuilder(SubsActivity.this)
                            .enablePendingPurchases()
                            .setListener(SubsActivity.this)
                            .build();
                    subsBillingClient.startConnection(
                            new BillingClientStateListener() {
                            @Override
                            public void onBillingSetupFinished(BillingResult billingResult) {
                                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                                    launchSubscriptionFlow(biyearlySku);
                                }
                            }
                            @Override
                            public void onBillingServiceDisconnected() {
                                // Try to restart the connection on the next request to
                                // Google Play by calling the startConnection() method.
                            }
                        });
                }

            }


        }
    });

    // Yearly plan row, handled the same way as the monthly row but for yearlySku.
    yearlyLayout = (LinearLayout) findViewById(R.id.yearly);

    yearlyLayout.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // A stored true yearly flag shows a toast instead of opening the purchase flow.
            if (isSubscribed(yearlySku)) {
                Toast.makeText(getApplicationContext(), "Is Already Subscribed Yearly", Toast.LENGTH_SHORT).show();

            } else {
                if (subsBillingClient.isReady()) {
                    launchSubscriptionFlow(yearlySku);
                } else {
                    //connect to play services and launch flow on click
                    subsBillingClient = BillingClient.newBuilder(SubsActivity.this)
                            .enablePendingPurchases()
                            .setListener(SubsActivity.this)
                            .build();
                    subsBillingClient.startConnection(
                            new BillingClientStateListener() {
                            @Override
                            public void onBillingSetupFinished(BillingResult billingResult) {
                                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                                    launchSubscriptionFlow(yearlySku);
                                }
                            }
                            @Override
                            public void onBillingServiceDisconnected() {
                                // Try to restart the connection on the next request to
                                // Google Play by calling the startConnection() method.
                            }
                        });
                }

            }


        }
    });




    // One-time product row. Unlike the plan rows, it gives no message when the product is already
    // owned.
    proLayout = (LinearLayout) findViewById(R.id.buttonPro);

    proLayout.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (isInAppPurchased(proSku)) {
                // already purchased, nothing to do
            } else {
                // Uses the in-app client because proSku is a one-time product. If the client is
                // not ready, a new client is built and connected first.
                if (inAppBillingClient.isReady()) {
                    launchInAppFlow(proSku);
                } else {
                    //connect to play services and launch flow on click
                    inAppBillingClient = BillingClient.newBuilder(SubsActivity.this)
                            .enablePendingPurchases()

                            .setListener(SubsActivity.this)
                            .build();
                    inAppBillingClient.startConnection(
                            new BillingClientStateListener() {
                            @Override
                            public void onBillingSetupFinished(BillingResult billingResult) {
                                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                                    launchInAppFlow(proSku);
                                }
                            }
                            @Override
                            public void onBillingServiceDisconnected() {
                                // Try to restart the connection on the next request to
                                // Google Play by calling the startConnection() method.
                            }
                        });
                }

            }


        }
    });


    // Second subscription client, used for loading prices. From here on the field refers to this
    // client, so the click handlers and onPurchasesUpdated use it unless a click replaces it.
    subsBillingClient = BillingClient.newBuilder(SubsActivity.this)
            .enablePendingPurchases()
            .setListener(this)
            .build();
    subsBillingClient.startConnection(
            new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Prices are requested for all three subscription ids at once, using the
                    // builder prepared earlier in onCreate.
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        // The BillingClient is ready. You can query purchases here.
                            subsBillingClient.querySkuDetailsAsync(subsQueyBuilder.build(), new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // Process the result.
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                        // Update UI
                                        for (SkuDetails price:skuDetailsList){
                                            // getPrice is Play's already-formatted price text,
                                            // shown as it is.
                                            String id = price.getSku();
                                            String priceStr = price.getPrice();

                                            // Maps each returned id to its static price field and
                                            // label. Ids without a case are ignored, so adding a
                                            // plan requires a new case here and a new view.
                                            switch (id) {
                                                case "sub_yearly":
                                                    yearlyPrice = priceStr;
                                                    yearlyPriceView.setText(yearlyPrice);
                                                    break;
                                                case "sub_biyearly":
                                                    biyearlyPrice = priceStr;
                                                    biyearlyPriceView.setText(biyearlyPrice);
                                                    break;
                                                case "sub_monthly":
                                                    monthlyPrice = priceStr;
                                                    monthlyPriceView.setText(monthlyPrice);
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
                    // Try to restart the connection on the next request to
                    // Google Play by calling the startConnection() method.
                }
            });



    // Looked up before the in-app price connection starts, so the callback below can always set
    // its text.
    proPriceView = (TextView) findViewById(R.id.id_price_pro);
    // Second in-app client, for loading prices. The field now refers to this client, so the pro
    // click handler and onPurchasesUpdated use it.
    inAppBillingClient = BillingClient.newBuilder(SubsActivity.this)
            .enablePendingPurchases()

            .setListener(this)
            .build();
    inAppBillingClient.startConnection(
            new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        // The BillingClient is ready. You can query purchases here.
                        inAppBillingClient.querySkuDetailsAsync(inAppQueryBuilder.build(), new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                // Process the result.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                    // Update UI
                                    for (SkuDetails price:skuDetailsList){
                                        String id = price.getSku();
                                        String priceStr = price.getPrice();
                                        // Only "app.pro" has a label. The prices of the other two
                                        // in-app ids are returned and dropped.
                                        switch (id) {
                                            case "app.pro":
                                                proPrice = priceStr;
                                                proPriceView.setText(proPrice);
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
                    // Try to restart the connection on the next request to
                    // Google Play by calling the startConnection() method.
                }
            });






    }

    /**
     * Closes the connection of the client currently held in subsBillingClient. The null check
     * covers the case where onCreate never reached the point of building one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the subscription client field is checked and ended here.
        if (subsBillingClient != null)
        {
            subsBillingClient.endConnection();
        }
    }




    /**
     * Receives results from every client this activity built. On OK, the list goes to the
     * subscription handler and then to the in-app handler; each one ignores ids outside its own
     * list. On ITEM_ALREADY_OWNED, subscriptions are queried again. After that, the in-app
     * purchases are queried whatever the response code was, including a cancelled flow.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        //For Inapp and Subscriptions
        //////////// For SUBSCRIPTIONS //////////////////////////////
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            // For example, a new "sub_monthly" purchase is acknowledged here, while the same list
            // passed to handleInAppPurchases below finds index -1 and skips it.
            handleSubscriptionPurchases(purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // ITEM_ALREADY_OWNED indicates that the user has already purchased this. But it may not be present in the device cache
            // handle manually

            subsBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build(), new PurchasesResponseListener() {
                    // Re-reads the subscriptions Play currently reports and feeds them to the
                    // handler. Its own purchases parameter shadows the one passed to
                    // onPurchasesUpdated.
                    @Override
                    public void onQueryPurchasesResponse(BillingResult responseCode, List<Purchase> purchases) {
                        // An empty result changes no flags here, unlike the restore query in
                        // onCreate.
                        if (purchases.size() > 0) {
                            handleSubscriptionPurchases(purchases);
                        }
                    }
                });

        } else if (billingResult.getResponseCode() ==
                BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
        } else {
            // Handle any other error codes.
        }

        //Handle Inapp purchases
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            // Same list as above. Only ids found in inAppSkus are handled.
            handleInAppPurchases(purchases);
        }
        // Runs on every update, so handleInAppPurchases can see the same one-time purchase twice:
        // once from the delivered list and once from this query's result.
        inAppBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult responseCode, List<Purchase> purchases) {
                    // An empty answer leaves the in-app flags untouched.
                    if (purchases.size() > 0) {
                        handleInAppPurchases(purchases);
                    }
                }
            });



        // Both branches are empty, so a cancelled or failed flow leaves every stored flag as it
        // was.
        if (billingResult.getResponseCode() ==
                BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
        } else {
            // Handle any other error codes.
        }
    }

}
