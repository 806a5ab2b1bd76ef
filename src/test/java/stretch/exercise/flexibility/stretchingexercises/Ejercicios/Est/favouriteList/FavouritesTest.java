/*
 * Checks the favourites path. Stars go on the first two rows of M1's grid, the exercises tab's
 * favourites button must list both, unstarring row 0 there must leave one, and a click on a
 * remaining row must open WordActivity. The count left is read straight from WordDbHelper, so the
 * test checks what was stored and not only what the list shows.
 */
package stretch.exercise.flexibility.stretchingexercises.Ejercicios.Est.favouriteList;

import static org.junit.Assert.assertEquals;
import static storage.LibraryScreens.host;
import static storage.LibraryScreens.nextStarted;
import static storage.LibraryScreens.row;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import app.exercise.menu.ExercisesFragment;
import app.model.WordGymItem;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import storage.WordDbHelper;
import stretch.exercise.flexibility.stretchingexercises.Ejercicios.Est.M.M1ActivityEst;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;

/** Favourites: stretches starred in a grid are listed together, open from there and can be taken out. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void addsTwoStretchesAndDeletesOne() {
        ExercisesFragment tab = host(new ExercisesFragment());
        tab.getView().findViewById(R.id.M1).performClick();
        M1ActivityEst m1 = Robolectric.buildActivity(M1ActivityEst.class, nextStarted()).setup().get();
        RecyclerView grid = m1.findViewById(R.id.recicladort);
        // The star buttons live inside the grid's rows, so each row is fetched before its
        // imgButton_Favourite is clicked.
        row(grid, 0).findViewById(R.id.imgButton_Favourite).performClick();
        row(grid, 1).findViewById(R.id.imgButton_Favourite).performClick();

        tab.getView().findViewById(R.id.buttonFav).performClick();
        Intent favourites = nextStarted();
        FavouriteListActivity list = Robolectric.buildActivity(FavouriteListActivity.class, favourites).setup().get();
        RecyclerView rows = list.findViewById(R.id.reciclador);
        assertEquals(2, rows.getAdapter().getItemCount());

        row(rows, 0).findViewById(R.id.imgButton_Favourite).performClick();
        List<WordGymItem> left = new WordDbHelper(RuntimeEnvironment.getApplication()).getAllWords();
        assertEquals(1, left.size());
        // Row 0 of the grid is the est_04 stretch in LibraryTabTest, so once it is unstarred the
        // one left must be est_05, the stretch starred from row 1.
        assertEquals(R.string.est_05, left.get(0).getId());

        // A stretch opened from the favourites list must start the same WordActivity detail screen
        // the grid opens.
        row(rows, 1).performClick();
        assertEquals(WordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
