package com.alrinix.videosocialdownloader;

/**
 * Scripts that BrowserActivity loads into the page on each resource load. Each hooks the page's
 * video elements once (marked with data-vsd) and hands the source of a video that is clicked or
 * starts playing to the "browser" interface; a click that starts playback is sent once.
 */
public class ScriptUtil {
    private static final String HOOK_VIDEOS = "javascript:(function(){"
            + "var videos=document.getElementsByTagName('video');"
            + "for(var i=0;i<videos.length;i++){"
            + "var video=videos[i];"
            + "if(video.getAttribute('data-vsd'))continue;"
            + "video.setAttribute('data-vsd','1');"
            + "var send=function(){"
            + "var src=this.currentSrc||this.src;"
            + "if(!src){var source=this.querySelector('source');src=source&&source.src;}"
            + "if(!src||(this.vsdSent&&Date.now()-this.vsdSent<1000))return;"
            + "this.vsdSent=Date.now();"
            + "browser.getData(src);};"
            + "video.addEventListener('click',send);"
            + "video.addEventListener('play',send);"
            + "}})()";

    public static final String FACEBOOK_SCRIPT = HOOK_VIDEOS;
    public static final String INSTAGRAM_SCRIPT = HOOK_VIDEOS;
}
