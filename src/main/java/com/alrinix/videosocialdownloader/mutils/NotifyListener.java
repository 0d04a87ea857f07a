/*
 * Callback pair that delivers a parsed NotifyResult or reports a failed notice fetch.
 */
package com.alrinix.videosocialdownloader.mutils;

public interface NotifyListener {
    void getNotifySuccess(NotifyResult result);
    void getNotifyFail();
}
