/*
 * Callback for reading the bundled track list: either the parsed tracks or a failure message.
 */
package com.mivorio.dev540689.app553951.Interfaces;

import com.mivorio.dev540689.app553951.Models.AudioModels;

import java.util.List;

public interface OnAssetReaderListener {

    void onAssetsHandleListener(List<AudioModels> audioModelsList);

    void onListFailed(String message);
}
