/*
 * Reuses all of ActivityPlayer's screen and changes only the store: openFavourites returns a
 * DatabaseHelperFav, so favourites toggled here go there.
 */
package com.mivorio.dev540689.app553951.Activities;

import com.mivorio.dev540689.app553951.Helper.DatabaseHelper;
import com.mivorio.dev540689.app553951.Helper.DatabaseHelperFav;

/**
 * The player of ActivityListOnline and the second favourites tab; its favourites go to
 * DatabaseHelperFav.
 */
public class ActivityPlayerOnline extends ActivityPlayer {

    @Override
    protected DatabaseHelper openFavourites() {
        return new DatabaseHelperFav(getApplicationContext());
    }
}
