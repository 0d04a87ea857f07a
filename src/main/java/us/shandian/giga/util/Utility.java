package us.shandian.giga.util;

public class Utility {
    /**
     * The extension of a file name with its dot, such as ".mp4", or null when it has none.
     */
    public static String getFileExt(String name) {
        int index = name.lastIndexOf('.');
        if (index == -1 || index < name.lastIndexOf('/')) {
            return null;
        }
        return name.substring(index).toLowerCase();
    }
}
