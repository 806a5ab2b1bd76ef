/*
 * Binds DatabaseHelper to the day "Dos", so rows live in sqliteTableDos inside sqliteTutDos.db.
 * The methods only forward under shorter names, and insert keeps addModel's skipping of
 * name-and-address duplicates.
 */
package data;

import android.content.Context;

import java.util.List;

import models.DosModel;

/**
 * Day 2's notebook entries (Dos).
 */
public class DosRepository extends DatabaseHelper {

    public DosRepository(Context context) {
        super(context, "Dos");
    }

    public List<DosModel> getAll() { return getAllModels(); }
    public List<DosModel> findByName(String name) { return getModelsByName(name); }
    public void insert(DosModel model) { addModel(model); }
    public void update(DosModel model) { updateModel(model); }
    public void delete(DosModel model) { deleteModel(model); }
}
