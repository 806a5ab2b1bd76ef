/*
 * Drives the pain-relief list under Robolectric: each test opens the workouts tab, taps the pain
 * button, builds PainAct from the intent that tap started, then taps a row and checks what
 * follows. A free row leads into a routine screen and its first exercise, a paid row leads to
 * SubsActivity, and a rewarded row shows a dialog first. The purchase flag lives in the
 * "MyPrf2023_1" preferences, so one test writes it before tapping to change the outcome of the
 * same row. The navigation helpers come from the static import of RoutineScreens.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Pain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.RoutineScreens.*;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.exercise28.TimerExerciseFragment;
import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/** The pain-relief list of the workouts tab: free routines open, paid ones ask an unpaid user to pay. */
@RunWith(RobolectricTestRunner.class)
public class PainListTest {

    /**
     * PainAct is built from the intent that tap returned, so it gets whatever extras the main
     * screen put on it; setup() carries it through create, start and resume before any row is
     * tapped.
     */
    private static PainAct openPainList() {
        MainActivity main = openWorkoutsTab();
        return Robolectric.buildActivity(PainAct.class, tap(main, R.id.buttonPain, PainAct.class)).setup().get();
    }

    @Test
    public void painRoutineRunsFromTheListIntoItsFirstExercise() {
        PainAct hub = openPainList();
        tapRow(hub, 0);
        Intent routine = started(hub, PainEnt01.class);

        // The routine intent captured from the list is handed on, so PainEnt01 starts with the
        // row's extras, and ActivityFrags is the screen that hosts the exercise fragment.
        ActivityFrags host = startRoutine(PainEnt01.class, routine, ActivityFrags.class);
        Fragment exercise = shown(host);
        assertTrue(exercise instanceof TimerExerciseFragment);
        assertEquals(PainEnt01.exerciseTitle1, title(exercise));
    }

    @Test
    public void paidRoutineWithTheFlagsUnsetOpensThePaywall() {
        PainAct hub = openPainList();
        // Row 5 is a paid routine; with no purchase flag in the preferences, the tap goes to the
        // subscription screen.
        tapRow(hub, 5);
        started(hub, SubsActivity.class);
    }

    @Test
    public void rewardedRoutineWithTheFlagsUnsetOffersVideoOrSubscription() {
        PainAct hub = openPainList();
        // Row 3 starts no screen at once, which the null check below confirms; instead a dialog
        // offers a video option (linear_videoRec) or the premium route.
        tapRow(hub, 3);
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.linear_videoRec));

        // Choosing premium in that dialog is what leads on to SubsActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_premium).performClick();
        started(hub, SubsActivity.class);
    }

    @Test
    public void paidRoutineOpensOnceTheUserHasPaid() {
        PainAct hub = openPainList();
        // commit() writes synchronously, so the flag is already stored when the row is tapped on
        // the next line.
        hub.getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE).edit()
                .putBoolean(SubsActivity.PURCHASE_FLAG, true).commit();
        tapRow(hub, 5);
        // The same row 5 that opened the paywall now starts its own routine screen.
        started(hub, PainEnt06.class);
    }
}
