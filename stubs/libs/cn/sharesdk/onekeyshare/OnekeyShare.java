// Stand-in for the host service ShareSDK/MobSDK (package cn.sharesdk.onekeyshare): sharing and third-party login are unavailable; only the members this app calls.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Collects what to share; show reports "unavailable" through the callback's onError (on the main
 * thread) and shares nothing.
 */
public class OnekeyShare {

    private String platform;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setUrl(String url) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setImageData(Bitmap bitmap) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }

    public PlatformActionListener getCallback() {
        return callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform target = new Platform(platform);
        target.reportUnavailable(callback, Platform.ACTION_SHARE);
    }
}
