/*
 * Robolectric tests of FolderActivity, which lists saved videos from Download/Fb_Insta_File, and
 * of FileUtil's size text. Files are written straight into that folder, then the activity is
 * opened and the main looper idled so rows are bound before they are read. The cases show that
 * non-video files are left out, that a.mp4 is listed before b.mp4 even though b.mp4 was written
 * first, and where the size units change.
 */
package com.alrinix.videosocialdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrinix.videosocialdownloader.mutils.InterstitialUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.host();
    }

    @Test
    public void folderListsTheSavedVideosAndATapWithoutPlayerSaysSo() throws Exception {
        File folder = folder();
        // 1536 bytes shows as "1.5 KB" and 10 bytes as "10 B". notes.txt checks that non-video
        // files are skipped, which is why only 2 rows are expected.
        Files.write(new File(folder, "b.mp4").toPath(), new byte[1536]);
        Files.write(new File(folder, "a.mp4").toPath(), new byte[10]);
        Files.write(new File(folder, "notes.txt").toPath(), new byte[5]);

        FolderActivity activity = open();
        TextView path = activity.findViewById(R.id.tv_download_path);
        assertEquals("Folder: Download/Fb_Insta_File", path.getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("a.mp4", ((TextView) first.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("10 B", ((TextView) first.itemView.findViewById(R.id.tv_size)).getText().toString());
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertEquals("1.5 KB", ((TextView) second.itemView.findViewById(R.id.tv_size)).getText().toString());

        // Robolectric has no app installed that can play the video, so tapping a row ends in the
        // no-player toast.
        first.itemView.findViewById(R.id.root_item).performClick();
        assertEquals(activity.getString(R.string.toast_no_player), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShareIconStartsAChooserForTheRowsFile() throws Exception {
        File folder = folder();
        Files.write(new File(folder, "a.mp4").toPath(), new byte[10]);

        FolderActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // The row's more icon shares its file directly, with no menu in between.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_more).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        // The shared stream is the same Uri FileUtil lists for the first video. The read-grant
        // flag checked next lets the chosen app open that content Uri.
        assertEquals(FileUtil.INSTANCE.getListVideo(activity).get(0).getUri(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * 1024 stays in bytes and 1025 becomes "1 KB", so KB starts strictly above 1024. 1048576 is
     * "1024 KB", so MB starts strictly above 1024*1024. Fractions keep one decimal ("1.5"), while
     * whole values show none.
     */
    @Test
    public void fileSizeUnitsChangeAboveEachBound() {
        String[][] cases = {{"1024", "1024 B"}, {"1025", "1 KB"}, {"1536", "1.5 KB"},
                {"1048576", "1024 KB"}, {"1572864", "1.5 MB"}};
        for (String[] c : cases) {
            FileUtil.Video video = new FileUtil.Video(Uri.EMPTY, "v.mp4", 0, Integer.parseInt(c[0]), "video/mp4");
            assertEquals(c[1], FileUtil.INSTANCE.getFileSize(video));
        }
    }

    /**
     * mkdirs makes sure the folder exists before files are written; it does nothing if the folder
     * is already there.
     */
    private static File folder() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Fb_Insta_File");
        folder.mkdirs();
        return folder;
    }

    /**
     * Ads are set up first with the test config, and the looper is idled so the activity's queued
     * work, including the list, finishes before assertions.
     */
    private static FolderActivity open() throws Exception {
        InterstitialUtils.getSharedInstance().init(RuntimeEnvironment.getApplication(), TestSupport.config());
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
