/*
 * Stand-in for ShareSDK's OnekeyShare (the one-tap share panel). The app only names the type,
 * so it has no members.
 */
package cn.sharesdk.onekeyshare;

/**
 * Empty here, unlike ShareSDK's OnekeyShare, which has setters and show(Context).
 */
public class OnekeyShare {
}
