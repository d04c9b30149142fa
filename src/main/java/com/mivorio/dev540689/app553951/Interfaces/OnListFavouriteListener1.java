/*
 * Same callbacks as OnListFavouriteListener for the second tab's favourites list, under separate
 * method names, so one class can implement both interfaces without the methods colliding.
 */
package com.mivorio.dev540689.app553951.Interfaces;

import android.view.View;

public interface OnListFavouriteListener1 {

    void onFavouriteItemsClick1(View view, String TITLE, String TITLE1, String TITLE2, String TITLE3,
                                String TITLE4, String TITLE5, String TITLE6, String AUDIO, int position);

    void onFavouriteItemsRemove1(View view, String TITLE, String TITLE1, String TITLE2, String TITLE3,
                                 String TITLE4, String TITLE5, String TITLE6, String AUDIO, int position);
}
