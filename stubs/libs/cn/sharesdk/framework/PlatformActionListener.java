// Stand-in for the host service ShareSDK/MobSDK (package cn.sharesdk.framework): sharing and third-party login are unavailable; only the members this app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
