package us.shandian.giga.util;

/**
 * What the download plan allows; FULL lets every listed stream be saved.
 */
public enum ACCEPT_DOWNLOAD {
    FULL
}
