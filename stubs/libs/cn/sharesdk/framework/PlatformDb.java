// Stand-in for the host service ShareSDK/MobSDK (package cn.sharesdk.framework): sharing and third-party login are unavailable; only the members this app calls.
package cn.sharesdk.framework;

/** The authorized account of a platform; no account is ever authorized here, so every value is null. */
public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserGender() {
        return null;
    }

    public String getToken() {
        return null;
    }
}
