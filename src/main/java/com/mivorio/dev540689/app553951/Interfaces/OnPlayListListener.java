/*
 * Callback from a track list: a tap on an unlocked track passes its eight values, while a tap on a
 * locked one passes only its seven texts, without the audio URL, and its position.
 */
package com.mivorio.dev540689.app553951.Interfaces;

import android.view.View;

public interface OnPlayListListener {

    void onPlayListItemsClick(View view, String title, String title1, String title2, String title3,
                              String title4, String title5, String title6, String audio, int position);

    void onPlayListLocked(View view, String title, String title1, String title2, String title3,
                          String title4, String title5, String title6, int position);
}
