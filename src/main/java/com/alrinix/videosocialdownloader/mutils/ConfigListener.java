/*
 * Callback for a config fetch: the config on success, or failure.
 */
package com.alrinix.videosocialdownloader.mutils;

public interface ConfigListener {
    void getConfigSuccess(ClientConfig config);
    void getConfigFail();
}
