/*
 * Covers app start and the main screen: the splash chain into MainActivity, the bottom tab that is
 * remembered across starts, the removal of the tools tab's fragment, the exit dialog on back, and
 * how an entitlement flag in the "MyPrf2023_1" preferences removes ads and unlocks a plan.
 * nextStarted waits in real time for screens started from timer threads. home builds a fresh
 * MainActivity and empties the queue of started intents, so each test's checks see only what its
 * own clicks started.
 */
package stretch.exercise.flexibility.stretchingexercises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.planes.PlansFragment;
import app.stretch.ui.StretchMenuFragment;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Each test builds its activities directly from intents, instead of letting one screen launch the
 * next, and checks views, fragments and dialogs on them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The splashes start the next screen from their own timer threads: waits (real time) for it. */
    static Intent nextStarted() throws InterruptedException {
        // Polls up to 100 times with a 50 ms sleep, about five seconds of real time. It returns
        // null if nothing starts, and a caller that reads getComponent() on the result then fails
        // with a NullPointerException.
        for (int i = 0; i < 100; i++) {
            // Idling runs whatever the timer threads posted to the main looper, which is where the
            // next screen is actually started.
            shadowOf(Looper.getMainLooper()).idle();
            // Reads the application's record of started activities, so the caller needs no
            // reference to the splash activity that started the screen.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes each intent it returns, so the empty loop drains the
        // whole queue; without it, checks such as the null one in the locked-plan test would pick
        // up this start-up intent instead.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the notification-permission request made at start
        }
        return main;
    }

    @Test
    public void launchReachesHomeWithThePlansTab() throws Exception {
        // The splash controller is discarded; only the intent it starts matters here.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(ProUpdateActivity.class.getName(), next.getComponent().getClassName());
        // ProUpdateActivity is built from the splash's intent so it receives that intent's extras.
        Robolectric.buildActivity(ProUpdateActivity.class, next).setup();
        next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no tab stored yet, home opens on PlansFragment and the plans item is selected in
        // the bottom bar.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof PlansFragment);
        assertEquals(R.id.plans, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void theChosenTabIsRememberedAtTheNextStart() {
        ((BottomNavigationView) home().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.rutinas);

        // home() builds a brand-new MainActivity, so the workouts tab chosen above must outlive
        // the first activity to show up here.
        MainActivity again = home();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof StretchMenuFragment);
        assertEquals(again.getString(R.string.workouts), ((TextView) again.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void leavingTheToolsTabTakesItsCalculatorAlong() {
        MainActivity main = home();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.tools);
        // Idling after each tab change lets the fragment transaction commit before the next one
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        tabs.setSelectedItemId(R.id.plans);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one fragment remains after going from tools to plans, so the tools tab's
        // fragment is removed, not merely hidden.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = home();
        // Back shows a confirm dialog rather than finishing; the activity finishes only after
        // buttonSalir is clicked.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.CerrarApp), ((TextView) dialog.findViewById(R.id.txtCerrar)).getText().toString());
        assertFalse(main.isFinishing());

        dialog.findViewById(R.id.buttonSalir).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void unpaidSeesAdsAndALockedPlan() {
        MainActivity main = home();
        // With no entitlement key set, both the ad container and the ad view are visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_view_container).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad).getVisibility());

        // The locked plan answers with an offer dialog and starts no screen; the null check is
        // meaningful only because home() drained the start-up intent.
        main.findViewById(R.id.planesEst3).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertNotNull(offer.findViewById(R.id.linear_videoRec));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anEntitlementRemovesAdsAndLocks() {
        // The monthly key is written before home() builds the activity, so it is already in place
        // when the screen reads it at start.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE)
                .edit().putBoolean(SubsActivity.monthlySku, true).commit();
        MainActivity main = home();
        assertEquals(View.GONE, main.findViewById(R.id.ad_view_container).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ad).getVisibility());

        // The same tap that showed the offer now starts Plan3Est directly.
        main.findViewById(R.id.planesEst3).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Plan3Est.class.getName(), started.getComponent().getClassName());
    }
}
