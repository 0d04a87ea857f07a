/*
 * Gson target for one notice: a numeric id, title, message text, URL and a timestamp read through
 * GsonCompatibleDate.
 */
package com.alrinix.videosocialdownloader.mutils;

import com.google.gson.annotations.SerializedName;

public class Notify {
    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("msg")
    public String msg;

    @SerializedName("url")
    public String url;

    @SerializedName("time")
    public GsonCompatibleDate time;
}
