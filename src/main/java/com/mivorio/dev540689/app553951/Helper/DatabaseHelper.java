/*
 * Keeps favourite tracks in a one-table SQLite database whose eight text columns hold a track's
 * values in AudioFavourite order. Rows are added, tested and deleted by all eight values together.
 * A track stored twice is matched and removed as a group. getFavouriteList reads the rows back in
 * the order they were added, and the subclass reuses the same table under another database file.
 */
package com.mivorio.dev540689.app553951.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivorio.dev540689.app553951.Models.AudioFavourite;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites of the first tab, each stored as its eight values.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TABLE = "favourite";
    private static final String[] COLUMNS =
            {"title", "title1", "title2", "title3", "title4", "title5", "title6", "audio"};
    /**
     * Builds "title = ? AND title1 = ? AND ... AND audio = ?", one placeholder per column, so
     * callers of isFavourite and deleteFavourite must pass the eight values in column order.
     */
    private static final String MATCH = String.join(" = ? AND ", COLUMNS) + " = ?";

    public DatabaseHelper(Context context) {
        this(context, "favourite.db");
    }

    protected DatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is TEXT with no key or constraint, so rows have only SQLite's implicit
        // rowid and nothing stops duplicates.
        db.execSQL("CREATE TABLE " + TABLE + " (" + String.join(" TEXT, ", COLUMNS) + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards all stored favourites before the table is recreated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public List<AudioFavourite> getFavouriteList() {
        List<AudioFavourite> list = new ArrayList<>();
        // Ordering by rowid returns favourites in the order they were added; try-with-resources
        // closes the cursor even if a read throws.
        try (Cursor c = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "rowid")) {
            while (c.moveToNext()) {
                list.add(new AudioFavourite(c.getString(0), c.getString(1), c.getString(2),
                        c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7)));
            }
        }
        return list;
    }

    /**
     * The eight values, in the order of the columns.
     */
    public void addFavourite(String... values) {
        ContentValues row = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            // Needs at least eight values: fewer throw ArrayIndexOutOfBoundsException before
            // anything is inserted, and extra ones are ignored.
            row.put(COLUMNS[i], values[i]);
        }
        getWritableDatabase().insert(TABLE, null, row);
    }

    public boolean isFavourite(String... values) {
        try (Cursor c = getReadableDatabase().query(TABLE, COLUMNS, MATCH, values, null, null, null)) {
            // True when at least one row equals all eight values.
            return c.moveToFirst();
        }
    }

    public void deleteFavourite(String... values) {
        // Removes every matching row, so duplicates added earlier go together.
        getWritableDatabase().delete(TABLE, MATCH, values);
    }
}
