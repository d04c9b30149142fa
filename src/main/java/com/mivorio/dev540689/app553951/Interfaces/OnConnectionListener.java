/*
 * Callback for fetching the served JSON: on success its two track lists and its app list,
 * otherwise a failure message; a malformed body ends in onConnectionFailed.
 */
package com.mivorio.dev540689.app553951.Interfaces;

import com.mivorio.dev540689.app553951.Models.AppsModels;
import com.mivorio.dev540689.app553951.Models.AudioModels;

import java.util.List;

public interface OnConnectionListener {

    void onConnectionSuccessful(List<AudioModels> totalPlayList, List<AudioModels> latestPlayList,
                                List<AppsModels> appList);

    void onConnectionFailed(String message);
}
