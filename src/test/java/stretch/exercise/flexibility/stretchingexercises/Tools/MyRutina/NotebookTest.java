/*
 * Tests the routine notebook's day screens: day 2 keeps entries through DosRepository and day 7
 * through RecordDbHelper. The tests walk week screen, day list, add screen and detail screen by
 * starting each from the previous one's intent. stored() reads the repository directly, so each
 * check sees what was persisted, not what a list shows. Two tests seed two entries named "Squat"
 * to show that delete and detail follow the tapped row, not the name.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina;

import static app.home.ToolScreens.next;
import static app.home.ToolScreens.open;
import static app.home.ToolScreens.tap;
import static app.home.ToolScreens.toolsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import app.records2.RecordDbHelper;
import data.DosRepository;
import java.util.List;
import models.DosModel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia2.Activity_addDos;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia2.Activity_detailDos;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia2.MyRutAct2;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia7.Activity_detailSiete;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia7.MyRutAct7;

/** Routine notebook: a day's entries are added, edited and deleted through the day's own screens, and a list shown again holds them. */
@RunWith(RobolectricTestRunner.class)
public class NotebookTest {

    @Before
    public void runLoadsAtOnce() {
        // Makes any AsyncTask run inline on the calling thread, so loads and saves finish before
        // the next line; it runs before every test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static List<DosModel> stored() {
        // A new repository on each call, built on the application context, reads the current
        // stored rows.
        return new DosRepository(RuntimeEnvironment.getApplication()).getAll();
    }

    @Test
    public void anEntryIsAddedEditedAndDeleted() {
        MyRutinaActivity week = open(MyRutinaActivity.class, toolsTab().getView().findViewById(R.id.buttonMyRutina));
        MyRutAct2 day = open(MyRutAct2.class, week.findViewById(R.id.button2));
        Activity_addDos add = open(Activity_addDos.class, day.findViewById(R.id.btn_add));
        type(add, R.id.edit_name, "Squat");
        type(add, R.id.edit_address, "4x10");
        type(add, R.id.edit_date_birth, "05/03/2024");
        type(add, R.id.edit_gender, "60 kg");
        // Save runs only with all four fields filled; idling then lets what it posted run.
        add.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        // get(0) is the only entry at this point.
        assertEquals("Squat", stored().get(0).getName());

        // After saving, a fresh day list is started; row 0 opens the entry in Activity_detailDos.
        MyRutAct2 list = next(MyRutAct2.class);
        tap((RecyclerView) list.findViewById(R.id.recycler), 0);
        Activity_detailDos detail = next(Activity_detailDos.class);
        assertEquals("4x10", ((EditText) detail.findViewById(R.id.edit_detail_address)).getText().toString());
        // Update is pressed before the text is changed and saved; the save then stores the edited
        // text.
        detail.findViewById(R.id.btn_detail_update).performClick();
        type(detail, R.id.edit_detail_gender, "70 kg");
        detail.findViewById(R.id.btn_detail_save).performClick();
        assertEquals("70 kg", stored().get(0).getGender());

        // Saving the edit starts the day list again, which opens the same entry for deletion.
        list = next(MyRutAct2.class);
        tap((RecyclerView) list.findViewById(R.id.recycler), 0);
        detail = next(Activity_detailDos.class);
        detail.findViewById(R.id.btn_detail_delete).performClick();
        // Delete asks first in a dialog; only btn_modal_ok removes the entry.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_modal_ok).performClick();
        assertTrue(stored().isEmpty());
    }

    @Test
    public void anIncompleteEntryIsNotSaved() {
        MyRutinaActivity week = open(MyRutinaActivity.class, toolsTab().getView().findViewById(R.id.buttonMyRutina));
        MyRutAct2 day = open(MyRutAct2.class, week.findViewById(R.id.button2));
        Activity_addDos add = open(Activity_addDos.class, day.findViewById(R.id.btn_add));
        type(add, R.id.edit_name, "Squat");
        type(add, R.id.edit_date_birth, "05/03/2024");
        type(add, R.id.edit_gender, "60 kg");
        add.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(stored().isEmpty());
        // The add screen stays open, so the user can finish the entry.
        assertTrue(!add.isFinishing());
    }

    @Test
    public void aListShownAgainHoldsANewEntryAndASharedNameOpensAndDeletesOnlyTheTappedEntry() {
        // One entry is seeded straight into storage before any screen opens.
        new DosRepository(RuntimeEnvironment.getApplication()).insert(new DosModel("Squat", "4x10", "05/03/2024", "60 kg"));
        MyRutinaActivity week = open(MyRutinaActivity.class, toolsTab().getView().findViewById(R.id.buttonMyRutina));
        week.findViewById(R.id.button2).performClick();
        // Kept as a controller, not just an activity, so the same list can later be paused and
        // resumed.
        ActivityController<MyRutAct2> day = Robolectric.buildActivity(MyRutAct2.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Activity_addDos add = open(Activity_addDos.class, day.get().findViewById(R.id.btn_add));
        type(add, R.id.edit_name, "Squat");
        type(add, R.id.edit_address, "3x12");
        type(add, R.id.edit_date_birth, "06/03/2024");
        type(add, R.id.edit_gender, "65 kg");
        add.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        // The list started after saving is built and discarded; the checks run on the original
        // list.
        next(MyRutAct2.class);

        day.pause().resume(); // back on the list that opened the add screen
        ShadowLooper.idleMainLooper();
        RecyclerView list = day.get().findViewById(R.id.recycler);
        // The count is 2 only if the list reloads when it resumes, not just when it is created.
        assertEquals(2, list.getAdapter().getItemCount());
        tap(list, 0);
        Activity_detailDos detail = next(Activity_detailDos.class);
        // Row 0 is the seeded 4x10 entry, even though both rows are named Squat.
        assertEquals("4x10", ((EditText) detail.findViewById(R.id.edit_detail_address)).getText().toString());
        detail.findViewById(R.id.btn_detail_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_modal_ok).performClick();
        assertEquals(1, stored().size());
        // Only the 3x12 entry remains, so delete removed the tapped entry and not every entry with
        // that name.
        assertEquals("3x12", stored().get(0).getAddress());
    }

    @Test
    public void daySevenDeletesOnlyTheTappedOfTwoEntriesThatShareAName() {
        // Day seven stores through RecordDbHelper; two entries share the name Squat and differ in
        // address.
        RecordDbHelper store = new RecordDbHelper(RuntimeEnvironment.getApplication());
        store.addRecord(new DosModel("Squat", "4x10", "05/03/2024", "60 kg"));
        store.addRecord(new DosModel("Squat", "3x12", "06/03/2024", "65 kg"));
        MyRutinaActivity week = open(MyRutinaActivity.class, toolsTab().getView().findViewById(R.id.buttonMyRutina));
        MyRutAct7 day = open(MyRutAct7.class, week.findViewById(R.id.button7));
        tap((RecyclerView) day.findViewById(R.id.recycler), 0);
        next(Activity_detailSiete.class).findViewById(R.id.btn_detail_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_modal_ok).performClick();
        assertEquals(1, store.getAllRecords().size());
        // Row 0 was the 4x10 entry, so it alone is gone.
        assertEquals("3x12", store.getAllRecords().get(0).getAddress());
    }
}
