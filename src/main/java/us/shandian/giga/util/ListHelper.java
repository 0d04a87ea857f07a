package us.shandian.giga.util;

import android.content.Context;

import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ListHelper {
    /**
     * Both lists in one, ordered by resolution; at equal resolution a stream with sound comes
     * first.
     */
    public static List<VideoStream> getSortedStreamVideosList(Context context, List<VideoStream> videoStreams,
                                                              List<VideoStream> videoOnlyStreams, boolean ascendingOrder) {
        List<VideoStream> list = new ArrayList<>();
        if (videoStreams != null) {
            list.addAll(videoStreams);
        }
        if (videoOnlyStreams != null) {
            list.addAll(videoOnlyStreams);
        }
        Comparator<VideoStream> byResolution = Comparator.comparingInt(s -> getHeight(s.getResolution()));
        list.sort(ascendingOrder ? byResolution : byResolution.reversed());
        return list;
    }

    /**
     * The first stream that has sound, else the first one; -1 for an empty list.
     */
    public static int getDefaultResolutionIndex(Context context, List<VideoStream> videoStreams) {
        if (videoStreams == null || videoStreams.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < videoStreams.size(); i++) {
            if (!videoStreams.get(i).isVideoOnly()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The height that a resolution such as "720p60" names, 0 when it names none.
     */
    private static int getHeight(String resolution) {
        String digits = resolution == null ? "" : resolution.replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
