/*
 * Keeps exercise entries in a single SQLite table, words, inside a database named CoachStretching.
 * insertWord and deleteWord each open the writable database for one change and then close it.
 * getAllWords reads every row back into WordGymItem objects by column position, so it depends on
 * the column order that onCreate defines.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.model.WordGymItem;

public class WordDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "CoachStretching";
    Context context;

    public WordDbHelper(Context context) {
        // Schema version 1. Raising it runs onUpgrade, which discards every stored row.
        super(context, DATABASE_NAME, null, 1);
        this.context=context;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_WORDS_TABLE = "CREATE TABLE " + "words" + "("
                + "id" + " INTEGER PRIMARY KEY,"
                + "video" + " TEXT,"
                + "word" + " TEXT,"
                + "partofspeech" + " TEXT,"
                + "gif" + " TEXT,"
                + "texto" + " TEXT,"
                + "notas" + " TEXT,"
                + "reps" + " TEXT,"
                + "series" + " TEXT,"
                + "peso" + " TEXT"
                + ")";
        db.execSQL(CREATE_WORDS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS words");
        onCreate(db);
    }
    public void insertWord(WordGymItem word) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("video", word.getVideo());
        values.put("word", word.getWord());
        values.put("partofspeech", word.getPartOfSpeech());
        values.put("gif", word.getGif());
        values.put("texto", word.getTexto());
        values.put("notas", word.getNotas());
        values.put("reps", word.getReps());
        values.put("series", word.getSeries());
        values.put("peso", word.getPeso());

        // id is not supplied and no column is unique, so each call adds a new row even when the
        // same word is already stored.
        db.insert("words", null, values);
        db.close(); // Closing database connection
    }
    public void deleteWord(WordGymItem word) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose word column matches, so duplicates added by insertWord are
        // deleted together.
        db.delete("words", "word" + " = ?",
                new String[] { String.valueOf(word.getWord()) });
        db.close();
    }
    public ArrayList<WordGymItem> getAllWords() {
        ArrayList<WordGymItem> wordList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + "words";

        SQLiteDatabase db = this.getReadableDatabase();
        // SELECT * returns columns in CREATE TABLE order: 0 id, 1 video, 2 word, 3 partofspeech
        // and so on up to 9 peso. The reads below start at index 1, so id is skipped.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Loop through all rows and add to list
        if (cursor.moveToFirst()) {
            do {
                WordGymItem wordItem = new WordGymItem(
                        cursor.getString(1),
                        cursor.getInt(2),
                        cursor.getInt(3),
                        cursor.getString(4),
                        cursor.getInt(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9));

                // Adding exercise to list
                wordList.add(wordItem);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return exercise list
        return wordList;
    }
}
