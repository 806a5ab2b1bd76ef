/*
 * Stores DosModel records in one SQLite table of id, name, address, date of birth and gender, at
 * database version 1. addRecord writes a row only when existsRecord finds no row with the same
 * name and address. The two read methods turn each row back into a DosModel by column position,
 * while update and delete match rows by id. Each write method opens the database and closes it
 * again itself.
 */
package app.records2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import models.DosModel;

public class RecordDbHelper extends SQLiteOpenHelper {


    public  RecordDbHelper(Context context){
        // Version 1; onUpgrade runs only after a higher version is passed here.
        super(context,"sqliteTutSiete.db", null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // This column order fixes the indexes 0 to 4 that the read methods use with SELECT *, so
        // reordering or inserting a column shifts every getString index.
        String sqLiteTableSiete = "CREATE TABLE sqliteTableSiete(idSiete INTEGER PRIMARY KEY,nameSiete TEXT,addressSiete TEXT,date_birthSiete TEXT,genderSiete TEXT )";

        sqLiteDatabase.execSQL(sqLiteTableSiete);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Executes this drop statement and then has onCreate recreate the table; no existing rows
        // are migrated.
        sqLiteDatabase.execSQL("DROP TABLE IF EXIST sqliteTableSiete");
        onCreate(sqLiteDatabase);
    }

    public void addRecord(DosModel record) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("nameSiete", record.getName());
        values.put("addressSiete", record.getAddress());
        values.put("date_birthSiete", record.getDateBirth());
        values.put("genderSiete", record.getGender());



        //Inserting row
        if(!existsRecord(values)){
            // Duplicates are judged on name plus address only, so a record that differs just in
            // date of birth or gender is still skipped. The id column is left out, so SQLite
            // assigns it.
            db.insert("sqliteTableSiete", null, values);
        }


        db.close();//closing db connection
    }


    private boolean existsRecord(ContentValues values){


        SQLiteDatabase db = this.getReadableDatabase();
        String selection = "nameSiete = ? AND addressSiete = ?";
        String[] selectionArgs = new String[]{String.valueOf(values.get("nameSiete")), String.valueOf(values.get("addressSiete"))};
        Cursor cursor = db.query("sqliteTableSiete", null , selection, selectionArgs, null,null,null);
        // Any number of matching rows counts as existing; a zero count returns false.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;  // record exists
        }
        else {
            return false; // record doesn't exist
        }
    }


    // Getting list of all records
    public List<DosModel> getAllRecords() {

        List<DosModel> recordList = new ArrayList<DosModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM sqliteTableSiete";
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DosModel recs = new DosModel();
                // The id is read as text and parsed, and String.valueOf turns a NULL text column
                // into the string "null".
                recs.setId(Integer.parseInt(cursor.getString(0)));
                recs.setName(String.valueOf(cursor.getString(1)));
                recs.setAddress(String.valueOf(cursor.getString(2)));
                recs.setDateBirth(String.valueOf(cursor.getString(3)));
                recs.setGender(String.valueOf(cursor.getString(4)));

                // Adding to list
                recordList.add(recs);
            } while (cursor.moveToNext());
        }
        // An empty table skips the loop and yields an empty list.
        cursor.close();



        // Returning the list of records
        return recordList;
    }

    // Getting list of records filtered by name
    public List<DosModel> getRecordsByName(String animalId) {
        List<DosModel> recordList = new ArrayList<DosModel>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM sqliteTableSiete WHERE nameSiete = ?";


        // animalId is matched exactly against nameSiete as a bound argument, so quotes in it need
        // no escaping; when nothing matches, the result is an empty list.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(animalId)});

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {

            do {
                DosModel rec = new DosModel();
                rec.setId(Integer.parseInt(cursor.getString(0)));
                rec.setName(String.valueOf(cursor.getString(1)));
                rec.setAddress(String.valueOf(cursor.getString(2)));
                rec.setDateBirth(String.valueOf(cursor.getString(3)));
                rec.setGender(String.valueOf(cursor.getString(4)));


                // Adding to list
                recordList.add(rec);
            } while (cursor.moveToNext());

        }

        cursor.close();


        // Returning the filtered list of records
        return recordList;
    }

    /**
     * Overwrites all four data columns of the row whose id equals record.getId(); an id with no
     * row changes nothing.
     */
    public void updateRecord(DosModel record) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("nameSiete", record.getName());
        values.put("addressSiete", record.getAddress());
        values.put("date_birthSiete", record.getDateBirth());
        values.put("genderSiete", record.getGender());

        // Updating row
        db.update("sqliteTableSiete", values, "idSiete = ?", new String[] { String.valueOf(record.getId()) });

        db.close(); // Closing database connection

    }

    /**
     * Only the record's id is used and its other fields are ignored; an unknown id deletes
     * nothing.
     */
    public void deleteRecord(DosModel record) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Delete row
        db.delete("sqliteTableSiete", "idSiete = ?", new String[] { String.valueOf(record.getId()) });

        db.close(); // Closing database connection
    }
}
