/*
 * Built with newInstance, then filled by the setters before it is shown. onCreateDialog places the
 * video streams first and the audio streams after them in one row list, shows format and quality
 * for each, checks the preselected row, and sends a tapped row to download. download builds a file
 * name from the video title, enqueues the system DownloadManager into the folder DownloadActivity
 * lists, adds a history entry, shows a toast and closes.
 */
package us.shandian.giga.ui;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.alrinix.videosocialdownloader.databinding.PopupDownloadBinding;
import com.alrinix.videosocialdownloader.databinding.StreamQualityItemBinding;
import com.alrinix.videosocialdownloader.mutils.ApiManager;

import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.Stream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.ArrayList;
import java.util.List;

import us.shandian.giga.util.ACCEPT_DOWNLOAD;

/**
 * Lists the streams of a video, the video streams first; a tap saves that stream into the
 * Downloads folder of YouTube files and records it in the history.
 */
public class DownloadDialog extends DialogFragment {
    private StreamInfo currentInfo;
    /**
     * The setters append, so calling one twice lists those streams twice.
     */
    private final List<VideoStream> videoStreams = new ArrayList<>();
    private final List<AudioStream> audioStreams = new ArrayList<>();
    /**
     * An index into the combined rows; since video streams come first, video stream i is row i. -1
     * checks nothing.
     */
    private int selectedVideoIndex = -1;
    private ACCEPT_DOWNLOAD acceptDownload = ACCEPT_DOWNLOAD.FULL;

    public static DownloadDialog newInstance(StreamInfo info) {
        DownloadDialog dialog = new DownloadDialog();
        dialog.currentInfo = info;
        return dialog;
    }

    public void setVideoStreams(List<VideoStream> videoStreams) {
        this.videoStreams.addAll(videoStreams);
    }

    public void setAudioStreams(List<AudioStream> audioStreams) {
        this.audioStreams.addAll(audioStreams);
    }

    public void setSelectedVideoStream(int index) {
        selectedVideoIndex = index;
    }

    public void setAcceptDownload(ACCEPT_DOWNLOAD acceptDownload) {
        this.acceptDownload = acceptDownload;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With 3 video and 2 audio streams, the video rows are positions 0 to 2 and the audio rows
        // 3 and 4.
        List<Stream> rows = new ArrayList<>(videoStreams);
        rows.addAll(audioStreams);
        PopupDownloadBinding binding = PopupDownloadBinding.inflate(requireActivity().getLayoutInflater());
        binding.titlePopupDownload.setText(currentInfo.getName());
        binding.listViewDownload.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return rows.size();
            }

            @Override
            public Object getItem(int position) {
                return rows.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is rebound with bind; a new one is inflated against the parent
                // without attaching, as ListView requires.
                StreamQualityItemBinding row = convertView == null
                        ? StreamQualityItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                        : StreamQualityItemBinding.bind(convertView);
                Stream stream = rows.get(position);
                row.streamFormatName.setText(stream.getFormat().getName());
                if (stream instanceof VideoStream) {
                    row.streamQuality.setText(((VideoStream) stream).getResolution());
                    // The icon marks video-only streams, which have no sound track.
                    row.woSoundIcon.setVisibility(((VideoStream) stream).isVideoOnly() ? View.VISIBLE : View.GONE);
                } else {
                    // E.g. an average bitrate of 128 shows as "128 kbps".
                    row.streamQuality.setText(((AudioStream) stream).getAverageBitrate() + " kbps");
                    row.woSoundIcon.setVisibility(View.GONE);
                }
                return row.getRoot();
            }
        });
        // Single-choice mode is what lets the preselected row appear checked.
        binding.listViewDownload.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        if (selectedVideoIndex >= 0) {
            binding.listViewDownload.setItemChecked(selectedVideoIndex, true);
        }
        // One tap starts the download and closes the dialog; there is no confirm step.
        binding.listViewDownload.setOnItemClickListener((parent, view, position, id) -> download(rows.get(position)));
        return new AlertDialog.Builder(requireContext()).setView(binding.getRoot()).create();
    }

    private void download(Stream stream) {
        Context context = requireContext();
        // Every \ / : * ? " < > | becomes "_", so title "A/B: C" with an mp4 format gives "A_B_
        // C.mp4".
        String fileName = currentInfo.getName().replaceAll("[\\\\/:*?\"<>|]", "_") + "." + stream.getFormat().getSuffix();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(stream.getUrl()));
        request.setTitle(fileName);
        // The notification shows while downloading and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The same Downloads subfolder that DownloadActivity reads.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, DownloadActivity.FOLDER_YOUTUBE + "/" + fileName);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // When the service is unavailable nothing is enqueued, but the history entry and toast
        // still follow.
        if (downloadManager != null) {
            downloadManager.enqueue(request);
        }
        // The entry is recorded when the download is queued, not when it finishes.
        ApiManager.getSharedInstance().addToHistory(context, currentInfo.getName(), currentInfo.getUrl(), "youtube");
        Toast.makeText(context, "Start downloading video...", Toast.LENGTH_SHORT).show();
        dismiss();
    }
}
