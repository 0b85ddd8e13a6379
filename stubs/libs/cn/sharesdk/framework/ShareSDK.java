/*
 * Stand-in for ShareSDK's ShareSDK entry point: hands out Platform stand-ins by name. Shares
 * fail (onError) unless a test switches them to complete with setShareCompleteForTests.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();
    private static volatile boolean shareCompletes;

    private ShareSDK() {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /** For tests only: true makes later shares report onComplete instead of onError. */
    public static void setShareCompleteForTests(boolean complete) {
        shareCompletes = complete;
    }

    static boolean shareCompletes() {
        return shareCompletes;
    }
}
