// Stand-in for the unserved library Toaster (package com.acmenxd.toaster): only the members this app calls.
package com.acmenxd.toaster;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Global toast settings set once from the Application, and show() that puts up an
 * android.widget.Toast with them.
 */
public final class Toaster {

    public static boolean DEBUG = false;
    public static ToastDuration TOAST_DURATION = ToastDuration.SHORT;
    public static ToastNW NEED_WAIT = ToastNW.No_NEED_WAIT;

    private static Context sContext;
    private static Toast sCurrent;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Shows the text for TOAST_DURATION. With No_NEED_WAIT the toast on screen is replaced at
     * once; with NEED_WAIT the new one queues behind it.
     */
    public static void show(CharSequence text) {
        if (DEBUG) Log.d("Toaster", String.valueOf(text));
        if (NEED_WAIT == ToastNW.No_NEED_WAIT && sCurrent != null) sCurrent.cancel();
        sCurrent = Toast.makeText(sContext, text,
                TOAST_DURATION == ToastDuration.LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        sCurrent.show();
    }
}
