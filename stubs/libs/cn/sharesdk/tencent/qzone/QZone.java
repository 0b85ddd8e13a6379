/*
 * Stand-in for ShareSDK's QZone platform: only its platform name, NAME.
 */
package cn.sharesdk.tencent.qzone;

/**
 * Not a Platform subclass here, unlike ShareSDK's QZone.
 */
public final class QZone {
    public static final String NAME = "QZone";

    private QZone() {
    }
}
