package module.util;

import android.text.TextUtils;

public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * An empty value shows as "--".
     */
    public static String wrapNone(String val) {
        return TextUtils.isEmpty(val) ? "--" : val;
    }
}
