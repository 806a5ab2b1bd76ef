/*
 * Saves, lists and deletes WordGymItem records in a words table held in the SQLite file
 * MyrutinaPesas4. The SQLiteOpenHelper base opens the file on the first getWritableDatabase or
 * getReadableDatabase call and runs onCreate if the file is new. insertWord and deleteWord close
 * the handle they used, and getWords builds a fresh list on each call.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.model.WordGymItem;

public class WordsDbHelper4 extends SQLiteOpenHelper {
    Context context;
    public WordsDbHelper4(Context context) {
        // Passing a different name here would point the helper at another file with its own copy
        // of the table.
        super(context, "MyrutinaPesas4", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String table = "CREATE TABLE words("
                + "id INTEGER PRIMARY KEY,"
                + "video TEXT,"
                + "word TEXT,"
                + "partofspeech TEXT,"
                + "gif TEXT,"
                + "texto TEXT,"
                + "editText TEXT,"
                + "reps TEXT,"
                + "series TEXT,"
                + "peso TEXT)";
        db.execSQL(table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without recreating the table after the drop, later inserts and queries would fail on a
        // missing table.
        db.execSQL("DROP TABLE IF EXISTS words");
        onCreate(db);
    }

    public void insertWord(WordGymItem word) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("video", word.getVideo());
        values.put("word", word.getId());
        values.put("partofspeech", word.getPartOfSpeech());
        values.put("gif", word.getGif());
        values.put("texto", word.getText());
        values.put("editText", word.getNote());
        values.put("reps", word.getDescription());
        values.put("series", word.getPronunciation());
        values.put("peso", word.getExample());
        // Each insert adds a new row, even when an item with the same id is already stored.
        db.insert("words", null, values);
        db.close();
    }

    public ArrayList<WordGymItem> getWords() {
        ArrayList<WordGymItem> words = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM words", null);
        if (cursor.moveToFirst()) {
            do {
                // Values are taken by column index, so the constructor receives video first and
                // peso last.
                WordGymItem word = new WordGymItem(
                        cursor.getString(1),
                        cursor.getInt(2),
                        cursor.getInt(3),
                        cursor.getString(4),
                        cursor.getInt(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9)
                );
                words.add(word);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return words;
    }

    public void deleteWord(WordGymItem word) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A call for an id that matches no row deletes nothing and raises no error.
        db.delete("words", "word = ?", new String[]{String.valueOf(word.getId())});
        db.close();
    }
}
