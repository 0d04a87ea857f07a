/*
 * Tests MainActivity's start-up under Robolectric against a local AppServer on TestSupport.PORT.
 * Each test first resets the host through TestSupport.host(), usually starts the server, then
 * calls start() to build the activity and run the main looper until the client config has arrived
 * and the home grid has an adapter. The tests read fragments through page and grid, click grid
 * cells with clickCell and check the Intent recorded by the activity's shadow. StartApp reuses
 * start, page and grid, and tearDown stops the server only when the test started one.
 */
package com.alrinix.videosocialdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alrinix.videosocialdownloader.mutils.AppOpenManager;
import com.alrinix.videosocialdownloader.mutils.ClientConfig;
import com.alrinix.videosocialdownloader.mutils.InterstitialUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;
import us.shandian.giga.ui.DownloadActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Stays null in serverDownShowsToastAndLeavesPagesEmpty, which is why tearDown checks it
     * before calling stop.
     */
    private AppServer server;

    @Before
    public void setUp() {
        // Clears the InterstitialUtils and PurchaseUtils instances, the AppOpenManager counters
        // and the process lifecycle registry before every test, so no ad or config state carries
        // over from an earlier test.
        TestSupport.host();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    static MainActivity start() throws Exception {
        // Clearing the shared instance again lets a second start() in the same test wait for a new
        // client instead of being satisfied at once by the previous activity's config.
        ReflectionHelpers.setStaticField(InterstitialUtils.class, "sharedInstance", null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both conditions must hold within waitUntil's ten seconds, or it throws
        // AssertionError("timed out"): the config has been received and HomeFragment's grid has an
        // adapter.
        TestSupport.waitUntil(() -> InterstitialUtils.getSharedInstance().getClient() != null
                && grid(activity, HomeFragment.class, R.id.gridView).getAdapter() != null);
        return activity;
    }

    /**
     * Returns the first attached fragment that is an instance of type, or null when none is
     * attached, so callers must wait for pages that the ViewPager has not created yet, as the
     * SettingFragment checks below do.
     */
    static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static GridView grid(MainActivity activity, Class<? extends Fragment> type, int id) {
        // requireView throws IllegalStateException if the fragment has no view yet, and a null
        // page ends in a NullPointerException here.
        return page(activity, type).requireView().findViewById(id);
    }

    private static Intent clickCell(MainActivity activity, GridView grid, int position) {
        // A null view and id 0 are enough to fire the grid's item-click listener for that
        // position.
        grid.performItemClick(null, position, 0);
        // Each call takes the next recorded Intent off the shadow's queue, so one click is read
        // once, and the result is null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startStoresIdFetchesConfigAndFillsHomeGrid() throws Exception {
        server = TestSupport.startServer();
        MainActivity activity = start();

        // The uuid and, in the later banner test, the premium flag both live in the "adsserver"
        // preferences.
        assertNotNull(activity.getSharedPreferences("adsserver", Context.MODE_PRIVATE).getString("uuid", null));
        assertNotNull(AppOpenManager.getInstance());
        assertTrue(server.requests.contains("config"));
        GridView grid = grid(activity, HomeFragment.class, R.id.gridView);
        // The config yields three home cells, and cell 0 holds the Facebook mobile URL as its
        // item.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("https://m.facebook.com", grid.getAdapter().getItem(0));
        assertEquals(1, InterstitialUtils.getSharedInstance().getClient().is_accept);
    }

    @Test
    public void homeGridOpensBrowserForFacebookAndYtubeForYoutube() throws Exception {
        server = TestSupport.startServer();
        MainActivity activity = start();
        GridView grid = grid(activity, HomeFragment.class, R.id.gridView);

        Intent facebook = clickCell(activity, grid, 0);
        assertEquals(BrowserActivity.class.getName(), facebook.getComponent().getClassName());
        assertEquals("https://m.facebook.com", facebook.getStringExtra("url"));
        // Cell 1 also opens BrowserActivity. Only its target class is checked, not its URL.
        assertEquals(BrowserActivity.class.getName(), clickCell(activity, grid, 1).getComponent().getClassName());
        Intent youtube = clickCell(activity, grid, 2);
        assertEquals(YtubeActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("https://m.youtube.com", youtube.getStringExtra("url"));
    }

    @Test
    public void settingsGridListsItsItemsAndDropsYoutubeFileWithoutIsAccept() throws Exception {
        server = TestSupport.startServer();
        MainActivity activity = start();
        GridView grid = grid(activity, NewSettingFragment.class, R.id.grid_setting);

        // Each label is checked by inflating the cell with getView(i, null, grid) and reading its
        // text_cell view. The Premium cell at position 0 is never clicked.
        String[] labels = {"Premium", "Youtube file", "Download file", "History"};
        assertEquals(labels.length, grid.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            TextView label = grid.getAdapter().getView(i, null, grid).findViewById(R.id.text_cell);
            assertEquals(labels[i], label.getText().toString());
        }
        assertEquals(DownloadActivity.class.getName(), clickCell(activity, grid, 1).getComponent().getClassName());
        assertEquals(FolderActivity.class.getName(), clickCell(activity, grid, 2).getComponent().getClassName());
        assertEquals(HistoryActivity.class.getName(), clickCell(activity, grid, 3).getComponent().getClassName());

        // Changes the shared ClientConfig in place. loadDataGridView re-reads it, and the same
        // GridView drops the Youtube file cell, so Folder moves from 2 to 1 and History from 3 to
        // 2.
        InterstitialUtils.getSharedInstance().getClient().is_accept = 0;
        page(activity, NewSettingFragment.class).loadDataGridView();
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(FolderActivity.class.getName(), clickCell(activity, grid, 1).getComponent().getClassName());
        assertEquals(HistoryActivity.class.getName(), clickCell(activity, grid, 2).getComponent().getClassName());
    }

    @Test
    public void updateButtonShowsVersionOrOpensStoreForNewerBuild() throws Exception {
        server = TestSupport.startServer();
        MainActivity activity = start();
        Button update = page(activity, NewSettingFragment.class).requireView().findViewById(R.id.btn_update_app);
        assertEquals("App version 1.0", update.getText().toString());

        ClientConfig config = InterstitialUtils.getSharedInstance().getClient();
        // Raising current_build to 4 and reloading turns the version label into the update prompt,
        // and the click then starts ACTION_VIEW on the market URI for the app's package.
        config.current_build = 4;
        page(activity, NewSettingFragment.class).loadDataGridView();
        assertEquals("New version, Update now!", update.getText().toString());
        update.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.alrinix.videosocialdownloader", store.getDataString());
    }

    @Test
    public void preferencesOpenDownloadsShowVersionAndDropFolderWithoutIsAccept() throws Exception {
        server = TestSupport.startServer();
        MainActivity activity = start();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // SettingFragment exists only after the pager moves to index 2, so page() is polled until
        // it returns it.
        TestSupport.waitUntil(() -> page(activity, SettingFragment.class) != null);
        SettingFragment settings = page(activity, SettingFragment.class);

        settings.findPreference(activity.getString(R.string.key_download_other_folder)).performClick();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(activity).getNextStartedActivity().getAction());
        settings.findPreference(activity.getString(R.string.key_download_folder)).performClick();
        assertEquals(DownloadActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1.0", settings.findPreference(activity.getString(R.string.key_app_version)).getSummary());

        // A second start() in the same test gives a new client. is_accept is cleared before
        // switching pages, so the SettingFragment built afterwards leaves out the download-folder
        // preference.
        MainActivity second = start();
        InterstitialUtils.getSharedInstance().getClient().is_accept = 0;
        ((ViewPager) second.findViewById(R.id.pager)).setCurrentItem(2);
        TestSupport.waitUntil(() -> page(second, SettingFragment.class) != null);
        assertNull(page(second, SettingFragment.class).findPreference(second.getString(R.string.key_download_folder)));
    }

    @Test
    public void serverDownShowsToastAndLeavesPagesEmpty() throws Exception {
        // No server is started and start() is not used, because its wait needs a client. The
        // request fails, the test waits for the toast, and the client and both grid adapters stay
        // null.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil(() -> "Can not connect to the server".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(InterstitialUtils.getSharedInstance().getClient());
        assertNull(grid(activity, HomeFragment.class, R.id.gridView).getAdapter());
        assertNull(grid(activity, NewSettingFragment.class, R.id.grid_setting).getAdapter());
    }
}
