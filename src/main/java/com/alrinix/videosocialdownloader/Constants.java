package com.alrinix.videosocialdownloader;

public class Constants {
    public static final String log_tag = "adsdk";
    /**
     * Milliseconds between the "Show ads..." message and the interstitial.
     */
    public static final int DELAY_ADS = 1000;
}
