/*
 * Gson target for a history response: an "_id" string and a list of History entries.
 */
package com.alrinix.videosocialdownloader.mutils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryResult {
    @SerializedName("_id")
    public String _id;

    @SerializedName("history")
    public List<History> history;
}
