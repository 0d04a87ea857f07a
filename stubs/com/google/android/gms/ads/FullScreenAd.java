// Stand-in for the Google Mobile Ads SDK; ad services are not rebuilt here (see README).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt here): fills a request whose unit id is not empty, on the main thread, and on show runs the
 * callbacks in their order: shown, the reward where there is one, dismissed.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    protected static <T> void load(String adUnitId, T ad, Consumer<T> onLoaded, Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                onFailed.accept(new LoadAdError());
            } else {
                onLoaded.accept(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void show(Runnable reward) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        reward.run();
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
