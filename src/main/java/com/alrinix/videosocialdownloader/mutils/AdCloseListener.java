/*
 * Callback pair with two no-argument methods, onNoAd and onAdClose.
 */
package com.alrinix.videosocialdownloader.mutils;

public interface AdCloseListener {
    void onNoAd();
    void onAdClose();
}
