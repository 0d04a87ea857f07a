/*
 * Callback pair with two no-argument methods, onRewarded and onAdNotAvailable.
 */
package com.alrinix.videosocialdownloader.mutils;

public interface AdRewardListener {
    void onRewarded();
    void onAdNotAvailable();
}
