/*
 * Binds DatabaseHelper to the day "Seis", so rows live in sqliteTableSeis inside sqliteTutSeis.db.
 * Each method forwards to the inherited one, and save silently skips an entry whose name and
 * address already exist.
 */
package data;

import android.content.Context;

import java.util.List;

import models.DosModel;

/**
 * Day 6's notebook entries (Seis).
 */
public class PersonStore extends DatabaseHelper {

    public PersonStore(Context context) {
        super(context, "Seis");
    }

    public List<DosModel> getAll() { return getAllModels(); }
    public List<DosModel> getByName(String name) { return getModelsByName(name); }
    public void save(DosModel model) { addModel(model); }
    public void update(DosModel model) { updateModel(model); }
    public void delete(DosModel model) { deleteModel(model); }
}
