/*
 * Tests the diets tool: it picks the first diet from the list and works on its day pager. Ticking
 * a meal on day one's DietFragment stores a done flag in the "DIETAS" preferences. Day three's
 * DietDetailFragment opens a dialog showing that day's meal. tab() moves the pager and finds the
 * fragment that came into view.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.Dietas;

import static app.home.ToolScreens.next;
import static app.home.ToolScreens.open;
import static app.home.ToolScreens.prefs;
import static app.home.ToolScreens.row;
import static app.home.ToolScreens.toolsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.diet2.DietDetailFragment;
import app.diet2.DietFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stretch.exercise.flexibility.stretchingexercises.R;

/** Diets: a picked diet opens on its seven day tabs; a meal is ticked done; each tab shows its own day. */
@RunWith(RobolectricTestRunner.class)
public class DietsTest {

    /**
     * Clicks row 0 of the diet list; next() then gives back the detail screen that the click
     * started.
     */
    private static DetailDietasActivities pickFirstDiet() {
        DietasActivity diets = open(DietasActivity.class, toolsTab().getView().findViewById(R.id.buttonDietas));
        row((RecyclerView) diets.findViewById(R.id.recicladort), 0).performClick();
        return next(DetailDietasActivities.class);
    }

    /**
     * smoothScroll is false, so the page changes at once; idling lets ViewPager2 create and attach
     * the page's fragment before the search.
     */
    private static <F extends Fragment> F tab(DetailDietasActivities days, int position, Class<F> type) {
        ((ViewPager2) days.findViewById(R.id.pager)).setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        for (Fragment f : days.getSupportFragmentManager().getFragments()) {
            // Requiring a view skips fragments the manager holds whose views aren't created yet.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void aPickedDietOpensAndADaysMealIsTickedDone() {
        DetailDietasActivities days = pickFirstDiet();
        assertEquals(days.getString(R.string.Dieta1), ((TextView) days.findViewById(R.id.t_titulo)).getText().toString());
        DietFragment dayOne = tab(days, 0, DietFragment.class);
        dayOne.getView().findViewById(R.id.circle_check_box_01).performClick();
        // The done state is stored in two steps: "Cdia1_1" holds the name of another key, and that
        // key's boolean is the tick itself.
        String doneKey = prefs("DIETAS").getString("Cdia1_1", null);
        // The default is false, so a missing key fails the test just as an unticked meal would.
        assertTrue(prefs("DIETAS").getBoolean(doneKey, false));
    }

    @Test
    public void theThirdDayTabShowsTheThirdDaysMeal() {
        DetailDietasActivities days = pickFirstDiet();
        DietDetailFragment dayThree = tab(days, 2, DietDetailFragment.class);
        // Button1 on the third tab opens a dialog whose dia1 text must be the third day's first
        // meal, not day one's.
        dayThree.getView().findViewById(R.id.Button1).performClick();
        Dialog meal = ShadowDialog.getLatestDialog();
        assertEquals(days.getString(R.string.Dieta1_dia3_c1), ((TextView) meal.findViewById(R.id.dia1)).getText().toString());
    }
}
