package com.alrinix.videosocialdownloader.mutils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.alrinix.videosocialdownloader.Constants;
import com.alrinix.videosocialdownloader.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Loads and shows app open ads. It tracks the foreground activity and is the single instance that
 * getInstance returns.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;

    private static boolean isShowingAd = false;
    private static boolean isFailedToLoad = false;
    private static int total_ads;
    /**
     * Static count of shows across the process; once it reaches total_ads, nothing more is fetched
     * after a dismiss.
     */
    private static int number_ads = 0;
    private static String id_open_ad;
    private static AppOpenManager sharedInstance;

    private long loadTime = 0;

    private final MyApplication myApplication;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // The last one constructed wins; getInstance returns null until one exists.
        sharedInstance = this;
    }

    public static AppOpenManager getInstance() {
        return sharedInstance;
    }

    /**
     * Request an ad.
     */
    public void fetchAd(String adUnitId, int totals) {
        // A null or empty ad id is ignored, and so is a call while a fresh ad is already loaded.
        if (adUnitId != null) {
            if ("".equals(adUnitId)) return;
            // Have unused ad, no need to fetch another.
            if (isAdAvailable()) {
                return;
            }
            id_open_ad = adUnitId;
            total_ads = totals;
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                /**
                 * Called when an app open ad has loaded.
                 *
                 * @param ad the loaded app open ad.
                 */
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    appOpenAd = ad;
                    // Load time in epoch milliseconds; isAdAvailable treats the ad as stale four
                    // hours after this.
                    loadTime = (new Date()).getTime();
                }

                /**
                 * Called when an app open ad has failed to load.
                 *
                 * @param loadAdError the error.
                 */
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    isFailedToLoad = true;
                }
            };
            AdRequest request = getAdRequest();
            AppOpenAd.load(
                    myApplication, id_open_ad, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }

    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable() && currentActivity != null) {
            Log.d(Constants.log_tag, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            // Refetches only while under the cap: with total_ads 3, the third show
                            // stops any further load.
                            if (number_ads < total_ads) {
                                fetchAd(id_open_ad, total_ads);
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Counted on display, not on dismiss, so a show that fails never
                            // increases the count.
                            number_ads = number_ads + 1;
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            Log.d(Constants.log_tag, "Can not show ad.");
        }
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: loaded 5 hours ago gives 18,000,000 ms, which is not below 4 × 3,600,000 =
        // 14,400,000, so the ad is stale.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Utility method that checks if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // The ad must be loaded and under four hours old.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared on any destroy, even one that isn't the current activity, so no ad shows until
        // the next create, start or resume.
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d(Constants.log_tag, "onStart");
    }

}
