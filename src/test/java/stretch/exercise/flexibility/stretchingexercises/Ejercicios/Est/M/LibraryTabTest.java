/*
 * Drives the exercise library end to end. A click on the M1 tile of a hosted ExercisesFragment
 * must start M1ActivityEst, and the first row of its list must start WordActivity for est_04. A
 * reps value saved there must reach the spWords preferences and come back in a fresh WordActivity.
 * Each screen is built from the Intent the previous one started, so extras travel as the app sends
 * them.
 */
package stretch.exercise.flexibility.stretchingexercises.Ejercicios.Est.M;

import static org.junit.Assert.assertEquals;
import static storage.LibraryScreens.host;
import static storage.LibraryScreens.nextStarted;
import static storage.LibraryScreens.prefs;
import static storage.LibraryScreens.row;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.exercise.menu.ExercisesFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;

/** The exercise library: a muscle group's grid opens a stretch's detail, where the user keeps his reps. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTabTest {

    @Test
    public void opensAMuscleGroupAndAStretchAndSavesItsReps() {
        ExercisesFragment tab = host(new ExercisesFragment());
        tab.getView().findViewById(R.id.M1).performClick();
        Intent grid = nextStarted();
        assertEquals(M1ActivityEst.class.getName(), grid.getComponent().getClassName());

        M1ActivityEst m1 = Robolectric.buildActivity(M1ActivityEst.class, grid).setup().get();
        // Row 0 of M1's list is expected to be the est_04 stretch, whose reps are stored under the
        // key Est_1_Reps_04.
        row(m1.findViewById(R.id.recicladort), 0).performClick();
        Intent detail = nextStarted();
        assertEquals(WordActivity.class.getName(), detail.getComponent().getClassName());

        WordActivity word = Robolectric.buildActivity(WordActivity.class, detail).setup().get();
        assertEquals(word.getString(R.string.est_04),
                ((TextView) word.findViewById(R.id.txtView_Individual_Word)).getText().toString());
        ((EditText) word.findViewById(R.id.reps)).setText("12");
        word.findViewById(R.id.buttonSave).performClick();
        assertEquals("12", prefs("spWords").getString("Est_1_Reps_04", null));

        // A second WordActivity from the same Intent shows the value is read back from storage and
        // not just left in the first screen's field.
        WordActivity again = Robolectric.buildActivity(WordActivity.class, detail).setup().get();
        assertEquals("12", ((EditText) again.findViewById(R.id.reps)).getText().toString());
    }
}
