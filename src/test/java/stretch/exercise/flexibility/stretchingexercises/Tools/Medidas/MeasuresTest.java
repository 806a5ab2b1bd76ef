/*
 * Tests the body-measures tool: it types figures into January's fragment, saves, then opens a
 * second MedidasActivity and checks that they come back. February must stay empty, so each month's
 * figures are stored apart. field() finds a view inside the fragment of the given month class.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.Medidas;

import static app.home.ToolScreens.open;
import static app.home.ToolScreens.toolsTab;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stretch.exercise.flexibility.stretchingexercises.R;
import syrarix.FebruaryMeasuresFragment;
import syrarix.JanuaryFragment;

/** Measures: a month's figures are saved and come back when the screen opens again; months stay apart. */
@RunWith(RobolectricTestRunner.class)
public class MeasuresTest {

    /**
     * Idling lets the month fragments attach, so field() can find them right after opening.
     */
    private static MedidasActivity openMeasures() {
        MedidasActivity screen = open(MedidasActivity.class, toolsTab().getView().findViewById(R.id.buttonMedidas));
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Returns from the first fragment of the month class; the generic result takes whatever view
     * type the caller casts to.
     */
    private static <V extends View> V field(MedidasActivity screen, Class<? extends Fragment> month, int id) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (month.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError(month.getSimpleName() + " not shown");
    }

    @Test
    public void aMonthsMeasuresAreSavedAndReadBack() {
        MedidasActivity screen = openMeasures();
        ((EditText) field(screen, JanuaryFragment.class, R.id.peso)).setText("72");
        ((EditText) field(screen, JanuaryFragment.class, R.id.cuello)).setText("38");
        // guardar saves the typed figures; a freshly opened screen then reads them back.
        field(screen, JanuaryFragment.class, R.id.guardar).performClick();

        MedidasActivity again = openMeasures();
        assertEquals("72", ((EditText) field(again, JanuaryFragment.class, R.id.peso)).getText().toString());
        assertEquals("38", ((EditText) field(again, JanuaryFragment.class, R.id.cuello)).getText().toString());
        // February's weight stays empty after January is saved, so the months don't share storage.
        assertEquals("", ((EditText) field(again, FebruaryMeasuresFragment.class, R.id.peso)).getText().toString());
    }
}
