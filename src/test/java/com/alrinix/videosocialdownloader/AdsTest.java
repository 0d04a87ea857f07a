/*
 * Robolectric tests of the interstitial, reward and app-open ads, driven through InterstitialUtils
 * and AppOpenManager with a ClientConfig from TestSupport. Before each test builds an ad helper,
 * it clears the static singleton so the helper does not reuse loaded ads or settings from an
 * earlier test. Listener callbacks are logged as strings in one shared list, so a single equality
 * check covers both which callbacks ran and their order. Loading is asynchronous, so tests poll
 * with TestSupport.waitUntil before asserting whether an ad is ready.
 */
package com.alrinix.videosocialdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.alrinix.videosocialdownloader.mutils.AdCloseListener;
import com.alrinix.videosocialdownloader.mutils.AdRewardListener;
import com.alrinix.videosocialdownloader.mutils.AppOpenManager;
import com.alrinix.videosocialdownloader.mutils.ClientConfig;
import com.alrinix.videosocialdownloader.mutils.InterstitialUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Callback names in arrival order. Whole-list comparisons mean an extra or missing callback
     * fails the test, not just a wrong one.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private ClientConfig config;

    /**
     * Logs how an interstitial request ended: "no ad" when nothing could be shown, "closed" after
     * an ad was shown and dismissed.
     */
    private final AdCloseListener close = new AdCloseListener() {
        @Override
        public void onNoAd() {
            events.add("no ad");
        }

        @Override
        public void onAdClose() {
            events.add("closed");
        }
    };

    /**
     * Logs how a reward request ended: "rewarded" when the reward was granted, "no reward ad" when
     * none was ready.
     */
    private final AdRewardListener reward = new AdRewardListener() {
        @Override
        public void onRewarded() {
            events.add("rewarded");
        }

        @Override
        public void onAdNotAvailable() {
            events.add("no reward ad");
        }
    };

    /**
     * Each test gets a fresh GenkActivity to show ads on and a fresh config, so field changes made
     * in one test never reach another.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        activity = Robolectric.buildActivity(GenkActivity.class).setup().get();
        config = TestSupport.config();
    }

    /**
     * Nulling sharedInstance forces getSharedInstance to build a new helper, which init then loads
     * with the current config field. Call this after changing config, because init reads config at
     * that moment.
     */
    private InterstitialUtils init() {
        ReflectionHelpers.setStaticField(InterstitialUtils.class, "sharedInstance", null);
        InterstitialUtils ads = InterstitialUtils.getSharedInstance();
        ads.init(activity, config);
        return ads;
    }

    /**
     * Two cases: is_accept 0, and a default config with is_premium 1. In both, neither ad type
     * loads, and each show call answers at once with its no-ad callback, giving four events in
     * call order.
     */
    @Test
    public void withoutIsAcceptOrWithPremiumNoAdLoadsAndListenersHearAtOnce() throws Exception {
        config.is_accept = 0;
        InterstitialUtils ads = init();
        TestSupport.waitUntil(() -> true);
        assertFalse(ads.isHaveFullAds() || ads.isHaveRewardAds());
        ads.showInterstitialAds(activity, close);
        ads.showRewardVideoAds(activity, reward);

        // A fresh config restores is_accept to its TestSupport value, so the second case differs
        // from the defaults only in is_premium.
        config = TestSupport.config();
        config.is_premium = 1;
        ads = init();
        TestSupport.waitUntil(() -> true);
        assertFalse(ads.isHaveFullAds() || ads.isHaveRewardAds());
        ads.showInterstitialAds(activity, close);
        ads.showRewardVideoAds(activity, reward);
        assertEquals(List.of("no ad", "no reward ad", "no ad", "no reward ad"), events);
    }

    /**
     * Once both ads have loaded, the reward ad shows before the interstitial, and the callbacks
     * arrive in that order.
     */
    @Test
    public void aSecondInterstitialWaitsForTheDelayAndARewardIsGiven() throws Exception {
        InterstitialUtils ads = init();
        TestSupport.waitUntil(() -> ads.isHaveFullAds() && ads.isHaveRewardAds());
        ads.showRewardVideoAds(activity, reward);
        ads.showInterstitialAds(activity, close);
        assertEquals(List.of("rewarded", "closed"), events);

        // Dismissed, the next ad loads, but the 30 s since the last one have not passed.
        TestSupport.waitUntil(() -> true);
        assertFalse(ads.isHaveFullAds());
        ads.showInterstitialAds(activity, close);
        assertEquals("no ad", events.get(2));
        // Setting delay_show_full to 0 on the live client makes isHaveFullAds true after a short
        // sleep. This shows the show delay was the only thing keeping the new interstitial
        // unavailable.
        ads.getClient().delay_show_full = 0;
        Thread.sleep(5);
        assertTrue(ads.isHaveFullAds());
    }

    /**
     * In the first config id_full_ad is null and per_ad_full is 100; in the second, id_full_fb is
     * null and per_ad_full is 0. Each ends with is_ads_full naming the source whose id is left (2,
     * then 1), and a show then closes normally.
     */
    @Test
    public void aFailedLoadFallsBackToTheOtherNetwork() throws Exception {
        config.id_full_ad = null;
        config.per_ad_full = 100;
        InterstitialUtils ads = init();
        TestSupport.waitUntil(ads::isHaveFullAds);
        assertEquals(2, (int) ReflectionHelpers.getField(ads, "is_ads_full"));
        ads.showInterstitialAds(activity, close);
        assertEquals(List.of("closed"), events);

        config = TestSupport.config();
        config.id_full_fb = null;
        config.per_ad_full = 0;
        InterstitialUtils admob = init();
        TestSupport.waitUntil(admob::isHaveFullAds);
        assertEquals(1, (int) ReflectionHelpers.getField(admob, "is_ads_full"));
    }

    /**
     * Each simulated return to the foreground (ON_STOP then ON_START on the process lifecycle)
     * shows one open ad and raises the static counter number_ads to 1, then 2.
     */
    @Test
    public void openAdShowsWhenTheProcessStartsUpToItsTotal() throws Exception {
        init();
        AppOpenManager open = AppOpenManager.getInstance();
        TestSupport.waitUntil(open::isAdAvailable);
        // The process lifecycle is a LifecycleRegistry, so the test can push events by hand
        // instead of moving a real app to the background.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        for (int shown = 1; shown <= 2; shown++) {
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            process.handleLifecycleEvent(Lifecycle.Event.ON_START);
            assertEquals(shown, (int) ReflectionHelpers.getStaticField(AppOpenManager.class, "number_ads"));
            TestSupport.waitUntil(() -> true);
        }
        // total_open_ads is 2: no third ad is fetched.
        assertFalse(open.isAdAvailable());

        // fetchAd loads an open ad directly, bypassing the count limit. Backdating loadTime by
        // five hours then makes isAdAvailable false, so a loaded ad stops counting as available
        // once it is old enough.
        open.fetchAd("open-admob", 3);
        TestSupport.waitUntil(open::isAdAvailable);
        ReflectionHelpers.setField(open, "loadTime", System.currentTimeMillis() - 5 * 3_600_000L);
        assertFalse(open.isAdAvailable());
    }
}
