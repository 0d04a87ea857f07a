/*
 * Receives the outcome of ApiManager.activeCode: success, invalid code, or time failure.
 */
package com.alrinix.videosocialdownloader.mutils;

public interface ActiveCodeListener {
    void onActiveCodeInvalidCode();
    void onActiveCodeSuccess();
    void onActiveCodeTimeFail();
}
