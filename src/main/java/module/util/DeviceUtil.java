/*
 * Reads device facts: brand and model from Build, and the ANDROID_ID secure setting with null
 * mapped to an empty string.
 */
package module.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Settings.Secure.ANDROID_ID, "" when unavailable.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
