/*
 * Keeps Activity_detailCinco's screen and button flow but sends lookups, updates and deletes to a
 * DatabaseHelper named "Uno". That is the store MyRutAct1 lists and Activity_addUno writes.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia1.activity;

import java.util.List;

import data.DatabaseHelper;
import models.DosModel;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia5.Activity_detailCinco;

/**
 * The entry screen of day 5, over day 1's store and going back to day 1's list.
 */
public class Activity_detailUno extends Activity_detailCinco {

    @Override
    protected List<DosModel> findEntries(String name) {
        // Every hook builds its own helper; no instance is kept between calls.
        return new DatabaseHelper(this, "Uno").getModelsByName(name);
    }

    @Override
    protected void updateEntry(DosModel entry) {
        new DatabaseHelper(this, "Uno").updateModel(entry);
    }

    @Override
    protected void deleteEntry(DosModel entry) {
        new DatabaseHelper(this, "Uno").deleteModel(entry);
    }

    @Override
    protected Class<?> listScreen() {
        // The screen that backToList() starts after a save or a delete.
        return MyRutAct1.class;
    }
}
