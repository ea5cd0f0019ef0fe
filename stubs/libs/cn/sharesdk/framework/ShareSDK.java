// Stand-in for the host service ShareSDK/MobSDK (package cn.sharesdk.framework): sharing and third-party login are unavailable; only the members this app calls.
package cn.sharesdk.framework;

import android.app.Activity;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static void setActivity(Activity activity) {
    }
}
