/*
 * Stores DosModel records in a single five-column SQLite table and maps rows to and from DosModel
 * objects. Insert skips a row when one with the same name and address already exists, while update
 * and delete match on the id. Both read methods build a new DosModel from each cursor row by
 * column position, so the column order in onCreate must stay fixed. The write methods close the
 * database after each call; the read methods close only their cursor.
 */
package app.records;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import models.DosModel;

public class PersonDatabaseHelper extends SQLiteOpenHelper {


    public PersonDatabaseHelper( Context context) {

        // Database version 1. Raising it triggers onUpgrade, which drops the table and every
        // stored row.
        super(context, "sqliteTutCinco.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // idCinco INTEGER PRIMARY KEY aliases the SQLite rowid, so inserts that leave it out get
        // an id assigned. Reads rely on the order id, name, address, birth date, gender as indexes
        // 0 to 4.
        String table= "CREATE TABLE sqliteTableCinco(idCinco INTEGER PRIMARY KEY," +
                "nameCinco TEXT," +
                "addressCinco TEXT," +
                "date_birthCinco TEXT," +
                "genderCinco TEXT )";
        db.execSQL(table);
    }

    @Override
    public void onUpgrade( SQLiteDatabase db, int i, int i1) {
        // Any version change discards all data instead of migrating it, then rebuilds the empty
        // table.
        db.execSQL("DROP TABLE IF EXISTS sqliteTableCinco");
        onCreate(db);
    }

    public void deleteRecord (DosModel dosModel) {
        SQLiteDatabase db = getWritableDatabase();
        // Matches on id only; an id with no row deletes nothing.
        db.delete("sqliteTableCinco", "idCinco = ?", new String[]{ String.valueOf(dosModel.getId())});
        db.close();


    }

    public void insertRecord (DosModel dosModel) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("nameCinco", dosModel.getName());
        contentValues.put("addressCinco", dosModel.getAddress());
        contentValues.put("date_birthCinco", dosModel.getDateBirth());
        contentValues.put("genderCinco", dosModel.getGender());
        // The duplicate test looks only at name and address. For example, an entry with the same
        // name and address but a different birth date is not inserted.
        if(!recordExists(contentValues))
        db.insert("sqliteTableCinco", null , contentValues );

        db.close();


    }

    public void updateRecord (DosModel dosModel) {
        SQLiteDatabase db = getWritableDatabase();
        String table= "sqliteTableCinco";
        String WHERE = "idCinco =?";
       String[] args = {String.valueOf(dosModel.getId())};

        ContentValues contentValues = new ContentValues();
        contentValues.put("nameCinco", dosModel.getName());
        contentValues.put("addressCinco", dosModel.getAddress());
        contentValues.put("date_birthCinco", dosModel.getDateBirth());
        contentValues.put("genderCinco", dosModel.getGender());
        // The id is not among the values, so it stays unchanged while all four text columns are
        // overwritten for the matching row.
        db.update(table,contentValues,WHERE,args);
        db.close();


    }

    public List<DosModel> findByName (String name)   {
        List<DosModel> model = new ArrayList<DosModel>();

        String query = "SELECT * FROM sqliteTableCinco WHERE nameCinco = ?";
        SQLiteDatabase db = getReadableDatabase();
        // Exact, case-sensitive equality on name. A null name becomes the text "null" through
        // String.valueOf.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(name)});
        if (cursor.moveToFirst()) {
            do {
                DosModel dosModel = new DosModel();
                // The id comes back as text and is parsed. Null text columns turn into the string
                // "null" because String.valueOf is applied to them.
                dosModel.setId(Integer.parseInt(cursor.getString(0)));
                dosModel.setName(String.valueOf(cursor.getString(1)));
                dosModel.setAddress(String.valueOf(cursor.getString(2)));
                dosModel.setDateBirth(String.valueOf(cursor.getString(3)));
                dosModel.setGender(String.valueOf(cursor.getString(4)));
                model.add(dosModel);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return model;
    }

    public List<DosModel> getAllRecords(){
        List<DosModel> recordsList = new ArrayList<DosModel>();
        String selectQuery = "SELECT * FROM sqliteTableCinco";

        SQLiteDatabase db = getReadableDatabase();
        // No selection arguments are passed because the query has no placeholders.
        Cursor cursor = db.rawQuery(selectQuery, null );
        if(cursor.moveToFirst()) {
            do {
                DosModel dosModel = new DosModel();
                dosModel.setId(Integer.parseInt(cursor.getString(0)));
                dosModel.setName(String .valueOf(cursor.getString(1)));
                dosModel.setAddress(String .valueOf(cursor.getString(2)));
                dosModel.setDateBirth(String .valueOf(cursor.getString(3)));
                dosModel.setGender(String .valueOf(cursor.getString(4)));



                recordsList.add(dosModel);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return recordsList;
    }

    /**
     * Compares the stringified name and address against the stored columns and reports a match
     * when at least one row comes back.
     */
    private boolean recordExists(final ContentValues contentValues) {
        final SQLiteDatabase db = this.getReadableDatabase();
        final Cursor cursor = db.query("sqliteTableCinco",
                null,
                "nameCinco" + " = ? AND " + "addressCinco" + " = ?",
                new String[]{String.valueOf(contentValues.get("nameCinco")), String.valueOf(contentValues.get("addressCinco"))},
                null,
                null,
                null);

        if (cursor != null) {
            final boolean exists = cursor.getCount() > 0;
            cursor.close();
            return exists;
        }

        return false;
    }
}
