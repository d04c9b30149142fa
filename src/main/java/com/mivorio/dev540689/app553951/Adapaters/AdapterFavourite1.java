/*
 * Keeps the rows, binding and tap wiring of AdapterFavourite and overrides only onClick. Taps
 * therefore reach OnListFavouriteListener1's methods in place of the base listener.
 */
package com.mivorio.dev540689.app553951.Adapaters;

import android.app.Activity;
import android.view.View;

import com.mivorio.dev540689.app553951.Interfaces.OnListFavouriteListener1;
import com.mivorio.dev540689.app553951.Models.AudioFavourite;

import java.util.List;

/**
 * The rows of the second favourites tab: as AdapterFavourite's, told to OnListFavouriteListener1.
 */
public class AdapterFavourite1 extends AdapterFavourite {

    private OnListFavouriteListener1 onListFavouriteListener1;

    public AdapterFavourite1(Activity activity, List<AudioFavourite> list) {
        super(activity, list);
    }

    /**
     * This setter, not the base one, must be called before rows are tapped, since the override
     * calls this listener without a check.
     */
    public void setOnListFavouriteListener1(OnListFavouriteListener1 onListFavouriteListener1) {
        this.onListFavouriteListener1 = onListFavouriteListener1;
    }

    /**
     * Passes the same arguments as the base class, with remove choosing between the two methods
     * ending in 1.
     */
    @Override
    protected void onClick(View view, AudioFavourite f, int position, boolean remove) {
        if (remove) {
            onListFavouriteListener1.onFavouriteItemsRemove1(view, f.title, f.title1, f.title2,
                    f.title3, f.title4, f.title5, f.title6, f.audio, position);
        } else {
            onListFavouriteListener1.onFavouriteItemsClick1(view, f.title, f.title1, f.title2,
                    f.title3, f.title4, f.title5, f.title6, f.audio, position);
        }
    }
}
