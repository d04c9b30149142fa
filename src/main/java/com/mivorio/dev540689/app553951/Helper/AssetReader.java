/*
 * Reads the bundled list file from the assets, parses it as a JSON array into AudioModels and
 * answers the listener synchronously, before setOnAssetsHandleListener returns.
 */
package com.mivorio.dev540689.app553951.Helper;

import android.app.Activity;

import com.mivorio.dev540689.app553951.Config;
import com.mivorio.dev540689.app553951.Interfaces.OnAssetReaderListener;
import com.mivorio.dev540689.app553951.Models.AudioModels;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Reads the bundled track list, Config.ASSET_LIST in the assets.
 */
public class AssetReader {

    private final Activity activity;

    public AssetReader(Activity activity) {
        this.activity = activity;
    }

    public void setOnAssetsHandleListener(OnAssetReaderListener listener) {
        List<AudioModels> tracks;
        // try-with-resources closes the asset stream whether parsing succeeds or throws.
        try (InputStream in = activity.getAssets().open(Config.ASSET_LIST)) {
            tracks = AudioModels.listFromJson(new JSONArray(Utils.readText(in)));
        } catch (IOException | JSONException e) {
            // A missing file and malformed JSON both end here. String.valueOf keeps a null message
            // from failing the call, and the return skips the success call.
            listener.onListFailed(String.valueOf(e.getMessage()));
            return;
        }
        // Called outside the try, so an exception thrown by the listener itself is not reported as
        // a read failure.
        listener.onAssetsHandleListener(tracks);
    }
}
