/*
 * Stand-in for ShareSDK's WechatMoments platform: only its platform name, NAME.
 */
package cn.sharesdk.wechat.moments;

/**
 * Not a Platform subclass here, unlike ShareSDK's WechatMoments.
 */
public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
