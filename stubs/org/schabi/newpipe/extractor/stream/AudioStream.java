// Stand-in for the NewPipe stream extractor, which reads YouTube and can not reach it here (see README).
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

/**
 * Stand-in for the NewPipe stream extractor (it reads YouTube, which can not be reached here): an audio stream.
 */
public class AudioStream extends Stream {
    private final int averageBitrate;

    public AudioStream(String url, MediaFormat format, int averageBitrate) {
        super(url, format);
        this.averageBitrate = averageBitrate;
    }

    public int getAverageBitrate() {
        return averageBitrate;
    }
}
