/*
 * Stand-in for ShareSDK's Wechat platform: only its platform name, NAME.
 */
package cn.sharesdk.wechat.friends;

/**
 * Not a Platform subclass here, unlike ShareSDK's Wechat.
 */
public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
