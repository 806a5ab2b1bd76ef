/*
 * Follows the workouts tab into the flexibility list. buttonFlexi opens FlexiAct, its first row
 * starts FlexEnt01, and that routine's start countdown opens its ActivityFrags host. The host must
 * then show ExerciseOneScreen titled with FlexEnt01.exTitle04.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Flexi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.RoutineScreens.*;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.exercise.timer6.ExerciseOneScreen;
import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.w.ActivityFrags;

/** The flexibility list of the workouts tab opens its routines, which run from their start button. */
@RunWith(RobolectricTestRunner.class)
public class FlexibilityListTest {

    @Test
    public void flexibilityRoutineRunsFromTheListIntoItsFirstExercise() {
        MainActivity main = openWorkoutsTab();
        Intent list = tap(main, R.id.buttonFlexi, FlexiAct.class);

        FlexiAct hub = Robolectric.buildActivity(FlexiAct.class, list).setup().get();
        // Row 0 is expected to start FlexEnt01, and started fails if another screen opens.
        tapRow(hub, 0);
        Intent routine = started(hub, FlexEnt01.class);

        ActivityFrags host = startRoutine(FlexEnt01.class, routine, ActivityFrags.class);
        Fragment exercise = shown(host);
        assertTrue(exercise instanceof ExerciseOneScreen);
        assertEquals(FlexEnt01.exTitle04, title(exercise));
    }
}
