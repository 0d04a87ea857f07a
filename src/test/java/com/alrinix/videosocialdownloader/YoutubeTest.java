/*
 * Tests YtubeActivity's download flow, the ListHelper stream ordering and DownloadActivity's file
 * list under Robolectric. setUp resets the host, starts AppServer (which tearDown stops) and reads
 * a fresh ClientConfig from stubs/appserver/config.json into config. A test may change config
 * before calling open(). open() initialises InterstitialUtils with that config, waits until a
 * reward ad is loaded, then builds YtubeActivity with a YouTube watch URL in its "url" extra. It
 * returns the controller, so tests can drive the lifecycle themselves.
 */
package com.alrinix.videosocialdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alrinix.videosocialdownloader.mutils.ClientConfig;
import com.alrinix.videosocialdownloader.mutils.InterstitialUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appserver.AppServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import us.shandian.giga.ui.DownloadActivity;
import us.shandian.giga.ui.DownloadDialog;
import us.shandian.giga.util.ListHelper;

@RunWith(RobolectricTestRunner.class)
public class YoutubeTest {
    private AppServer server;
    /**
     * Each test reads its own copy, so changes such as is_banner_top stay within that test and
     * take effect at the next open().
     */
    private ClientConfig config;

    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        server = TestSupport.startServer();
        config = TestSupport.config();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ActivityController<YtubeActivity> open() throws Exception {
        InterstitialUtils.getSharedInstance().init(RuntimeEnvironment.getApplication(), config);
        // The reward-ad wait matters for the playlist test, whose dialog is passed by clicking
        // btn_watch_ads.
        TestSupport.waitUntil(() -> InterstitialUtils.getSharedInstance().isHaveRewardAds());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YtubeActivity.class)
                .putExtra("url", "https://m.youtube.com/watch?v=abc123");
        // setup() runs create, start and resume before the controller is returned.
        return Robolectric.buildActivity(YtubeActivity.class, intent).setup();
    }

    @Test
    public void playlistVideoThroughRewardAdListsStreamsHighestFirstAndDownloads() throws Exception {
        ActivityController<YtubeActivity> controller = open();
        YtubeActivity activity = controller.get();
        // The playlist link carries v=abc123. The test waits until activity.result is set, and the
        // latest dialog then offers the ad.
        activity.downloadYoutube("https://m.youtube.com/playlist?list=PL1&v=abc123&index=2");
        TestSupport.waitUntil(() -> activity.result != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_watch_ads).performClick();
        // The rewarded ad covers the screen; the list shows when the activity comes back.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        DownloadDialog dialog = (DownloadDialog) activity.getSupportFragmentManager().findFragmentByTag("downloadDialog");
        ListView list = dialog.getDialog().findViewById(R.id.listViewDownload);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object stream = list.getAdapter().getItem(i);
            // A VideoStream row is recorded by its resolution and any other row as "audio", giving
            // highest resolution first and then the two audio streams.
            rows.add(stream instanceof VideoStream ? ((VideoStream) stream).getResolution() : "audio");
        }
        assertEquals(Arrays.asList("1080p", "720p", "480p", "360p", "audio", "audio"), rows);
        // Position 1 (720p) is preselected because the 1080p stream has no sound, matching
        // ListHelper's choice of the first stream with sound.
        assertEquals(1, list.getCheckedItemPosition());

        list.performItemClick(null, 1, 1);
        // getRequest(0) is the first request enqueued on the shadowed DownloadManager. Its
        // destination is "Video abc123.mp4" in Download/Youtube_File.
        DownloadManager.Request request = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertEquals("https://streams.invalid/abc123/720p.mp4", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/Youtube_File/Video abc123.mp4"));
        TestSupport.waitUntil(() -> server.requests.contains("addlink"));
        // The history entry records the watch URL from the intent, not the playlist link that was
        // passed to downloadYoutube.
        assertEquals("youtube", BrowserDownloadTest.history().get(0).type);
        assertEquals("https://m.youtube.com/watch?v=abc123", BrowserDownloadTest.history().get(0).url);
    }

    @Test
    public void leavingBeforeTheLookupEndsShowsNothingOnTheClosedScreen() throws Exception {
        ActivityController<YtubeActivity> controller = open();
        TestScheduler io = new TestScheduler();
        // The io scheduler handler is global. With it set, the lookup started by downloadYoutube
        // waits until triggerActions, which runs only after the activity is destroyed.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            controller.get().downloadYoutube("https://m.youtube.com/watch?v=abc123");
            int shown = ShadowDialog.getShownDialogs().size();
            controller.pause().stop().destroy();
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            // No dialog may appear after destroy, so the count of shown dialogs must equal the
            // count taken before leaving.
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
        } finally {
            // The reset runs even when an assertion fails, so later tests get the real schedulers
            // back.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void linkWithoutVideoSaysSoAndMenuOpensYoutubeFiles() throws Exception {
        YtubeActivity activity = open().get();
        activity.downloadYoutube("https://m.youtube.com/feed/trending");
        TestSupport.waitUntil(() -> activity.getString(R.string.link_error).equals(ShadowToast.getTextOfLatestToast()));

        // RoboMenuItem carries only the id, which is enough for onOptionsItemSelected to open
        // DownloadActivity.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_browser_file));
        assertEquals(DownloadActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerGoesWhereTheConfigSaysAndNotForPremium() throws Exception {
        config.is_banner_top = true;
        YtubeActivity activity = open().get();
        // With is_banner_top set, the top container holds the one banner and the bottom
        // container's height is 0.
        assertEquals(1, ((RelativeLayout) activity.findViewById(R.id.banner_ads_top)).getChildCount());
        assertEquals(0, activity.findViewById(R.id.banner_ads_bottom).getLayoutParams().height);

        RuntimeEnvironment.getApplication().getSharedPreferences("adsserver", Context.MODE_PRIVATE)
                .edit().putInt("premium", 1).commit();
        YtubeActivity premium = open().get();
        assertEquals(0, ((RelativeLayout) premium.findViewById(R.id.banner_ads_top)).getChildCount());
        assertEquals(0, ((RelativeLayout) premium.findViewById(R.id.banner_ads_bottom)).getChildCount());
    }

    @Test
    public void streamsSortByResolutionAndPreselectTheFirstWithSound() {
        VideoStream p360 = new VideoStream("u1", MediaFormat.MPEG_4, "360p", false);
        VideoStream p720 = new VideoStream("u2", MediaFormat.MPEG_4, "720p60", false);
        VideoStream p1080 = new VideoStream("u3", MediaFormat.WEBM, "1080p", true);
        VideoStream o720 = new VideoStream("u4", MediaFormat.WEBM, "720p", true);
        List<VideoStream> withSound = Arrays.asList(p360, p720);
        List<VideoStream> videoOnly = Arrays.asList(p1080, o720);

        // Descending gives 1080, 720p60, 720, 360. Ascending reverses only the ranks, so in both
        // orders the 720 stream with sound comes before the video-only one.
        assertEquals(Arrays.asList(p1080, p720, o720, p360), ListHelper.getSortedStreamVideosList(null, withSound, videoOnly, false));
        assertEquals(Arrays.asList(p360, p720, o720, p1080), ListHelper.getSortedStreamVideosList(null, withSound, videoOnly, true));
        // The index is that of the first stream with sound (1 here). A list that is all video-only
        // gives 0, and an empty list gives -1.
        assertEquals(1, ListHelper.getDefaultResolutionIndex(null, Arrays.asList(p1080, p720, o720, p360)));
        assertEquals(0, ListHelper.getDefaultResolutionIndex(null, videoOnly));
        assertEquals(-1, ListHelper.getDefaultResolutionIndex(null, new ArrayList<>()));
    }

    @Test
    public void youtubeFilesListTheFolderOrShowTheEmptyView() throws Exception {
        // With no Youtube_File folder the empty view shows and the adapter holds 0 items.
        DownloadActivity empty = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.list_empty_view).getVisibility());
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.mission_recycler)).getAdapter().getItemCount());

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Youtube_File");
        folder.mkdirs();
        Files.write(new File(folder, "Video abc123.mp4").toPath(), new byte[100]);
        Files.write(new File(folder, "Video abc123.m4a").toPath(), new byte[50]);
        // A new activity lists the folder after the two files, of 100 and 50 bytes, are written.
        // The empty view is gone and two items show.
        DownloadActivity files = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, files.findViewById(R.id.list_empty_view).getVisibility());
        assertEquals(2, ((RecyclerView) files.findViewById(R.id.mission_recycler)).getAdapter().getItemCount());
    }
}
