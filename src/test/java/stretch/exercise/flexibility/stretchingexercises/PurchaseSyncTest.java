/*
 * Checks the purchase-flag reconciliation that both launch screens run. SplashActivity and
 * ProUpdateActivity are each launched against a stubbed store, then the boolean flags keyed by
 * product id in MyPrf2023_1 are read back. storeOwns decides what the store reports, launch runs
 * one screen and the work it posted, and emptyStore resets the store after each test.
 */
package stretch.exercise.flexibility.stretchingexercises;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/** The flag reconciliation both splashes run against the store at every launch. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseSyncTest {

    private static SharedPreferences flags() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    private static void storeOwns(String type, String productId) throws Exception {
        // Builds a minimal purchase JSON: purchase state 0, acknowledged, token t. Every purchase
        // here carries the same fixed signature string, which the first test expects the screens
        // to reject.
        String json = "{\"productId\":\"" + productId + "\",\"purchaseState\":0,\"acknowledged\":true,\"purchaseToken\":\"t\"}";
        BillingClient.setOwnedPurchasesForTest(type, Collections.singletonList(new Purchase(json, "bm90IGEgc2lnbmF0dXJl")));
    }

    private static void launch(Class<? extends android.app.Activity> splash) {
        Robolectric.buildActivity(splash).setup();
        // Idling the main looper lets the store callbacks the screen posted run before any flag is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void emptyStore() {
        // The owned lists are set through static calls, so both types are emptied after each test
        // to keep one test's purchases out of the next.
        BillingClient.setOwnedPurchasesForTest("subs", Collections.<Purchase>emptyList());
        BillingClient.setOwnedPurchasesForTest("inapp", Collections.<Purchase>emptyList());
    }

    @Test
    public void aPurchaseWithABadSignatureSetsNothing() throws Exception {
        storeOwns("subs", SubsActivity.monthlySku);
        storeOwns("inapp", SubsActivity.proSku);
        launch(SplashActivity.class);
        launch(ProUpdateActivity.class);
        assertFalse(flags().getBoolean(SubsActivity.monthlySku, false));
        assertFalse(flags().getBoolean(SubsActivity.proSku, false));
    }

    @Test
    public void idsTheStoreDoesNotReturnAreCleared() throws Exception {
        flags().edit().putBoolean(SubsActivity.yearlySku, true).putBoolean(SubsActivity.proSku, true).commit();
        storeOwns("subs", SubsActivity.monthlySku);
        launch(SplashActivity.class);
        launch(ProUpdateActivity.class);
        // A removed key would read as the default true, so these checks pass only if the launches
        // write the flags as false.
        assertFalse(flags().getBoolean(SubsActivity.yearlySku, true));
        assertFalse(flags().getBoolean(SubsActivity.proSku, true));
    }
}
