// Stand-in for the host service ShareSDK/MobSDK (package cn.sharesdk.tencent.qzone): sharing and third-party login are unavailable; only the members this app calls.
package cn.sharesdk.tencent.qzone;

/** Names the platform for ShareSDK.getPlatform and OnekeyShare.setPlatform. */
public class QZone {
    public static final String NAME = "QZone";
}
