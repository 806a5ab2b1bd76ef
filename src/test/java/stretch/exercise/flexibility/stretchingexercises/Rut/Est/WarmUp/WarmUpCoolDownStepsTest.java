/*
 * Exercises the workout hosts of several warm-up and cool-down routines by jumping to a chosen
 * step with showFragment instead of playing through. host opens a routine screen directly by class
 * and passes its start countdown. leftGoesBackTo checks one step's left arrow, and the looper
 * clock is advanced past a step's time to see what follows it. Each test builds fresh hosts, and
 * the beep is registered before each.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp;

import static org.junit.Assert.assertTrue;
import static stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.RoutineScreens.*;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.WaEnt03;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08.WaEnt08;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;

/** The warm-up and cool-down workout screens: the end of a routine, leaving it, and the steps' hand-overs. */
@RunWith(RobolectricTestRunner.class)
public class WarmUpCoolDownStepsTest {

    /** The beep at the end of a countdown needs its sound known to the player. */
    @Before
    public void knowTheBeep() {
        // Registers R.raw.alerta as a 500 ms sound with no preparation delay, so the shadow player
        // can play the beep at each step's end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.alerta),
                new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    private static <T extends RoutineActivityFrags> T host(Class<? extends Activity> routine, Class<T> host) {
        // Starts the routine screen with a plain Intent to its class, skipping the hub list, so
        // routines with no row tapped in these tests can still be reached.
        return startRoutine(routine, new Intent(ApplicationProvider.getApplicationContext(), routine), host);
    }

    /** Shows `step` in the host, taps its left arrow and checks the step it goes back to. */
    private static void leftGoesBackTo(RoutineActivityFrags host, Fragment step, Class<?> previous) {
        host.showFragment(step);
        // shown idles the looper first, so the step put in by showFragment is in place before its
        // arrow is clicked.
        shown(host).requireView().findViewById(R.id.left).performClick();
        assertTrue(previous.isInstance(shown(host)));
    }

    @Test
    public void lastExerciseEndsOnTheCompletionScreenWhoseDoItAgainRestartsTheRoutine() {
        RoutineActivityFrags host = host(CoolEnt01.class,
                stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.w.ActivityFrags.class);
        host.showFragment(new app.exercise21.ExerciseTimerFragment15());
        // exerciseSeconds is text, so it is parsed; one second more runs the last step's countdown
        // to its end.
        ShadowLooper.idleMainLooper(Integer.parseInt(CoolEnt01.exerciseSeconds) + 1, TimeUnit.SECONDS);
        Fragment end = shown(host);
        assertTrue(end instanceof app.exercise21.CompletionFragment);

        end.requireView().findViewById(R.id.DoItAgain).performClick();
        // Do it again must return to the routine's first exercise, the same fragment type the list
        // test sees when CoolEnt01 starts.
        assertTrue(shown(host) instanceof app.exercise21.ExerciseFragmentA);
    }

    @Test
    public void backOnTheWorkoutOffersExitWhichReopensTheRoutine() {
        RoutineActivityFrags host = host(WaEnt01.class,
                stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.w.ActivityFrags.class);
        host.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonSalir).performClick();
        // started asserts that the next start is WaEnt01, the routine screen, and the host must
        // then be finishing rather than left under it.
        started(host, WaEnt01.class);
        assertTrue(host.isFinishing());
    }

    @Test
    public void leftArrowGoesBackToTheStepBefore() {
        // Four routines, each with its own host class; each call pairs a step with the step its
        // left arrow must lead back to, which may be a pause or an exercise.
        leftGoesBackTo(host(WaEnt03.class, stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.w.ActivityFrags.class),
                new app.exercise3.ExerciseTimerFragment(), exercise.pause.ExercisePauseFragmentFifteen.class);
        leftGoesBackTo(host(WaEnt06.class, stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.w.ActivityFrags.class),
                new app.exercise.timer.ExerciseFragment11(), exercise.pause3.WarmUpNextPauseFragment.class);
        leftGoesBackTo(host(WaEnt08.class, stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08.w.ActivityFrags.class),
                new app.exercise19.ExerciseTimerSecondFragment(), exercise.pause5.ExerciseTwoPauseFragment.class);
        leftGoesBackTo(host(CoolEnt06.class, stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.w.ActivityFrags.class),
                new app.exercise.pause19.ExercisePauseFragment2(), exercise3.ExerciseFragmentA.class);
    }

    @Test
    public void pauseLastsTheRestTime() {
        RoutineActivityFrags host = host(WaEnt10.class,
                stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.w.ActivityFrags.class);
        host.showFragment(new app.pause9.PauseExercise10Fragment());
        // restSeconds is parsed and one second added, so the pause must have handed over to
        // Exercise10Fragment when its rest time ran out.
        ShadowLooper.idleMainLooper(Integer.parseInt(WaEnt10.restSeconds) + 1, TimeUnit.SECONDS);
        assertTrue(shown(host) instanceof app.exercise.timer4.Exercise10Fragment);
    }
}
