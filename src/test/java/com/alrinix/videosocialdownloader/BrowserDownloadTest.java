/*
 * Robolectric tests of saving a video from BrowserActivity. The site's script is injected, getData
 * offers the video in a dialog, and saving enqueues a DownloadManager request and records a
 * history entry on a local AppServer. setUp starts the server and waits for a reward ad, because
 * the non-premium path asks the user to watch one before the save button works. history() reads
 * the records back through ApiManager, so the tests check what the server actually stored.
 */
package com.alrinix.videosocialdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.alrinix.videosocialdownloader.mutils.ApiManager;
import com.alrinix.videosocialdownloader.mutils.History;
import com.alrinix.videosocialdownloader.mutils.HistoryListener;
import com.alrinix.videosocialdownloader.mutils.HistoryResult;
import com.alrinix.videosocialdownloader.mutils.InterstitialUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class BrowserDownloadTest {
    /**
     * The reserved .invalid domain can't name a real host. Only the URI passed to the download
     * request is checked.
     */
    private static final String VIDEO = "https://video.fbcdn.invalid/v/clip.mp4";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        server = TestSupport.startServer();
        // Ads use the default test config. The reward ad must be loaded before a test clicks the
        // watch-ads button.
        InterstitialUtils.getSharedInstance().init(RuntimeEnvironment.getApplication(), TestSupport.config());
        TestSupport.waitUntil(() -> InterstitialUtils.getSharedInstance().isHaveRewardAds());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the browser on the given URL and fires its load-resource hook once, so the injected
     * script can be asserted as soon as this returns.
     */
    private BrowserActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", url);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The page loads a resource, so the activity injects its script.
        shadowOf(webView).getWebViewClient().onLoadResource(webView, url + "/static.js");
        return activity;
    }

    /**
     * Blocks until either history callback fires. done is a one-element array because the
     * anonymous listener cannot assign a captured local, only change an array's contents. On
     * failure the list comes back empty, so callers see a size or index failure instead of waiting
     * forever.
     */
    static List<History> history() throws Exception {
        List<History> result = new ArrayList<>();
        boolean[] done = {false};
        ApiManager.getSharedInstance().getHistory(RuntimeEnvironment.getApplication(), new HistoryListener() {
            @Override
            public void getHistorySuccess(HistoryResult history) {
                result.addAll(history.history);
                done[0] = true;
            }

            @Override
            public void getHistoryFail() {
                done[0] = true;
            }
        });
        TestSupport.waitUntil(() -> done[0]);
        return result;
    }

    /**
     * Flow: the Facebook script is injected, getData opens the dialog, watching the reward ad
     * unlocks saving, an empty name is refused with a toast, and the name "party" is saved as
     * party.mp4 in Download/Fb_Insta_File. One history record of type facebook follows.
     */
    @Test
    public void facebookVideoThroughRewardAdIsNamedDownloadedAndRecorded() throws Exception {
        BrowserActivity activity = open("https://m.facebook.com/watch");
        assertEquals(ScriptUtil.FACEBOOK_SCRIPT, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());

        activity.getData(VIDEO);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_watch_ads).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter filename", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_file_name)).setText("party");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(VIDEO, shadowOf(request).getUri().toString());
        // Collapsing double slashes makes the suffix check independent of how the folder and file
        // name were joined.
        assertTrue(shadowOf(request).getDestination().getPath().replace("//", "/").endsWith("/Download/Fb_Insta_File/party.mp4"));
        // The history record is posted asynchronously, so the test waits for the server to see
        // addlink before reading history back.
        TestSupport.waitUntil(() -> server.requests.contains("addlink"));
        List<History> history = history();
        assertEquals(1, history.size());
        assertEquals("facebook", history.get(0).type);
        assertEquals("Facebook Video", history.get(0).title);
    }

    /**
     * With premium set, the name field appears straight away with no ad step, and an Instagram
     * page is recorded as type instagram. A link to any other site is intercepted (true) and
     * refused with a toast.
     */
    @Test
    public void premiumSkipsTheAdsAndOtherSitesAreRefused() throws Exception {
        // commit writes synchronously, so the premium flag is in place before the activity is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("adsserver", Context.MODE_PRIVATE)
                .edit().putInt("premium", 1).commit();
        BrowserActivity activity = open("https://www.instagram.com/p/1");
        activity.getData(VIDEO);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edit_file_name));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_file_name)).setText("reel");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        TestSupport.waitUntil(() -> server.requests.contains("addlink"));
        assertEquals("instagram", history().get(0).type);

        WebView webView = activity.findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/"));
        assertEquals("Not support this url!!!", ShadowToast.getTextOfLatestToast());
    }
}
