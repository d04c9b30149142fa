/*
 * Wraps a list that is already loaded in the listener interface AssetReader uses. It answers
 * synchronously inside the setter: a null or empty list goes to onListFailed, and anything else is
 * passed on as it is.
 */
package com.mivorio.dev540689.app553951.Helper;

import android.app.Activity;

import com.mivorio.dev540689.app553951.Interfaces.OnAssetReaderListener;
import com.mivorio.dev540689.app553951.Models.AudioModels;

import java.util.List;

/**
 * Hands an already fetched list to the listener; an empty one counts as a failure.
 */
public class AssetOnline {

    private final List<AudioModels> playList;

    public AssetOnline(Activity activity, List<AudioModels> playList) {
        this.playList = playList;
    }

    public void setOnAssetsHandleListener(OnAssetReaderListener listener) {
        if (playList == null || playList.isEmpty()) {
            listener.onListFailed("The list is empty");
        } else {
            listener.onAssetsHandleListener(playList);
        }
    }
}
