/*
 * Gson model for the JSON returned by the "config" endpoint, which ApiManager.getConfigOnline
 * parses into it. Each annotated field reads the key named in @SerializedName. Keys absent from
 * the JSON leave the field as null, 0 or false.
 */
package com.alrinix.videosocialdownloader.mutils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClientConfig {
    /**
     * The key is spelled "id_banne_ad" in both the field and the JSON, so it must match the
     * server's spelling exactly.
     */
    @SerializedName(value = "id_banne_ad")
    public String id_banne_ad;

    @SerializedName(value = "id_banner_fb")
    public String id_banner_fb;

    @SerializedName(value = "id_reward_ad")
    public String id_reward_ad;

    @SerializedName(value = "id_full_ad")
    public String id_full_ad;

    @SerializedName(value = "id_full_fb")
    public String id_full_fb;

    @SerializedName(value = "id_open_ad")
    public String id_open_ad;

    @SerializedName(value = "total_open_ads")
    public int total_open_ads;

    @SerializedName(value = "delay_show_reward")
    public int delay_show_reward;

    @SerializedName(value = "delay_show_full")
    public int delay_show_full;

    @SerializedName(value = "is_banner_top")
    public boolean is_banner_top;

    public List<String> urlAccept;

    @SerializedName(value = "is_accept")
    public int is_accept;

    @SerializedName(value = "per_ad_full")
    public int per_ad_full;

    @SerializedName(value = "per_ad_banner")
    public int per_ad_banner;

    @SerializedName(value = "per_ad_reward")
    public int per_ad_reward;

    @SerializedName(value = "total_full_admob")
    public int total_full_admob;

    @SerializedName(value = "total_reward_admob")
    public int total_reward_admob;

    @SerializedName(value = "new_noti")
    public boolean new_noti;

    /**
     * The Java name differs from the key: is_premium is filled from "premium".
     */
    @SerializedName(value = "premium")
    public int is_premium;

    @SerializedName(value = "is_noti")
    public int is_noti;

    @SerializedName(value = "current_build")
    public int current_build;

    @SerializedName(value = "license")
    public String license;


}
