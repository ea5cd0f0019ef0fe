package module.util;

import android.text.TextUtils;

public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** A value is empty when it is null or prints as nothing. */
    public static boolean isEmpty(Object value) {
        return value == null || TextUtils.isEmpty(value.toString());
    }

    /**
     * An empty value shows as "--".
     */
    public static String wrapNone(String val) {
        return TextUtils.isEmpty(val) ? "--" : val;
    }
}
