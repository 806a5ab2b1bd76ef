/*
 * Stores DosModel rows for one day in that day's own SQLite file, with the day appended to the
 * file, table and every column name. Each subclass therefore gets a separate database from the
 * same code. Writes open the writable database, act and close it. Reads go through read, which
 * maps columns by position.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import models.DosModel;

/**
 * One weekday's notebook entries, kept as app.records.PersonDatabaseHelper keeps day 5's: table
 * sqliteTable{Day} in sqliteTut{Day}.db with id, name, address, date_birth and gender columns, each
 * name ending in the day. Built with a context alone it is day 4's (Cuatro); the other days' stores
 * extend it with their day.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final String day;
    private final String table;

    public DatabaseHelper(Context context) {
        this(context, "Cuatro");
    }

    public DatabaseHelper(Context context, String day) {
        // Day "Tres" gives the file sqliteTutTres.db and the table sqliteTableTres. The schema
        // version is 1, so onUpgrade runs only when a higher number is passed here.
        super(context, "sqliteTut" + day + ".db", null, 1);
        this.day = day;
        this.table = "sqliteTable" + day;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // read relies on this column order: id at 0, name at 1, address at 2, date_birth at 3 and
        // gender at 4.
        db.execSQL("CREATE TABLE " + table + "(id" + day + " INTEGER PRIMARY KEY,name" + day + " TEXT,address"
                + day + " TEXT,date_birth" + day + " TEXT,gender" + day + " TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored row and rebuilds the table empty.
        db.execSQL("DROP TABLE IF EXISTS " + table);
        onCreate(db);
    }

    /**
     * Like the day 5 and day 7 stores, an entry whose name and address both match a stored one is
     * not added again.
     */
    public void addModel(DosModel model) {
        SQLiteDatabase db = getWritableDatabase();
        // The id is not compared, so two entries with the same name and address but different ids
        // still count as duplicates, and the second is skipped silently.
        Cursor cursor = db.query(table, null, "name" + day + " = ? AND address" + day + " = ?",
                new String[]{String.valueOf(model.getName()), String.valueOf(model.getAddress())}, null, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        if (!exists) {
            // values never puts the id, so SQLite assigns the INTEGER PRIMARY KEY itself.
            db.insert(table, null, values(model));
        }
        db.close();
    }

    public List<DosModel> getAllModels() {
        return read(getReadableDatabase().rawQuery("SELECT * FROM " + table, null));
    }

    public List<DosModel> getModelsByName(String name) {
        return read(getReadableDatabase().rawQuery("SELECT * FROM " + table + " WHERE name" + day + " = ?",
                new String[]{String.valueOf(name)}));
    }

    public void updateModel(DosModel model) {
        SQLiteDatabase db = getWritableDatabase();
        // Update and delete match on the model's id alone, and they change no row when no stored
        // id equals it.
        db.update(table, values(model), "id" + day + " = ?", new String[]{String.valueOf(model.getId())});
        db.close();
    }

    public void deleteModel(DosModel model) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(table, "id" + day + " = ?", new String[]{String.valueOf(model.getId())});
        db.close();
    }

    private ContentValues values(DosModel model) {
        ContentValues values = new ContentValues();
        values.put("name" + day, model.getName());
        values.put("address" + day, model.getAddress());
        values.put("date_birth" + day, model.getDateBirth());
        values.put("gender" + day, model.getGender());
        return values;
    }

    private List<DosModel> read(Cursor cursor) {
        List<DosModel> models = new ArrayList<>();
        while (cursor.moveToNext()) {
            // SELECT * returns the columns in creation order, which is why these fixed positions
            // line up with onCreate.
            models.add(new DosModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        return models;
    }
}
