/*
 * Stand-in for ShareSDK's QQ platform: only its platform name, NAME.
 */
package cn.sharesdk.tencent.qq;

/**
 * Not a Platform subclass here, unlike ShareSDK's QQ.
 */
public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
