/*
 * Drives the calorie screens as a user would. Each test opens a screen from the tools tab, fills
 * the input dialog through typeIn, then checks the TextViews and the SharedPreferences files the
 * screen wrote. The expected numbers use activity factor 1.2, the level that the checked radio a
 * gives in these calculations. Results are truncated to whole calories, not rounded.
 */
package app.calorie;

import static app.home.ToolScreens.open;
import static app.home.ToolScreens.prefs;
import static app.home.ToolScreens.toolsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import app.home.ToolsHomeFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Tools.Calculadora.Hombre.BajarActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.Calculadora.Mujer.SubirActivity;

/** Calorie calculator: Mifflin-St Jeor BMR x activity factor, plus the goal, split into macros. */
@RunWith(RobolectricTestRunner.class)
public class CalorieCalculatorTest {

    /**
     * Opens the input dialog with buttonCal, fills weight, height and age, checks the first
     * activity level and presses validar. It returns the dialog so tests can look at field errors
     * and at whether the dialog stayed open.
     */
    private static Dialog typeIn(Activity screen, String kg, String cm, String years) {
        screen.findViewById(R.id.buttonCal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.peso)).setText(kg);
        ((EditText) dialog.findViewById(R.id.altura)).setText(cm);
        ((EditText) dialog.findViewById(R.id.edad)).setText(years);
        ((RadioButton) dialog.findViewById(R.id.a)).setChecked(true);
        dialog.findViewById(R.id.validar).performClick();
        // Lets posted UI work run, so results are on screen before the caller asserts.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aManLosingWeightGetsHisBmrTimesActivityLess300() {
        ToolsHomeFragment tab = toolsTab();
        BajarActivity screen = open(BajarActivity.class, tab.getActivity().findViewById(R.id.ButtonBajar));
        // With 70 kg, 175 cm and 30 years the result is 1678.5, which is shown truncated as 1678.
        typeIn(screen, "70", "175", "30");
        // (700 + 1093.75 - 150 + 5) * 1.2 - 300 = 1678.5
        assertEquals("1678", text(screen, R.id.resultado));
        // Share A is 35 percent: 1678 x 0.35 = 587.3, shown as 587. At 4 kcal per gram, 587 / 4 =
        // 146.75, shown as 146.
        assertEquals("587", text(screen, R.id.calorias_a));
        assertEquals("146", text(screen, R.id.gramos_a));
        // The man's loss result is saved in the resultadoBajar file under the key resultadoSubir.
        assertEquals("1678", prefs("resultadoBajar").getString("resultadoSubir", null));
    }

    @Test
    public void aWomanGainingWeightGetsHerBmrTimesActivityPlus300() {
        ToolsHomeFragment tab = toolsTab();
        tab.getView().findViewById(R.id.buttonNoEquip).performClick();
        ShadowLooper.idleMainLooper();
        SubirActivity screen = open(SubirActivity.class, tab.getActivity().findViewById(R.id.ButtonSubir));
        typeIn(screen, "70", "175", "30");
        // (700 + 1093.75 - 150 - 161) * 1.2 + 300 = 2079.3
        assertEquals("2079", text(screen, R.id.resultado));
        // The woman's gain screen writes its own file, and the man's gain file stays empty.
        assertEquals("2079", prefs("resultadoSubirMujer").getString("resultadoSubir", null));
        assertEquals(null, prefs("resultadoSubir").getString("resultadoSubir", null));
    }

    @Test
    public void aDecimalWeightIsCalculatedAndRecomputedFromWhatWasSaved() {
        BajarActivity screen = open(BajarActivity.class, toolsTab().getActivity().findViewById(R.id.ButtonBajar));
        // A weight with a decimal point is accepted: 70.5 kg adds 705 in place of 700.
        typeIn(screen, "70.5", "175", "30");
        // (705 + 1093.75 - 150 + 5) * 1.2 - 300 = 1684.5
        assertEquals("1684", text(screen, R.id.resultado));
        // Confirming the percent dialog recomputes from the saved inputs. A weight stored without
        // its decimals would give 1678 here instead of 1684.
        screen.findViewById(R.id.buttonEditPercent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("1684", text(screen, R.id.resultado));
    }

    @Test
    public void anEmptyFieldIsMarkedAndNothingIsCalculated() {
        BajarActivity screen = open(BajarActivity.class, toolsTab().getActivity().findViewById(R.id.ButtonBajar));
        // Height is left empty, so validation must stop before any calculation.
        Dialog dialog = typeIn(screen, "70", "", "30");
        assertNotNull(((EditText) dialog.findViewById(R.id.altura)).getError());
        assertTrue(dialog.isShowing());
        // 00 is the result text the screen shows before anything has been calculated.
        assertEquals("00", text(screen, R.id.resultado));
    }

    @Test
    public void noActivityLevelIsMarkedAndNothingIsSaved() {
        BajarActivity screen = open(BajarActivity.class, toolsTab().getActivity().findViewById(R.id.ButtonBajar));
        screen.findViewById(R.id.buttonCal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.peso)).setText("70");
        ((EditText) dialog.findViewById(R.id.altura)).setText("175");
        ((EditText) dialog.findViewById(R.id.edad)).setText("30");
        // Validates with all fields filled but no activity level checked.
        dialog.findViewById(R.id.validar).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(((RadioButton) dialog.findViewById(R.id.a)).getError());
        assertTrue(dialog.isShowing());
        // Nothing was stored, so the default null comes back.
        assertEquals(null, prefs("resultadoBajar").getString("resultadoSubir", null));
    }

    @Test
    public void savedPercentagesRecomputeFromTheStoredInputsOfThatScreen() {
        BajarActivity screen = open(BajarActivity.class, toolsTab().getActivity().findViewById(R.id.ButtonBajar));
        typeIn(screen, "70", "175", "30");
        screen.findViewById(R.id.buttonEditPercent).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The untouched pickers hold 35 + 45 + 20 = 100, so the split is accepted.
        dialog.findViewById(R.id.btn_ok).performClick();
        // Percent A is saved as 35 in the percentABajar file under the key percentASubir.
        assertEquals("35", prefs("percentABajar").getString("percentASubir", null));
        assertEquals("1678", text(screen, R.id.resultado));
        // Share B is 45 percent: 1678 x 0.45 = 755.1, shown as 755.
        assertEquals("755", text(screen, R.id.calorias_b));
    }
}
