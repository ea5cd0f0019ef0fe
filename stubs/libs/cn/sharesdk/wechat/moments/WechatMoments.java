// Stand-in for the host service ShareSDK/MobSDK (package cn.sharesdk.wechat.moments): sharing and third-party login are unavailable; only the members this app calls.
package cn.sharesdk.wechat.moments;

/** Names the platform for ShareSDK.getPlatform and OnekeyShare.setPlatform. */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
