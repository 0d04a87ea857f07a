package us.shandian.giga.util;

import org.schabi.newpipe.extractor.stream.StreamInfo;

import io.reactivex.Single;

public class ExtractorHelper {
    /**
     * Extracts the streams of a video when subscribed; a URL without a video fails the Single.
     * Every call extracts anew, so serviceId and forceLoad change nothing.
     */
    public static Single<StreamInfo> getStreamInfo(int serviceId, String url, boolean forceLoad) {
        return Single.fromCallable(() -> StreamInfo.getInfo(url));
    }
}
