/*
 * Gathers the values that describe this client install from the device id, the build flavour and
 * the package manager. It also checks other packages by name.
 */
package module.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.selvenor.petalarm.BuildConfig;

public class PackageUtil {

    /**
     * The device id that identifies this client installation.
     */
    public static String getClientId(Context context) {
        return DeviceUtil.getDeviceId(context);
    }

    /**
     * context is not used, and the platform name is fixed.
     */
    public static String getType(Context context) {
        return "android";
    }

    /**
     * The distribution channel (market) the build was made for.
     */
    public static String getChannel(Context context) {
        return BuildConfig.FLAVOR;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            PackageInfo info = new PackageInfo();
            info.packageName = context.getPackageName();
            info.versionName = BuildConfig.VERSION_NAME;
            return info;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
