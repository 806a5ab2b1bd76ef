/*
 * Drives Plan 1 and, in a few tests, Plans 2 to 4 through their day screens and workout hosts on
 * Robolectric. Plan progress lives in SharedPreferences files named EstPlanN, holding one diaNN
 * boolean per day. Plan 1 also keeps EstPlan1TOTAL as the done percentage and EstPlan1TOTALDIAS as
 * the days left. The workout host picks the day to run from those day flags, so tests set up the
 * day screen and set its flag before building the host. Activities a screen starts are queued on
 * the shadow application and popped one at a time by nextStarted. Time passes only when the tests
 * idle the main looper for a duration.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.exercise.ExerciseFragment;
import app.exercise.ExerciseFragment5;
import app.exercise.ExerciseFragment7;
import app.exercise.ExerciseFragment8;
import app.exercise34.ExercisePauseFragment5;
import exercise.EndFragment;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.RoutineScreens;

/** Plan 1 from its screen: a day ticked done, also with a second plan screen open, a day's workout run step by step, its countdown held while the app is away, its end and its exit; a Plan 3 step's hand-over; day 10's exercises in Plans 1 to 3 run the exercise time; day 11's info in Plan 4 shows day 11's last exercises; a step's details match its row. */
@RunWith(RobolectricTestRunner.class)
public class PlanDayTest {

