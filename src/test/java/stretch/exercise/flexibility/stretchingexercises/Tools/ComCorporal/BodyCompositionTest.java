/*
 * Tests the body-composition tool: it opens the screen from the tools tab, fills the nine inputs
 * in order, triggers validation, and reads the numbers on the results screen. A valid form leads
 * to ResultadosActivity with four values. An empty field gets an error and no screen starts.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.ComCorporal;

import static app.home.ToolScreens.next;
import static app.home.ToolScreens.open;
import static app.home.ToolScreens.toolsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stretch.exercise.flexibility.stretchingexercises.R;

/** Body composition: nine inputs give weight/height, fat % from six skinfolds, fat mass and lean mass. */
@RunWith(RobolectricTestRunner.class)
public class BodyCompositionTest {

    /**
     * Order matters: typeIn puts values[n] into FIELDS[n], so the first argument goes to a and the
     * ninth to i.
     */
    private static final int[] FIELDS = {R.id.a, R.id.b, R.id.c, R.id.d, R.id.e, R.id.f, R.id.g, R.id.h, R.id.i};

    /**
     * Callers must pass at least nine values, or the loop below throws
     * ArrayIndexOutOfBoundsException; validar is called directly with a null View, the way a click
     * would call it.
     */
    private static ComCorporalActivity typeIn(String... values) {
        ComCorporalActivity screen = open(ComCorporalActivity.class,
                toolsTab().getView().findViewById(R.id.buttonPercentGrasa));
        for (int n = 0; n < FIELDS.length; n++) {
            ((EditText) screen.findViewById(FIELDS[n])).setText(values[n]);
        }
        screen.validar(null);
        return screen;
    }

    /**
     * Parses the label's whole text as a double, so a value shown with units or a comma decimal
     * separator would fail with NumberFormatException.
     */
    private static double number(ResultadosActivity results, int id) {
        return Double.parseDouble(((TextView) results.findViewById(id)).getText().toString());
    }

    @Test
    public void nineInputsGiveTheFourResults() {
        typeIn("80", "2", "70", "10", "20", "15", "25", "20", "10");
        ResultadosActivity results = next(ResultadosActivity.class);
        // The first result is the first field over the second: 80 / 2 = 40.
        assertEquals(40.0, number(results, R.id.textView_a), 1e-9);
        // skinfolds 100 mm: 100 * 0.097 + 3.64 = 13.34 %; 13.34 % of 70 kg = 9.338 kg
        assertEquals(13.34, number(results, R.id.textView_b), 1e-9);
        assertEquals(9.338, number(results, R.id.textView_c), 1e-9);
        // Lean mass is the rest of the third field's 70 kg: 70 - 9.338 = 60.662.
        assertEquals(60.662, number(results, R.id.textView_d), 1e-9);
    }

    @Test
    public void aWeightWithAFractionGivesItsResults() {
        typeIn("80.5", "2", "70", "10", "20", "15", "25", "20", "10");
        ResultadosActivity results = next(ResultadosActivity.class);
        // 80.5 / 2 = 40.25, so a fractional input is read as a decimal, not cut to an integer.
        assertEquals(40.25, number(results, R.id.textView_a), 1e-9);
    }

    @Test
    public void anEmptyInputIsMarkedAndNoResultOpens() {
        // The third input is left empty, and every other field holds a valid number.
        ComCorporalActivity screen = typeIn("80", "2", "", "10", "20", "15", "25", "20", "10");
        assertNotNull(((EditText) screen.findViewById(R.id.c)).getError());
        // Only the empty field gets an error, so validation marks fields one by one, not the whole
        // form.
        assertNull(((EditText) screen.findViewById(R.id.d)).getError());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
