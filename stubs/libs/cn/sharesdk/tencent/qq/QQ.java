// Stand-in for the host service ShareSDK/MobSDK (package cn.sharesdk.tencent.qq): sharing and third-party login are unavailable; only the members this app calls.
package cn.sharesdk.tencent.qq;

/** Names the platform for ShareSDK.getPlatform and OnekeyShare.setPlatform. */
public class QQ {
    public static final String NAME = "QQ";
}
