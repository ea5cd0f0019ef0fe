// Stand-in for the host service ShareSDK/MobSDK (package cn.sharesdk.framework): sharing and third-party login are unavailable; only the members this app calls.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * A third-party platform by name. It is never authorized; showUser reports "unavailable" through
 * the listener's onError on the main thread.
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener platformActionListener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * Always false in this stub, unlike ShareSDK, where it tells whether the platform holds a
     * valid authorization.
     */
    public boolean isAuthValid() {
        return false;
    }

    /**
     * Does nothing here, while ShareSDK drops the stored authorization.
     */
    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disable) {
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        platformActionListener = listener;
    }

    /**
     * Ignores account and always reports onError, unlike ShareSDK, which fetches the user,
     * authorizing first if needed, and can report onComplete.
     */
    public void showUser(String account) {
        reportUnavailable(platformActionListener, ACTION_USER_INFOR);
    }

    /** Calls listener.onError with an "unavailable" error on the main thread. */
    public void reportUnavailable(PlatformActionListener listener, int action) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onError(this, action, new UnsupportedOperationException(name + " is unavailable")));
        }
    }

    /** What one share sends. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String imageUrl;
        private String text;
        private String url;

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
