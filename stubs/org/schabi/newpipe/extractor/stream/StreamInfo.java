// Stand-in for the NewPipe stream extractor, which reads YouTube and can not reach it here (see README).
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the NewPipe stream extractor (it reads YouTube, which can not be reached here): for a URL with a video id (v= or youtu.be/), a video named from the id with a few video,
 * video-only and audio streams whose URLs carry the id; any other URL throws.
 */
public class StreamInfo {
    private static final Pattern VIDEO_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/)([\\w-]+)");

    private final String url;
    private final String name;
    private final List<VideoStream> videoStreams = new ArrayList<>();
    private final List<VideoStream> videoOnlyStreams = new ArrayList<>();
    private final List<AudioStream> audioStreams = new ArrayList<>();

    private StreamInfo(String url, String id) {
        this.url = url;
        this.name = "Video " + id;
        String base = "https://streams.invalid/" + id + "/";
        videoStreams.add(new VideoStream(base + "360p.mp4", MediaFormat.MPEG_4, "360p", false));
        videoStreams.add(new VideoStream(base + "720p.mp4", MediaFormat.MPEG_4, "720p", false));
        videoOnlyStreams.add(new VideoStream(base + "1080p.webm", MediaFormat.WEBM, "1080p", true));
        videoOnlyStreams.add(new VideoStream(base + "480p.mp4", MediaFormat.MPEG_4, "480p", true));
        audioStreams.add(new AudioStream(base + "128k.m4a", MediaFormat.M4A, 128));
        audioStreams.add(new AudioStream(base + "160k.webm", MediaFormat.WEBMA, 160));
    }

    public static StreamInfo getInfo(String url) throws ExtractionException {
        Matcher m = VIDEO_ID.matcher(url == null ? "" : url);
        if (!m.find()) {
            throw new ExtractionException("No video in " + url);
        }
        return new StreamInfo(url, m.group(1));
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    public List<VideoStream> getVideoOnlyStreams() {
        return videoOnlyStreams;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }
}
