/*
 * One history record: title, url, type and time, mapped by Gson from JSON keys of the same names.
 */
package com.alrinix.videosocialdownloader.mutils;

import com.google.gson.annotations.SerializedName;

public class History {
    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;

    @SerializedName("type")
    public String type;

    @SerializedName("time")
    public GsonDate time;
}
