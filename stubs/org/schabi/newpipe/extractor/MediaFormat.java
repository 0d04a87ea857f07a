// Stand-in for the NewPipe stream extractor, which reads YouTube and can not reach it here (see README).
package org.schabi.newpipe.extractor;

/**
 * Stand-in for the NewPipe stream extractor (it reads YouTube, which can not be reached here): the formats of its streams.
 */
public enum MediaFormat {
    MPEG_4("MPEG-4", "mp4", "video/mp4"),
    WEBM("WebM", "webm", "video/webm"),
    M4A("m4a", "m4a", "audio/mp4"),
    WEBMA("WebM", "webm", "audio/webm");

    private final String name;
    private final String suffix;
    private final String mimeType;

    MediaFormat(String name, String suffix, String mimeType) {
        this.name = name;
        this.suffix = suffix;
        this.mimeType = mimeType;
    }

    public String getName() {
        return name;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getMimeType() {
        return mimeType;
    }
}
