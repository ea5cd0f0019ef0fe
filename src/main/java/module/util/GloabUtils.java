package module.util;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application so helpers without a Context of their own (toasts, clipboard) can reach one.
 */
public class GloabUtils {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        return sApplication;
    }
}
