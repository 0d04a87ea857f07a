/*
 * Lists the files in Downloads/Youtube_File sorted by path, wraps each as a Video with a content
 * Uri from FileProvider, and shows them in a RecyclerView through ItemFileAdapter. The empty view
 * shows when the list is empty, and the up button finishes the activity.
 */
package us.shandian.giga.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrinix.videosocialdownloader.FileUtil;
import com.alrinix.videosocialdownloader.adapters.ItemFileAdapter;
import com.alrinix.videosocialdownloader.databinding.MissionsBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the YouTube files that DownloadDialog saved, or the empty view when there are none.
 */
public class DownloadActivity extends AppCompatActivity {
    /**
     * The folder under Downloads that DownloadDialog saves into.
     */
    public static final String FOLDER_YOUTUBE = "Youtube_File";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MissionsBinding binding = MissionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Youtube file");

        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                FOLDER_YOUTUBE).listFiles();
        List<FileUtil.Video> videos = new ArrayList<>();
        if (files != null) {
            // File order is by path name; on Android it is case-sensitive, so "B.mp4" sorts before
            // "a.mp4".
            Arrays.sort(files);
            for (File file : files) {
                // The authority must match a FileProvider declared for this package; getUriForFile
                // throws IllegalArgumentException when none matches or the file lies outside its
                // configured paths.
                videos.add(new FileUtil.Video(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
                        file.getName(), 0, (int) file.length(), ItemFileAdapter.resolveMimeType(file)));
            }
        }
        binding.listEmptyView.getRoot().setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        binding.missionRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.missionRecycler.setAdapter(new ItemFileAdapter(this, videos));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; finishing returns to the previous
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
