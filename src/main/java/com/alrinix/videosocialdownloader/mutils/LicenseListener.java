/*
 * Callback pair that signals whether a license check succeeded or failed.
 */
package com.alrinix.videosocialdownloader.mutils;

public interface LicenseListener {
    void onLicenseSuccess();
    void onLicenseFail();
}
