/*
 * Turns the served JSON's app entries into name and link pairs, one per array element, in array
 * order.
 */
package com.mivorio.dev540689.app553951.Models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An app of the served JSON's third list: its name and its store link.
 */
public class AppsModels {

    public final String name;
    public final String link;

    public AppsModels(JSONObject app) throws JSONException {
        // getString throws JSONException when a key is missing, so one bad entry fails the whole
        // listFromJson call.
        this.name = app.getString("name");
        this.link = app.getString("link");
    }

    public static List<AppsModels> listFromJson(JSONArray apps) throws JSONException {
        List<AppsModels> list = new ArrayList<>();
        for (int i = 0; i < apps.length(); i++) {
            list.add(new AppsModels(apps.getJSONObject(i)));
        }
        return list;
    }
}
