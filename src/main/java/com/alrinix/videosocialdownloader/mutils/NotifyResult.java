/*
 * Gson target that wraps the "notices" array as a list of Notify objects.
 */
package com.alrinix.videosocialdownloader.mutils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotifyResult {
    @SerializedName("notices")
    public List<Notify> notices;
}