    /**
     * Plan 1's progress file, opened in private mode (0).
     */
    private static SharedPreferences plan1() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("EstPlan1", 0);
    }

    /**
     * Pops the next queued start and returns null once the queue is empty, which the while loops
     * use to drain starts left over from setup.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The step fragment currently in the host's content_main container.
     */
    private static Fragment shown(ActFrags host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /**
     * Clicks a view of the current step, then idles so the fragment change it triggers is done.
     */
    private static void click(ActFrags host, int id) {
        shown(host).requireView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void knowTheBeep() {
        RoutineScreens.knowTheBeep();
    }

    @Test
    public void tickingADayDoneRaisesThePlansPercentage() {
        // Builds the plan screen and idles, so whatever it posts while starting has run.
        Plan1Est plan = Robolectric.buildActivity(Plan1Est.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Opening day 3 starts Dia03 and also marks dia03 in the plan file.
        plan.findViewById(R.id.Button03).performClick();
        assertEquals(Dia03.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(plan1().getBoolean("dia03", false));

        // Ticks one of 28 days. 1 / 28 is 3.57 percent, stored as 3, and 28 - 1 = 27 days are
        // left, which the screen also shows.
        plan.findViewById(R.id.circle_check_box_01).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, plan1().getInt("EstPlan1TOTAL", 0));
        assertEquals(27, plan1().getInt("EstPlan1TOTALDIAS", 28));
        assertEquals("27", ((TextView) plan.findViewById(R.id.txt_dias_restantes)).getText().toString());
    }

    @Test
    public void aDayTickedOnAnotherOpenPlanScreenStillCountsWhenADayIsUnticked() {
        Plan1Est first = Robolectric.buildActivity(Plan1Est.class).setup().get();
        // Switches the screen to week 2, so box 01 is day 8 and box 02 is day 9.
        first.findViewById(R.id.buttonSemana2).performClick();
        ShadowLooper.idleMainLooper();
        first.findViewById(R.id.circle_check_box_01).performClick(); // day 8
        // The second screen opens while the first is still alive, so two screens edit the same
        // file.
        Plan1Est second = Robolectric.buildActivity(Plan1Est.class).setup().get(); // as a day's back button opens it
        ShadowLooper.idleMainLooper();
        second.findViewById(R.id.circle_check_box_02).performClick(); // day 9
        // Day 9, ticked on the second screen, is the only done day left. The totals must therefore
        // be those of one day: 3 percent and 27 to go.
        first.findViewById(R.id.circle_check_box_01).performClick(); // day 8 again, unticked
        ShadowLooper.idleMainLooper();
        assertEquals(3, plan1().getInt("EstPlan1TOTAL", 0));
        assertEquals(27, plan1().getInt("EstPlan1TOTALDIAS", 28));
    }

    @Test
    public void aDaysStartButtonRunsItsFirstExerciseThenThePauseThenTheNext() {
        Dia01 day = Robolectric.buildActivity(Dia01.class).setup().get();
        // Start begins a countdown, and 11 s of looper time is enough for it to open the workout
        // host.
        day.findViewById(R.id.continuar).performClick();
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        Intent workout = nextStarted();
        assertEquals(ActFrags.class.getName(), workout.getComponent().getClassName());

        // Builds the host from the started intent, so it gets the same extras the day screen sent.
        ActFrags host = Robolectric.buildActivity(ActFrags.class, workout).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(host) instanceof ExerciseFragment);
        assertEquals(Dia01.exerciseTitle1,
                ((TextView) shown(host).requireView().findViewById(R.id.titulo)).getText().toString());
        // The right arrow skips the first exercise straight to the pause after it.
        click(host, R.id.right);
        assertTrue(shown(host) instanceof ExercisePauseFragment5);
        // 16 s later the pause has ended and the next exercise is on screen.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertTrue(shown(host) instanceof ExerciseFragment8);
    }

    @Test
    public void startTappedTwiceOpensTheWorkoutOnce() {
        Dia01 day = Robolectric.buildActivity(Dia01.class).setup().get();
        // Drains starts left from building the day, so the checks below see only the Start taps.
        while (nextStarted() != null) { }
        day.findViewById(R.id.continuar).performClick();
        // A second tap during the countdown must not queue another workout start.
        day.findViewById(R.id.continuar).performClick();
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(ActFrags.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void aDaysCountdownWaitsWhileTheAppIsAwayAndGoesOnWhenItReturns() {
        // Keeps the controller so the day can be moved through pause, stop, restart and resume.
        ActivityController<Dia01> day = Robolectric.buildActivity(Dia01.class).setup();
        while (nextStarted() != null) { }
        day.get().findViewById(R.id.continuar).performClick();
        // Sends the day to the background right after Start. The 11 s that pass now must not open
        // the workout.
        day.pause().stop();
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertNull(nextStarted());
        // Back in front, the countdown goes on and opens the workout within another 11 s.
        day.restart().resume();
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(ActFrags.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void continueTappedWhileAnExerciseRunsOpensThePauseOnce() {
        Robolectric.buildActivity(Dia01.class).setup();
        ActFrags host = Robolectric.buildActivity(ActFrags.class).setup().get();
        AtomicInteger pauses = new AtomicInteger();
        // Counts every creation of the pause fragment in this host's manager. Passing false keeps
        // the callback to this manager and leaves out child fragments.
        host.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, android.os.Bundle state) {
                if (f instanceof ExercisePauseFragment5) {
                    pauses.incrementAndGet();
                }
            }
        }, false);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(shown(host) instanceof ExerciseFragment);
        // Taps continuar 5 s into the exercise. 5 + 26 = 31 s covers the exercise and its
        // hand-over, which must create the pause only once.
        click(host, R.id.continuar);
        ShadowLooper.idleMainLooper(26, TimeUnit.SECONDS);
        assertTrue(shown(host) instanceof ExercisePauseFragment5);
        assertEquals(1, pauses.get());
    }

    @Test
    public void theLastExerciseOpensTheCompletionScreen() {
        Robolectric.buildActivity(Dia01.class).setup();
        ActFrags host = Robolectric.buildActivity(ActFrags.class).setup().get();
        // Jumps to the day's last exercise. After 31 s it must hand over to the completion screen.
        host.showFragment(new ExerciseFragment7());
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(shown(host) instanceof EndFragment);
    }

    @Test
    public void exitFromTheWorkoutOpensOnlyTheCurrentDay() {
        Robolectric.buildActivity(Dia03.class).setup();
        // Clears dia01 and sets dia03, so the host runs day 3.
        plan1().edit().putBoolean("dia01", false).putBoolean("dia03", true).commit();
        ActFrags host = Robolectric.buildActivity(ActFrags.class).setup().get();
        while (nextStarted() != null) { }
        // Back opens the exit dialog, and its buttonSalir must start day 3's screen and nothing
        // else.
        host.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonSalir).performClick();
        assertEquals(Dia03.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void aPlan3ExercisesTimeUpOpensThePauseAfterIt() {
        Robolectric.buildActivity(stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia01.class).setup();
        stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags host = Robolectric.buildActivity(
                stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags.class).setup().get();
        // Starts Plan 3 at ExerciseFragment10. 31 s later its hand-over must show
        // ExercisePauseFragment8.
        host.showFragment(new app.exercise9.ExerciseFragment10());
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof app.pause.ExercisePauseFragment8);
    }

    @Test
    public void dayTensExercisesRunTheExerciseTimeNotTheDayNumber() {
        // Each plan's day 10 is set up and flagged in that plan's own file before its host is
        // built, so all three hosts run day 10.
        Robolectric.buildActivity(stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia10.class).setup();
        plan1().edit().putBoolean("dia01", false).putBoolean("dia10", true).commit();
        ActFrags plan1 = Robolectric.buildActivity(ActFrags.class).setup().get();
        plan1.showFragment(new app.exercise.ExerciseFragment3());
        Robolectric.buildActivity(stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.class).setup();
        RuntimeEnvironment.getApplication().getSharedPreferences("EstPlan2", 0).edit().putBoolean("dia01", false).putBoolean("dia10", true).commit();
        stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags plan2 = Robolectric.buildActivity(
                stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags.class).setup().get();
        plan2.showFragment(new app.exercise5.ExerciseFragment3());
        Robolectric.buildActivity(stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia10.class).setup();
        RuntimeEnvironment.getApplication().getSharedPreferences("EstPlan3", 0).edit().putBoolean("dia01", false).putBoolean("dia10", true).commit();
        stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags plan3 = Robolectric.buildActivity(
                stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags.class).setup().get();
        plan3.showFragment(new app.exercise9.ExerciseFragment10());
        // All three plans share the same looper clock. After 20 s a 10 s timer taken from the day
        // number would have ended, so each plan must still show its exercise.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertTrue(shown(plan1) instanceof app.exercise.ExerciseFragment3);
        assertTrue(RoutineScreens.shown(plan2) instanceof app.exercise5.ExerciseFragment3);
        assertTrue(RoutineScreens.shown(plan3) instanceof app.exercise9.ExerciseFragment10);
    }

    @Test
    public void dayElevensInfoShowsItsOwnLastExercisesAndSeconds() {
        Robolectric.buildActivity(stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia10.class).setup();
        // Day 10 is set up before day 11 and only dia11 is flagged, so the info must carry day
        // 11's values, not day 10's.
        Robolectric.buildActivity(stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia11.class).setup();
        RuntimeEnvironment.getApplication().getSharedPreferences("EstPlan4", 0).edit().putBoolean("dia01", false).putBoolean("dia11", true).commit();
        stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags plan4 = Robolectric.buildActivity(
                stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags.class).setup().get();
        // The info dialog's secs14 field must show day 11's exercise seconds, and the host's
        // gifUrl14 must equal day 11's.
        plan4.findViewById(R.id.buttonInfoClases).performClick();
        assertEquals(stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia11.exerciseSeconds,
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.secs14)).getText().toString());
        assertEquals(stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia11.gifUrl14,
                stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags.gifUrl14);
    }

    @Test
    public void aStepsDetailsAreTheSameAsItsRowInTheDaysList() {
        Dia09 day = Robolectric.buildActivity(Dia09.class).setup().get();
        while (nextStarted() != null) { }
        // Opens the details of row layoutEjer13 from day 9's list and keeps the intent it starts.
        day.findViewById(R.id.layoutEjer13).performClick();
        Intent row = nextStarted();
        plan1().edit().putBoolean("dia01", false).putBoolean("dia09", true).commit();
        ActFrags host = Robolectric.buildActivity(ActFrags.class).setup().get();
        host.showFragment(new ExerciseFragment5());
        ShadowLooper.idleMainLooper();
        // Opens the same step's details from the workout. Each of the four extras must match, and
        // the extra's name serves as the failure message.
        click(host, R.id.info);
        Intent step = nextStarted();
        for (String extra : new String[]{"titulo", "desc", "gif", "video"}) {
            assertEquals(extra, row.getStringExtra(extra), step.getStringExtra(extra));
        }
    }

    @Test
    public void theWorkoutReadsTheFirstDayWhoseFlagIsSet() {
        Robolectric.buildActivity(Dia03.class).setup();
        Robolectric.buildActivity(Dia05.class).setup();
        // Both day 3 and day 5 are flagged, with dia01 cleared. The first exercise title must come
        // from day 3, the lower day.
        plan1().edit().putBoolean("dia01", false).putBoolean("dia03", true).putBoolean("dia05", true).commit();
        ActFrags host = Robolectric.buildActivity(ActFrags.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(Dia03.ex01Title,
                ((TextView) shown(host).requireView().findViewById(R.id.titulo)).getText().toString());
    }
}
