/*
 * Gson model holding a single site URL read from the JSON key "url".
 */
package com.alrinix.videosocialdownloader;

import com.google.gson.annotations.SerializedName;

public class Site {
    @SerializedName("url")
    public String url;
}
