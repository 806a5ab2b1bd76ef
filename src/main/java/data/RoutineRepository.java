/*
 * Binds DatabaseHelper to the day "Tres", so rows go to sqliteTableTres in sqliteTutTres.db. Every
 * method forwards to the inherited one, and insert skips entries that repeat a stored name and
 * address.
 */
package data;

import android.content.Context;

import java.util.List;

import models.DosModel;

/**
 * Day 3's notebook entries (Tres).
 */
public class RoutineRepository extends DatabaseHelper {

    public RoutineRepository(Context context) {
        super(context, "Tres");
    }

    public List<DosModel> getAll() { return getAllModels(); }
    public List<DosModel> getByName(String name) { return getModelsByName(name); }
    public void insert(DosModel model) { addModel(model); }
    public void update(DosModel model) { updateModel(model); }
    public void delete(DosModel model) { deleteModel(model); }
}
