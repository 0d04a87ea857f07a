// Stand-in for the NewPipe stream extractor, which reads YouTube and can not reach it here (see README).
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

/**
 * Stand-in for the NewPipe stream extractor (it reads YouTube, which can not be reached here): a stream's URL and format.
 */
public abstract class Stream {
    private final String url;
    private final MediaFormat format;

    protected Stream(String url, MediaFormat format) {
        this.url = url;
        this.format = format;
    }

    public String getUrl() {
        return url;
    }

    public MediaFormat getFormat() {
        return format;
    }
}
