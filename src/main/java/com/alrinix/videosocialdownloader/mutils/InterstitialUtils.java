/*
 * Single shared ad manager that preloads and shows interstitial ads from the Google Mobile Ads and
 * Facebook Audience Network SDKs, plus Google rewarded ads, all driven by a ClientConfig. init
 * must run first: it stores the config and context, picks a preferred interstitial network, starts
 * the app-open fetch and begins both loads. Every public entry point re-checks the same gate
 * (config present, is_accept nonzero, is_premium not 1) and otherwise reports that no ad is
 * available. Loaded ads sit in fields that the load callbacks fill and the show methods read.
 * Dismissing any shown ad starts the next load, and per-type delays measured from the last show
 * time throttle further shows.
 */
package com.alrinix.videosocialdownloader.mutils;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Date;
import java.util.Random;

public class InterstitialUtils {
    private static InterstitialUtils sharedInstance = null;
    /**
     * Google interstitial waiting to be shown; it is null until a load succeeds and is cleared
     * again once the ad has shown.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private AdCloseListener adCloseListener;
    /**
     * Set only by init when the gate passes, and used by every later load.
     */
    private Context currentContext;
    /**
     * A new object replaces this on each Facebook load; readiness is checked with isAdLoaded, not
     * by testing for null.
     */
    private InterstitialAd fbInterstitialAd;
    /**
     * -1 means neither interstitial id is configured, which disables interstitials; a load failure
     * flips the value to the other network.
     */
    private int is_ads_full = -1; // 1 ==> admob, 2 ==> fb
    private ClientConfig clientConfig;
    /**
     * A single failed load sets a network's counter to 1, and that network is never loaded again
     * by this instance; once both have failed, interstitial loading stops entirely.
     */
    private int count_load_admob_fail = 0;
    private int count_load_fb_fail = 0;
    private RewardedAd mRewardedAd;
    private AdRewardListener adRewardListener;
    /**
     * Null until the first show, so the elapsed time is taken as Long.MAX_VALUE and the delay
     * check passes.
     */
    private Date lastTimeShowRewardAds;
    private Date lastTimeShowInterstitialAds;
    /**
     * As with interstitials, one rewarded load failure blocks every later rewarded load.
     */
    private int count_load_reward_admob_fail = 0;
    /**
     * Successful Google loads are counted against total_reward_admob and total_full_admob;
     * reaching a cap stops further loads of that kind for good.
     */
    private int count_load_reward_admob_completed = 0;
    private int count_load_full_admob_completed = 0;
    public static InterstitialUtils getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new InterstitialUtils();
        }
        return sharedInstance;
    }

    public InterstitialUtils() {
    }

    /**
     * Returns whatever config init received, including one that made init return early.
     */
    public ClientConfig getClient() {
        return clientConfig;
    }

    /**
     * Call this before any show or availability call; a null or gated config is still stored, so
     * later calls see it and bail out.
     */
    public void init(Context context, ClientConfig client) {
        clientConfig = client;
        if (clientConfig == null || clientConfig.is_accept == 0 || clientConfig.is_premium == 1) {
            return;
        }
        currentContext = context;
        // Chooses the preferred network: an empty id rules that network out, and with both ids set
        // per_ad_full is the percentage chance of Google; e.g. 70 sends nextInt(100) values 0–69
        // to Google and 70–99 to Facebook.
        if ("".equals(clientConfig.id_full_ad) && "".equals(clientConfig.id_full_fb)) {
            is_ads_full = -1;
        } else if ("".equals(clientConfig.id_full_ad)) {
            is_ads_full = 2;
        } else if ("".equals(clientConfig.id_full_fb)) {
            is_ads_full = 1;

        } else {
            if (new Random().nextInt(100) < clientConfig.per_ad_full) {
                is_ads_full = 1;
            } else {
                is_ads_full = 2;
            }
        }

        // Zero caps are raised to 1 so the load limits still allow one successful load; this
        // changes the shared config object.
        if (clientConfig.total_full_admob == 0) {
            clientConfig.total_full_admob = 1;
        }
        if (clientConfig.total_reward_admob == 0) {
            clientConfig.total_reward_admob = 1;
        }
        if (clientConfig.total_open_ads == 0) {
            clientConfig.total_open_ads = 1;
        }
        // The app-open fetch starts only when an id is configured.
        if (!"".equals(clientConfig.id_open_ad)) {
            AppOpenManager.getInstance().fetchAd(clientConfig.id_open_ad, clientConfig.total_open_ads);
        }
        // The Audience Network SDK is initialized before the first interstitial load, because that
        // load may create a Facebook ad.
        AudienceNetworkAds.initialize(currentContext);
        loadInterstitialAds();
        loadRewardVideoAds();
    }

    /**
     * Loads one Google rewarded ad into mRewardedAd. It does nothing after a failed load, after
     * total_reward_admob successes, or when no rewarded id is set. The result arrives
     * asynchronously, so the caller cannot show the ad in the same call.
     */
    private void loadRewardVideoAds() {
        if (clientConfig == null || clientConfig.is_accept == 0 || clientConfig.is_premium == 1) {
            return;
        }
        if (count_load_reward_admob_fail >= 1) return;
        if (count_load_reward_admob_completed >= clientConfig.total_reward_admob) return;
        if ("".equals(clientConfig.id_reward_ad)) return;
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(currentContext, clientConfig.id_reward_ad,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mRewardedAd = null;
                        count_load_reward_admob_fail ++;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        count_load_reward_admob_completed++;
                    }
                });
    }

    /**
     * Loads an interstitial from the network named by is_ads_full and fails over to the other
     * network on error. For example, with is_ads_full at 1, a Google failure sets it to 2, counts
     * the failure and recurses into the Facebook branch; if that also errors, is_ads_full goes
     * back to 1, but both counters are now 1 and the guard stops all further loading.
     */
    private void loadInterstitialAds() {
        if (clientConfig == null || clientConfig.is_accept == 0 || clientConfig.is_premium == 1) {
            return;
        }

        if (count_load_admob_fail >= 1 && count_load_fb_fail >= 1) return;

        if (is_ads_full == 1 && count_load_admob_fail == 0) {
            // Reaching the Google success cap ends the call without trying Facebook instead.
            if (count_load_full_admob_completed >= clientConfig.total_full_admob) return;
            AdRequest adRequest = new AdRequest.Builder().build();
            com.google.android.gms.ads.interstitial.InterstitialAd.load(currentContext, clientConfig.id_full_ad, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd iAd) {
                            interstitialAd = iAd;
                            count_load_full_admob_completed++;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            interstitialAd = null;
                            // Preference switches to Facebook so that later loads and shows use
                            // it.
                            is_ads_full = 2;
                            count_load_admob_fail++;
                            // The recursion only happens while Facebook has never failed, so the
                            // failover chain is at most one hop.
                            if (count_load_fb_fail == 0) {
                                loadInterstitialAds();
                            }
                        }
                    });
        } else if (is_ads_full == 2 && count_load_fb_fail == 0){
            // No success cap applies on this branch; each call builds a fresh ad object with its
            // own listener.
            fbInterstitialAd = new InterstitialAd(currentContext, clientConfig.id_full_fb);

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                // onAdClose goes to whichever listener showInterstitialAds stored in the field
                // before calling show, and then the next ad loads.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (adCloseListener != null) {
                        adCloseListener.onAdClose();
                    }
                    loadInterstitialAds();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Mirror of the Google failure path: Google becomes preferred and is retried
                    // only if it has never failed.
                    is_ads_full = 1;
                    count_load_fb_fail++;
                    if (count_load_admob_fail == 0) {
                        loadInterstitialAds();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

            };
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener)
                    .build();
            fbInterstitialAd.loadAd(loadAdConfig);
        }
    }

    /**
     * Shows the loaded rewarded ad and reports onRewarded from the earned-reward callback. When no
     * ad is ready, it starts a load and reports onAdNotAvailable at once. No delay_show_reward
     * throttle is applied here; only isHaveRewardAds checks it.
     */
    public void showRewardVideoAds(Activity activity, AdRewardListener adRewardListener) {
        if (clientConfig == null || clientConfig.is_accept == 0 || clientConfig.is_premium == 1) {
            if (adRewardListener != null) {
                adRewardListener.onAdNotAvailable();
            }
            return;
        }
        boolean have_currrent_ad = true;
        if (mRewardedAd == null) {
            loadRewardVideoAds();
            have_currrent_ad = false;
        } else {
            this.adRewardListener = adRewardListener;
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    mRewardedAd = null;
                    // The field is cleared on show so the ad cannot be reused; the timestamp feeds
                    // the delay check in isHaveRewardAds.
                    lastTimeShowRewardAds = new Date();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    // Called when ad fails to show.
                     if (adRewardListener != null) {
                        adRewardListener.onRewarded();
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // The next rewarded ad starts loading once this one closes, subject to the
                    // load caps.
                    loadRewardVideoAds();
                }
            });

            mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    if (adRewardListener != null) {
                        adRewardListener.onRewarded();
                    }

                }
            });
        }

        if (!have_currrent_ad) {
              if (adRewardListener != null) {
                adRewardListener.onAdNotAvailable();
            }
        }
    }

    /**
     * True when the gate passes, a network is configured, the full-ad delay has passed since the
     * last show, and either a Google ad is held or the Facebook ad is loaded and not invalidated.
     * It ignores is_ads_full, since showInterstitialAds can fall back to either network.
     */
    public boolean isHaveFullAds() {
        if (clientConfig == null || clientConfig.is_accept == 0 || clientConfig.is_premium == 1) {
            return false;
        }
        if (is_ads_full < 0) return false;

        long diff = Long.MAX_VALUE;
        if (lastTimeShowInterstitialAds != null){
            diff = new Date().getTime() - lastTimeShowInterstitialAds.getTime();
        }

        // delay_show_full is in seconds and is compared with elapsed milliseconds; e.g. 30
        // requires more than 30000 ms since the last show.
        if (diff > clientConfig.delay_show_full * 1000) {
            if (interstitialAd != null) return true;
            else {
                if (fbInterstitialAd != null) {
                    if (fbInterstitialAd.isAdLoaded() && !fbInterstitialAd.isAdInvalidated()) {
                        return true;
                    }
                }
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Applies the same throttle to rewarded ads, using lastTimeShowRewardAds, which is stamped
     * when a rewarded ad shows.
     */
    public boolean isHaveRewardAds() {
        if (clientConfig == null || clientConfig.is_accept == 0 || clientConfig.is_premium == 1) {
            return false;
        }

        long diff = Long.MAX_VALUE;
        if (lastTimeShowRewardAds != null){
            diff = new Date().getTime() - lastTimeShowRewardAds.getTime();
        }
        // A zero reward delay is replaced by the interstitial delay in the shared config; this
        // happens only here.
        if (clientConfig.delay_show_reward == 0) {
            clientConfig.delay_show_reward = clientConfig.delay_show_full;
        }
        if (diff > clientConfig.delay_show_reward * 1000) {
            if (mRewardedAd != null) return true;
            else {

                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Shows an interstitial from the preferred network, or the other network's loaded ad as a
     * fallback. With nothing ready, it starts a load and calls onNoAd. Calls within
     * delay_show_full seconds of the last show also get onNoAd. After a shown ad is dismissed, the
     * listener receives onAdClose.
     */
    public void showInterstitialAds(Activity activity, AdCloseListener adCloseListener) {
        if (clientConfig == null || clientConfig.is_accept == 0 || clientConfig.is_premium == 1) {
            if (adCloseListener != null) {
                adCloseListener.onNoAd();
            }
            return;
        }

        if (is_ads_full < 0) {
            if (adCloseListener != null) {
                adCloseListener.onNoAd();
            }
            return;
        }

        long diff = Long.MAX_VALUE;
        if (lastTimeShowInterstitialAds != null){
            diff = new Date().getTime() - lastTimeShowInterstitialAds.getTime();
        }

        if (diff > clientConfig.delay_show_full * 1000) {
            if (is_ads_full == 1) {
                if (interstitialAd != null) {
                    showAdmobFull(activity, adCloseListener);
                } else {
                    if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                        // The listener is stored in the field because the Facebook dismiss
                        // callback, created at load time, reads it from there. The show time is
                        // stamped now, whereas the Google path stamps it in
                        // onAdShowedFullScreenContent.
                        this.adCloseListener = adCloseListener;
                        lastTimeShowInterstitialAds = new Date();
                        fbInterstitialAd.show();
                    } else {
                        // Nothing is ready: a load is started for later calls, which does nothing
                        // once both networks have failed.
                        loadInterstitialAds();
                        if (adCloseListener != null) {
                            adCloseListener.onNoAd();
                        }
                    }
                }
            } else if (is_ads_full == 2) {
                if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                    this.adCloseListener = adCloseListener;
                    lastTimeShowInterstitialAds = new Date();
                    fbInterstitialAd.show();
                }  else if (interstitialAd != null) {
                    showAdmobFull(activity, adCloseListener);
                }else {
                    loadInterstitialAds();
                    if (adCloseListener != null) {
                        adCloseListener.onNoAd();
                    }
                }
            }
        } else {
            if (adCloseListener != null) {
                adCloseListener.onNoAd();
            }
        }
    }

    /**
     * Callers ensure interstitialAd is non-null. The ad is cleared on show so it is used only
     * once, and dismissal both notifies the listener and loads the next ad.
     */
    private void showAdmobFull(Activity activity, AdCloseListener adCloseListener) {
        this.adCloseListener = adCloseListener;

        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                lastTimeShowInterstitialAds = new Date();
                interstitialAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                // Called when ad fails to show.
                if (adCloseListener != null) {
                    // After a failed show, interstitialAd is not cleared, so the same ad stays
                    // held for the next attempt.
                    adCloseListener.onNoAd();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (adCloseListener != null) {
                    adCloseListener.onAdClose();
                }
                loadInterstitialAds();
            }
        });

        interstitialAd.show(activity);

    }
}
