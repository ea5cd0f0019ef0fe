/*
 * Parses color strings in hex or comma-separated form into packed color ints.
 */
package module.util;

import android.graphics.Color;

public class ColorUtils {

    /**
     * Accepts "#RRGGBB"/"#AARRGGBB", the same without '#', or "r,g,b" (optionally "rgb(r,g,b)").
     */
    public static int parseColor(String color) {
        String value = color.trim();
        if (value.contains(",")) {
            // Everything except digits and commas is dropped, so "rgb(255, 0, 0)" becomes
            // "255,0,0"; the result is opaque.
            String[] parts = value.replaceAll("[^0-9,]", "").split(",");
            return Color.rgb(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        }
        return Color.parseColor(value.startsWith("#") ? value : "#" + value);
    }
}
