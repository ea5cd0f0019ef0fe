// Stand-in for the host service ShareSDK/MobSDK (package cn.sharesdk.onekeyshare): sharing and third-party login are unavailable; only the members this app calls.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Lets the caller fill in the share for the chosen platform. */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
