/*
 * Immutable holder for a track's eight string values. It is the row type of the favourite stores
 * and AudioModels extends it for list rows. The constructor's argument order must match the
 * stores' column order, since rows are read back by position.
 */
package com.mivorio.dev540689.app553951.Models;

/**
 * A track's eight values, in the order the lists, the players and the favourite stores pass them:
 * its title, six more texts and last the audio URL.
 */
public class AudioFavourite {

    public final String title;
    public final String title1;
    public final String title2;
    public final String title3;
    public final String title4;
    public final String title5;
    public final String title6;
    public final String audio;

    public AudioFavourite(String title, String title1, String title2, String title3, String title4,
                          String title5, String title6, String audio) {
        this.title = title;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
        this.title5 = title5;
        this.title6 = title6;
        this.audio = audio;
    }
}
