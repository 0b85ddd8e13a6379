/*
 * Stand-in for ShareSDK's SinaWeibo platform: only its platform name, NAME.
 */
package cn.sharesdk.sina.weibo;

/**
 * Not a Platform subclass here, unlike ShareSDK's SinaWeibo.
 */
public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
