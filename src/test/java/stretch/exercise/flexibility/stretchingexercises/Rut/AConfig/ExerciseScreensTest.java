/*
 * Checks two configuration screens on their own. DetailActCls must show the title and description
 * extras it was started with and finish when closed. UserSettingsActivity's voice and beep
 * switches, both on at first, must each save false to the default preferences when clicked.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.AConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stretch.exercise.flexibility.stretchingexercises.R;

@RunWith(RobolectricTestRunner.class)
public class ExerciseScreensTest {

    @Test
    public void detailShowsTheExerciseItWasOpenedWith() {
        // the extras every exercise row sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActCls.class)
                .putExtra("titulo", "Side stretch").putExtra("desc", "Lean to one side.")
                .putExtra("gif", "file:///side.gif").putExtra("video", "abc123");
        DetailActCls detail = Robolectric.buildActivity(DetailActCls.class, intent).setup().get();

        assertEquals("Side stretch", ((TextView) detail.findViewById(R.id.txtView_Individual_Word)).getText().toString());
        assertEquals("Lean to one side.", ((TextView) detail.findViewById(R.id.texto)).getText().toString());
        detail.findViewById(R.id.buttonClose).performClick();
        // isFinishing is true once finish has been called, so it shows the close button ends the
        // screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void settingsTurnVoiceAndBeepOff() {
        UserSettingsActivity settings = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        SwitchCompat voz = settings.findViewById(R.id.switchVoz);
        SwitchCompat pito = settings.findViewById(R.id.switchPito);
        assertTrue(voz.isChecked() && pito.isChecked());

        voz.performClick();
        pito.performClick();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        // Reading with a default of true means only a stored false passes; the clicks must write
        // the keys, not just leave them unset.
        assertFalse(prefs.getBoolean("voz", true));
        assertFalse(prefs.getBoolean("pito", true));
    }
}
