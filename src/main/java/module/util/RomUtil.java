package module.util;

import android.os.Build;

import java.util.Locale;

/**
 * Names the vendor ROM from the manufacturer: "EMUI" (Huawei/Honor), "MIUI" (Xiaomi/Redmi),
 * "OPPO", "VIVO", "FLYME" (Meizu), otherwise the manufacturer in upper case.
 */
public class RomUtil {

    public static String getName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        switch (manufacturer) {
            case "HUAWEI":
            case "HONOR":
                return "EMUI";
            case "XIAOMI":
            case "REDMI":
                return "MIUI";
            case "MEIZU":
                return "FLYME";
            default:
                return manufacturer;
        }
    }
}
