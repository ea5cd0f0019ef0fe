// Stand-in for the host service ShareSDK/MobSDK (package cn.sharesdk.wechat.friends): sharing and third-party login are unavailable; only the members this app calls.
package cn.sharesdk.wechat.friends;

/** Names the platform for ShareSDK.getPlatform and OnekeyShare.setPlatform. */
public class Wechat {
    public static final String NAME = "Wechat";
}
