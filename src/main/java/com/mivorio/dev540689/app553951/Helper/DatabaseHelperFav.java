/*
 * Holds the same favourites table as DatabaseHelper, kept in a separate database file so the two
 * tabs' favourites never mix.
 */
package com.mivorio.dev540689.app553951.Helper;

import android.content.Context;

/**
 * The favourites of the second tab, those of the online player, in a database of their own.
 */
public class DatabaseHelperFav extends DatabaseHelper {

    public DatabaseHelperFav(Context context) {
        super(context, "favourite_online.db");
    }
}
