/*
 * Adds nothing to AdapterList: the constructor passes its arguments on unchanged, so rows, view
 * types and tap handling are identical to the first list's.
 */
package com.mivorio.dev540689.app553951.Adapaters;

import android.app.Activity;

import com.mivorio.dev540689.app553951.AdManager.AdManager;
import com.mivorio.dev540689.app553951.Models.AudioModels;

import java.util.List;

/**
 * The rows of the second list, ActivityListOnline's: the same as AdapterList's.
 */
public class AdapterList1 extends AdapterList {

    public AdapterList1(Activity activity, List<AudioModels> list, AdManager adManager) {
        super(activity, list, adManager);
    }
}
