/*
 * Drives the pause that follows WEnt03's first exercise inside its ActivityFrags host, using the
 * RoutineScreens helpers to move the clock and read the fragment on screen. Setup runs WEnt03
 * first because it fills the static data the steps read, such as restSeconds and exerciseTitle2.
 * It then puts PausePageOne on screen directly. The tests check each button and where the rest
 * hands over once it runs out.
 */
package exercise.pause4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.RoutineScreens.knowTheBeep;
import static stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.RoutineScreens.shown;
import static stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.RoutineScreens.title;
import static stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.RoutineScreens.waitSeconds;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.exercise.timer2.ExerciseOneFragment;
import app.exercise.timer2.MiddleExerciseFragment;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.WEnt03;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.w.ActivityFrags;

/** The pause after the first exercise of WEnt03: it stops and continues, goes back, skips ahead, and ends into the next exercise. */
@RunWith(RobolectricTestRunner.class)
public class PauseHandOverTest {
    private ActivityFrags host;

    @Before
    public void openThePause() {
        knowTheBeep();
        Robolectric.buildActivity(WEnt03.class).setup(); // fills the data the steps read
        host = Robolectric.buildActivity(ActivityFrags.class).setup().get();
        // Replaces whatever the host opened first, so every test starts on the pause itself.
        host.showFragment(new PausePageOne());
        assertTrue(shown(host) instanceof PausePageOne);
    }

    /**
     * Idling after the click runs any fragment transaction the button posted, so shown(host)
     * reflects the result.
     */
    private void click(int id) {
        shown(host).requireView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String timer() {
        return ((TextView) shown(host).requireView().findViewById(R.id.timer)).getText().toString();
    }

    @Test
    public void restRunsOutIntoTheNextExercise() {
        // One second past the rest length leaves room for the last tick and the hand-over; with
        // restSeconds "10" the wait is 11 s.
        waitSeconds(Integer.parseInt(WEnt03.restSeconds) + 1);
        assertTrue(shown(host) instanceof MiddleExerciseFragment);
        assertEquals(WEnt03.exerciseTitle2, title(shown(host)));
    }

    @Test
    public void stoppedRestKeepsItsTimeUntilContinued() {
        waitSeconds(5);
        click(R.id.pausa);
        // The timer text is plain whole seconds, since it is later parsed with Integer.parseInt.
        String left = timer();
        // A whole minute with the rest stopped must neither change the shown time nor leave the
        // pause.
        waitSeconds(60);
        assertTrue(shown(host) instanceof PausePageOne);
        assertEquals(left, timer());

        click(R.id.continuar);
        // Waits out the seconds the stopped timer showed, plus two spare; "12" left gives a 14 s
        // wait before the next exercise must be on screen.
        waitSeconds(Integer.parseInt(left) + 2);
        assertTrue(shown(host) instanceof MiddleExerciseFragment);
    }

    @Test
    public void previousGoesBackToTheExerciseJustDone() {
        // The left arrow on the pause returns to the exercise that came before it, not to an
        // earlier pause.
        click(R.id.left);
        assertTrue(shown(host) instanceof ExerciseOneFragment);
    }

    @Test
    public void nextSkipsTheRest() {
        click(R.id.right);
        assertTrue(shown(host) instanceof MiddleExerciseFragment);
    }
}
