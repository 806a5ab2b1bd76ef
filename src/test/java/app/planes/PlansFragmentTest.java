/*
 * Checks the plans tab, hosted alone in a bare activity. Progress is seeded through the EstPlan2
 * preferences before the tab is created, and click() taps a card and returns the next started
 * intent, or null when none started. The tests cover the progress shown on the cards, the paid
 * plans sending an unpaid user to SubsActivity until a purchase flag is set, and a buy attempt on
 * the paywall that leaves plan 4 locked.
 */
package app.planes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/** The plans tab: five cards with their progress, the paid gates of plans 3 to 5, and the paywall they open. */
@RunWith(RobolectricTestRunner.class)
public class PlansFragmentTest {

    private PlansFragment openTab() {
        PlansFragment tab = new PlansFragment();
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ShadowLooper.idleMainLooper();
        return tab;
    }

    private String text(PlansFragment tab, int id) {
        return ((TextView) tab.requireView().findViewById(id)).getText().toString();
    }

    private Intent click(PlansFragment tab, int id) {
        tab.requireView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // A tap that starts nothing yields null here, which the plan 3 check relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void browsingShowsEachPlansProgressAndOpensAPlan() {
        // Values are written before the tab is created, so it reads them as it builds its cards.
        RuntimeEnvironment.getApplication().getSharedPreferences("EstPlan2", 0).edit()
                .putInt("EstPlan2TOTAL", 25).putInt("EstPlan2TOTALDIAS", 21).commit();
        PlansFragment tab = openTab();
        assertEquals("25", text(tab, R.id.txt_percent_Est_2));
        assertEquals("21", text(tab, R.id.txt_dias_restantes_2));
        // Plan 1 has nothing stored, so it shows 0 percent and 28 days.
        assertEquals("0", text(tab, R.id.txt_percent_Est_1));
        assertEquals("28", text(tab, R.id.txt_dias_restantes_1));
        assertEquals(Plan1Est.class.getName(), click(tab, R.id.planesEst1).getComponent().getClassName());
    }

    @Test
    public void paidPlansOpenThePaywallOrTheVideoOfferWhileNothingIsBought() {
        PlansFragment tab = openTab();
        assertEquals(SubsActivity.class.getName(), click(tab, R.id.planesEst4).getComponent().getClassName());
        assertEquals(SubsActivity.class.getName(), click(tab, R.id.planesEst5).getComponent().getClassName());
        assertNull(click(tab, R.id.planesEst3)); // plan 3 offers the rewarded video instead

        // Setting the first subscription flag in the purchase preferences unlocks plan 4 on the
        // next tap.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrf2023_1", 0).edit()
                .putBoolean(SubsActivity.firstSubscriptionId, true).commit();
        assertEquals(Plan4Est.class.getName(), click(tab, R.id.planesEst4).getComponent().getClassName());
    }

    @Test
    public void aBuyOnThePaywallEndsCancelledAndPlan4StaysLocked() {
        // Clearing the log leaves only this test's messages for the purchase flow check below.
        ShadowLog.clear();
        PlansFragment tab = openTab();
        // The paywall is built from the very intent the locked plan 4 card started.
        SubsActivity paywall = Robolectric.buildActivity(SubsActivity.class, click(tab, R.id.planesEst4)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(BillingClient.STAND_IN_PRICE,
                ((TextView) paywall.findViewById(R.id.id_price_montly)).getText().toString());
        assertEquals(BillingClient.STAND_IN_PRICE, ((TextView) paywall.findViewById(R.id.id_price_pro)).getText().toString());

        // Tapping the monthly offer starts the purchase flow.
        paywall.findViewById(R.id.monthly).performClick();
        ShadowLooper.idleMainLooper();
        boolean flowRan = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingStandIn")) {
            // The flow counts as started if any message logged under the billing tag mentions the
            // monthly SKU.
            flowRan |= item.msg.contains(SubsActivity.monthlySku);
        }
        assertTrue("the buy button opened no purchase flow", flowRan);
        // The monthly SKU flag stays false, so the cancelled purchase granted nothing.
        assertFalse(paywall.getSharedPreferences("MyPrf2023_1", 0).getBoolean(SubsActivity.monthlySku, false));
        // Plan 4 still opens the paywall after the cancelled purchase.
        assertEquals(SubsActivity.class.getName(), click(tab, R.id.planesEst4).getComponent().getClassName());
    }
}
