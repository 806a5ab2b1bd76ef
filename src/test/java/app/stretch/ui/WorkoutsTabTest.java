/*
 * Drives the workouts tab of the main screen. openWorkoutsTab picks the tab in the bottom bar and
 * clears any recorded starts, so each tap's intent can be read on its own. The routine test
 * follows the tap into M01Act, lets its countdown open ActivityFrags, then advances the clock
 * through the first exercise and its pause while shown() reports the fragment in content_main. The
 * paid routine test checks that a routine whose purchase flags are unset opens SubsActivity.
 */
package app.stretch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.pause2.PauseFragmentB;
import exercise.timer2.Exercise01Fragment;
import exercise.timer2.ExerciseClassTwoFragment;
import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/** The workouts tab: it opens the routines, and a paid routine asks an unpaid user to subscribe. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutsTabTest {

    @After
    public void forgetBeepListener() {
        // The create listener is static in ShadowMediaPlayer, so it is reset after each test,
        // though this file never sets one.
        ShadowMediaPlayer.setCreateListener(null);
    }

    /** The main screen with the workouts tab chosen in its bottom bar, as the user does. */
    private static MainActivity openWorkoutsTab() {
        // the beep at each step's end plays the raw "alerta" sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.alerta),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.rutinas);
        ShadowLooper.idleMainLooper();
        // Drops any starts recorded while the main screen was set up, so the next read returns
        // only what the test's tap started.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    private static String title(Fragment step) {
        return ((TextView) step.requireView().findViewById(R.id.titulo)).getText().toString();
    }

    @Test
    public void muscleRoutineRunsFromTheTabIntoItsFirstExerciseAndPause() {
        MainActivity main = openWorkoutsTab();
        main.findViewById(R.id.b1).performClick();
        Intent routine = shadowOf(main).getNextStartedActivity();
        assertEquals(M01Act.class.getName(), routine.getComponent().getClassName());

        // the routine screen: start, then its 10 s countdown opens the workout
        M01Act m01 = Robolectric.buildActivity(M01Act.class, routine).setup().get();
        m01.findViewById(R.id.continuar).performClick();
        // 11 seconds covers the routine screen's 10-second countdown with one second to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Intent workout = shadowOf(m01).getNextStartedActivity();
        assertEquals(ActivityFrags.class.getName(), workout.getComponent().getClassName());

        // The workout host is built from the intent M01Act started, keeping the extras it put
        // there.
        ActivityFrags host = Robolectric.buildActivity(ActivityFrags.class, workout).setup().get();
        Fragment exercise = shown(host);
        assertTrue(exercise instanceof Exercise01Fragment);
        assertEquals(M01Act.exerciseTitle01, title(exercise));

        // Advancing 31 seconds runs the first exercise's timer out, and the host swaps in the
        // pause fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Fragment pause = shown(host);
        assertTrue(pause instanceof PauseFragmentB);
        // The pause shows the exerciseTitle02 constant, not the title of the exercise that just
        // ended.
        assertEquals(M01Act.exerciseTitle02, title(pause));

        // 16 more seconds end the pause, and the second exercise fragment takes its place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(shown(host) instanceof ExerciseClassTwoFragment);
    }

    @Test
    public void paidRoutineWithTheFlagsUnsetOpensThePaywall() {
        MainActivity main = openWorkoutsTab();
        // bWarm_8 is a paid routine, and with no purchase flags set it opens the paywall.
        main.findViewById(R.id.bWarm_8).performClick();
        assertEquals(SubsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
