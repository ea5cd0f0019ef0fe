// Stand-in for the host service China Mobile one-tap login (package com.cmic.gen.sdk.auth): one-tap login is unavailable; only the members this app calls.
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Never opens the one-tap login page: loginAuth answers on the main thread with a result that has
 * a failure resultCode and no "token", so the app stays on its SMS login.
 */
public class GenAuthnHelper {

    private static GenAuthnHelper instance;

    public static void setDebugMode(boolean debug) {
    }

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GenAuthnHelper();
        }
        return instance;
    }

    public void setPageInListener(GenLoginPageInListener listener) {
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
    }

    public void loginAuth(String appId, String appKey, GenTokenListener listener, int requestCode) {
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", "-1");
            result.put("desc", "one-tap login is unavailable");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetTokenComplete(requestCode, result));
    }

    public void quitAuthActivity() {
    }
}
