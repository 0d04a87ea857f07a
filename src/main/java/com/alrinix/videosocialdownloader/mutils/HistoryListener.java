/*
 * Callback pair that delivers a parsed HistoryResult or reports a failed history fetch.
 */
package com.alrinix.videosocialdownloader.mutils;

public interface HistoryListener {
    void getHistorySuccess(HistoryResult result);
    void getHistoryFail();
}
