/*
 * Tests the favourites store WordDbHelper and the weekday stores WordsDbHelper3 and WordsDbHelper4
 * by writing WordGymItem entries and reading them back. It also checks what two screens show when
 * there is nothing stored. Every test works against the application context.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static storage.LibraryScreens.prefs;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import app.db.WordsDbHelper3;
import app.db.WordsDbHelper4;
import app.model.WordGymItem;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stretch.exercise.flexibility.stretchingexercises.Ejercicios.Est.favouriteList.FavouriteListActivity;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;

/** What the favourites and weekday stores keep, and what the screens show when nothing is kept. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Every string field ends in key, so each value read back shows which field it came from. The
     * constructor order is video token, title id, muscle id, gif, description id, notes, reps,
     * series and weight.
     */
    private static WordGymItem stretch(int title, String key) {
        return new WordGymItem("tok" + key, title, R.string.musculo_1, "gif" + key, R.string.Desc_est_04,
                "Notas_" + key, "Reps_" + key, "Series_" + key, "Peso_" + key);
    }

    @Test
    public void favouritesReadBackEveryFieldWritten() {
        WordDbHelper store = new WordDbHelper(app);
        store.insertWord(stretch(R.string.est_04, "04"));
        // Only one entry was written, so it must come back at index 0.
        WordGymItem back = store.getAllWords().get(0);
        assertEquals("tok04", back.getVideo());
        assertEquals(R.string.est_04, back.getId());
        assertEquals(R.string.musculo_1, back.getPartOfSpeech());
        assertEquals("gif04", back.getGif());
        assertEquals(R.string.Desc_est_04, back.getText());
        assertEquals("Notas_04", back.getNote());
        assertEquals("Reps_04", back.getReps());
        assertEquals("Series_04", back.getSeries());
        assertEquals("Peso_04", back.getExample());
    }

    @Test
    public void deletingAFavouriteRemovesEveryRowOfThatStretch() {
        WordDbHelper store = new WordDbHelper(app);
        store.insertWord(stretch(R.string.est_04, "04"));
        // The same stretch is stored twice, so a single delete has to remove both copies while
        // leaving est_05.
        store.insertWord(stretch(R.string.est_04, "04"));
        store.insertWord(stretch(R.string.est_05, "05"));
        // The delete gets a newly built item with the same content, not an object that was read
        // back, so matching goes by what is stored.
        store.deleteWord(stretch(R.string.est_04, "04"));
        List<WordGymItem> left = store.getAllWords();
        assertEquals(1, left.size());
        assertEquals(R.string.est_05, left.get(0).getId());
    }

    @Test
    public void eachWeekdayKeepsItsOwnList() {
        new WordsDbHelper3(app).insertWord(stretch(R.string.est_05, "05"));
        // Writing to the third store must leave the fourth one empty.
        assertTrue(new WordsDbHelper4(app).getWords().isEmpty());
        WordGymItem back = new WordsDbHelper3(app).getWords().get(0);
        assertEquals(R.string.est_05, back.getId());
        assertEquals("Notas_05", back.getNote());
        // The weekday store hands reps back through getDescription, not through getReps.
        assertEquals("Reps_05", back.getDescription());
        assertEquals("Peso_05", back.getExample());
    }

    @Test
    public void anEmptyFavouritesListSaysSo() {
        Robolectric.buildActivity(FavouriteListActivity.class).setup();
        // An empty favourites store shows the NoFavorites text as a toast when the list opens.
        assertEquals(app.getString(R.string.NoFavorites), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStretchWithNothingSavedShowsZeroesAndTheNotesPrompt() {
        // Points WordActivity at est_04 and at the entry names for its saved values. None of those
        // entries hold anything, so the fields fall back to "00" and the notes to "Notes".
        prefs("spWords").edit().putInt("word", R.string.est_04).putInt("texto", R.string.Desc_est_04)
                .putString("reps", "Est_1_Reps_04").putString("series", "Est_1_Series_04")
                .putString("peso", "Est_1_Peso_04").putString("notas", "Est_1_Notas_04").commit();
        WordActivity word = Robolectric.buildActivity(WordActivity.class).setup().get();
        assertEquals("00", ((EditText) word.findViewById(R.id.reps)).getText().toString());
        assertEquals("00", ((EditText) word.findViewById(R.id.series)).getText().toString());
        assertEquals("00", ((EditText) word.findViewById(R.id.peso)).getText().toString());
        assertEquals("Notes", ((TextView) word.findViewById(R.id.notas)).getText().toString());
    }
}
