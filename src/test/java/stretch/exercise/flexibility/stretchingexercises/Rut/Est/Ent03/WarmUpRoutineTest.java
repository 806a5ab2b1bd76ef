/*
 * Runs the warm-up routine behind the workouts tab's bWarm_3 button. Its start countdown opens
 * ActivityFrags on ExerciseOneFragment with WEnt03's first title. Once the work time is over, the
 * pause that follows must show the second exercise's title.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.RoutineScreens.*;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.exercise.timer2.ExerciseOneFragment;
import exercise.pause4.PausePageOne;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.w.ActivityFrags;

/** A stretching routine the workouts tab opens directly runs from its start button into its first exercise and pause. */
@RunWith(RobolectricTestRunner.class)
public class WarmUpRoutineTest {

    @Test
    public void routineRunsFromTheTabIntoItsFirstExerciseAndPause() {
        ActivityFrags host = startRoutine(WEnt03.class, tap(openWorkoutsTab(), R.id.bWarm_3, WEnt03.class),
                ActivityFrags.class);
        Fragment exercise = shown(host);
        assertTrue(exercise instanceof ExerciseOneFragment);
        assertEquals(WEnt03.exerciseTitle1, title(exercise));

        // workSeconds is kept as text, so it is parsed; one extra second makes sure the
        // countdown's end has passed.
        waitSeconds(Integer.parseInt(WEnt03.workSeconds) + 1);
        Fragment pause = shown(host);
        assertTrue(pause instanceof PausePageOne);
        assertEquals(WEnt03.exerciseTitle2, title(pause));
    }
}
