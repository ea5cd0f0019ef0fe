// Stand-in for the host service ShareSDK/MobSDK (package com.mob): sharing and third-party login are unavailable; only the members this app calls.
package com.mob;

import android.content.Context;

/** Keeps the application context; nothing else is set up. */
public class MobSDK {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void submitPolicyGrantResult(boolean granted) {
    }
}
