// Stand-in for the NewPipe stream extractor, which reads YouTube and can not reach it here (see README).
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

/**
 * Stand-in for the NewPipe stream extractor (it reads YouTube, which can not be reached here): a video stream, with sound or video only.
 */
public class VideoStream extends Stream {
    private final String resolution;
    private final boolean videoOnly;

    public VideoStream(String url, MediaFormat format, String resolution, boolean videoOnly) {
        super(url, format);
        this.resolution = resolution;
        this.videoOnly = videoOnly;
    }

    public String getResolution() {
        return resolution;
    }

    public boolean isVideoOnly() {
        return videoOnly;
    }
}
