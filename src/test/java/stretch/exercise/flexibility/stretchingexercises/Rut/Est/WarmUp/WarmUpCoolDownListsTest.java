/*
 * Checks the warm-up and cool-down hubs of the workouts tab. Each hub is opened from its button,
 * its first row starts that list's Est01 routine, and the routine's start countdown opens its own
 * workout host on the first exercise. All navigation goes through RoutineScreens, so only the
 * screen classes and expected titles differ between the two tests.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.RoutineScreens.*;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.CoolDownAct;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

/** The warm-up and cool-down lists of the workouts tab open their routines, which run from their start button. */
@RunWith(RobolectricTestRunner.class)
public class WarmUpCoolDownListsTest {

    /** The beep at the end of a countdown needs its sound known to the player. */
    @Before
    public void knowTheBeep() {
        // Registers a 500 ms sound with no preparation delay under the android.resource URI of
        // R.raw.alerta; without it the shadow player has no media info for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.alerta),
                new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @Test
    public void warmUpRoutineRunsFromTheListIntoItsFirstExercise() {
        Intent list = tap(openWorkoutsTab(), R.id.warmUp, WarmUpAct.class);
        WarmUpAct hub = Robolectric.buildActivity(WarmUpAct.class, list).setup().get();
        tapRow(hub, 0);

        // Each routine package has its own ActivityFrags, so the host is fully qualified, and each
        // routine opens on its own first-exercise fragment type.
        Fragment exercise = shown(startRoutine(WaEnt01.class, started(hub, WaEnt01.class),
                stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.w.ActivityFrags.class));
        assertTrue(exercise instanceof app.exercise32.ExerciseTimerFragmentA);
        assertEquals(WaEnt01.exerciseName01, title(exercise));
    }

    @Test
    public void coolDownRoutineRunsFromTheListIntoItsFirstExercise() {
        Intent list = tap(openWorkoutsTab(), R.id.coolDown, CoolDownAct.class);
        CoolDownAct hub = Robolectric.buildActivity(CoolDownAct.class, list).setup().get();
        tapRow(hub, 0);

        Fragment exercise = shown(startRoutine(CoolEnt01.class, started(hub, CoolEnt01.class),
                stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.w.ActivityFrags.class));
        assertTrue(exercise instanceof app.exercise21.ExerciseFragmentA);
        // The cool-down routine names its first title title01, unlike the warm-up's
        // exerciseName01.
        assertEquals(CoolEnt01.title01, title(exercise));
    }
}
