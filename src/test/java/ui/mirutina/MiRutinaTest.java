package ui.mirutina;

import static app.home.ToolScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static storage.LibraryScreens.host;
import static storage.LibraryScreens.list;
import static storage.LibraryScreens.nextStarted;
import static storage.LibraryScreens.prefs;
import static storage.LibraryScreens.row;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.db.WordsDbHelper;
import app.db.WordsDbHelper5;
import app.exercise14.ExerciseFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.Dia1.MiRutinaActivity1;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.Dia5.MiRutinaActivity5;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.Dia6.MiRutinaActivity6;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.favouriteList.FavouriteListActivity1;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.favouriteList.FavouriteListActivity5;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.favouriteList.FavouriteListActivity6;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;

/** Mi Rutina: a weekday's list is filled from the muscle-group picker, named, and ticked done. */
@RunWith(RobolectricTestRunner.class)
public class MiRutinaTest {

    @Test
    public void buildsADayFromThePickerRenamesItAndTicksItDone() {
        MiRutinaFragment tab = host(new MiRutinaFragment());
        tab.getView().findViewById(R.id.button1).performClick();
        Intent day = nextStarted();
        FavouriteListActivity1 list = Robolectric.buildActivity(FavouriteListActivity1.class, day).setup().get();
        list.findViewById(R.id.fab).performClick();
        Intent picker = nextStarted();
        assertEquals(MiRutinaActivity1.class.getName(), picker.getComponent().getClassName());

        MiRutinaActivity1 tabs = Robolectric.buildActivity(MiRutinaActivity1.class, picker).setup().get();
        RecyclerView firstGroup = null;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExerciseFragment) {
                firstGroup = list(f.getView());
            }
        }
        row(firstGroup, 0).findViewById(R.id.imgButton_Favourite).performClick();
        assertEquals(1, new WordsDbHelper(RuntimeEnvironment.getApplication()).getWords().size());

        tabs.findViewById(R.id.buttonClose).performClick();
        Intent back = nextStarted();
        assertEquals(FavouriteListActivity1.class.getName(), back.getComponent().getClassName());
        FavouriteListActivity1 dayList = Robolectric.buildActivity(FavouriteListActivity1.class, back).setup().get();
        assertEquals(1, ((RecyclerView) dayList.findViewById(R.id.reciclador)).getAdapter().getItemCount());
        ((EditText) dayList.findViewById(R.id.titulo)).setText("Piernas");
        dayList.findViewById(R.id.buttonSave).performClick();
        assertEquals("Piernas", prefs("datoTitulo1").getString("datoTitulo1", null));

        tab.getView().findViewById(R.id.circle_check_box_01).performClick();
        assertTrue(prefs("MiRutina").getBoolean("MiRdia1", false));
    }

    @Test
    public void daysFiveAndSixOpenTheStretchTappedInTheFirstTab() {
        MiRutinaFragment tab = host(new MiRutinaFragment());
        tapFirstStretch(tab, R.id.button5, FavouriteListActivity5.class, MiRutinaActivity5.class,
                app.exercises.ExerciseFragment.class);
        tapFirstStretch(tab, R.id.button6, FavouriteListActivity6.class, MiRutinaActivity6.class,
                app.routine2.ExerciseFragment.class);
    }

    @Test
    public void aRowReusedForAnotherStretchAddsThatStretch() {
        MiRutinaFragment tab = host(new MiRutinaFragment());
        tab.getView().findViewById(R.id.button5).performClick();
        next(FavouriteListActivity5.class).findViewById(R.id.fab).performClick();
        for (Fragment f : next(MiRutinaActivity5.class).getSupportFragmentManager().getFragments()) {
            if (f instanceof app.exercises.ExerciseFragment) {
                RecyclerView rows = list(f.getView());
                rows.setItemViewCacheSize(0);
                View first = row(rows, 0);
                first.findViewById(R.id.imgButton_Favourite).performClick();
                // With one row on screen, scrolling hands the first row's holder to a later stretch.
                int height = first.getHeight();
                rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                rows.layout(0, 0, 1080, height);
                for (int i = 0; i < 5 && rows.getChildViewHolder(first).getAdapterPosition() <= 0; i++) {
                    rows.scrollBy(0, height);
                }
                first.findViewById(R.id.imgButton_Favourite).performClick();
            }
        }
        assertEquals(2, new WordsDbHelper5(RuntimeEnvironment.getApplication()).getWords().size());
    }

    @Test
    public void aStretchTappedInDayOnesFourthTabKeepsItsSeriesAndWeightKeysApart() {
        MiRutinaFragment tab = host(new MiRutinaFragment());
        tab.getView().findViewById(R.id.button1).performClick();
        next(FavouriteListActivity1.class).findViewById(R.id.fab).performClick();
        MiRutinaActivity1 tabs = next(MiRutinaActivity1.class);
        ((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.exercise14.ExerciseListFragment) {
                row(list(f.getView()), 0).performClick();
            }
        }
        assertEquals("D1_M4_Est_5_Series_07", prefs("spWords").getString("series", null));
        assertEquals("D1_M4_Est_5_Peso_07", prefs("spWords").getString("peso", null));
    }

    /** Opens a day's picker and taps the first stretch of its first tab, which must be the one that opens. */
    private static void tapFirstStretch(MiRutinaFragment tab, int day, Class<? extends AppCompatActivity> list,
                                        Class<? extends AppCompatActivity> picker, Class<?> firstTab) {
        tab.getView().findViewById(day).performClick();
        next(list).findViewById(R.id.fab).performClick();
        for (Fragment f : next(picker).getSupportFragmentManager().getFragments()) {
            if (firstTab.isInstance(f)) {
                row(list(f.getView()), 0).performClick();
            }
        }
        assertEquals(R.string.est_04, prefs("spWords").getInt("word", 0));
        assertEquals(WordActivity.class.getName(), nextStarted().getComponent().getClassName());
        prefs("spWords").edit().clear().commit();
    }
}
