/*
 * Stand-in for firefox utils' FileUtils: the file name at the end of a path or URL.
 */
package org.firefox.utils;

public class FileUtils {

    private FileUtils() {
    }

    /** Last path segment, without any query or fragment; "" for null or a path ending in '/'. */
    public static String GuessFileNameFromPath(String path) {
        if (path == null) {
            return "";
        }
        String p = path;
        int cut = p.indexOf('#');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        cut = p.indexOf('?');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        int slash = Math.max(p.lastIndexOf('/'), p.lastIndexOf('\\'));
        return p.substring(slash + 1);
    }
}
