/*
 * Tests the supplements hub: its first button opens SubO, whose first tab must show that
 * supplement's description text.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.Sups;

import static app.home.ToolScreens.open;
import static app.home.ToolScreens.toolsTab;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Tools.Sups.O.SubO;

/** Supplements: the hub opens a supplement, whose first tab shows what it is. */
@RunWith(RobolectricTestRunner.class)
public class SupplementsTest {

    @Test
    public void theFirstSupplementOpensOnItsDescription() {
        SuplementosActivity hub = open(SuplementosActivity.class, toolsTab().getView().findViewById(R.id.buttonSups));
        SubO supplement = open(SubO.class, hub.findViewById(R.id.button1));
        // Idling lets the first tab's content attach before its text is read.
        ShadowLooper.idleMainLooper();
        TextView text = supplement.findViewById(R.id.Texto);
        assertEquals(supplement.getString(R.string.suplemento15_1), text.getText().toString());
    }
}
