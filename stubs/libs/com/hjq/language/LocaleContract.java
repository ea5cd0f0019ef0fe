// Stand-in for the unserved library MultiLanguages (package com.hjq.language): only the members this app calls.
package com.hjq.language;

import java.util.Locale;

public final class LocaleContract {

    public static Locale getEnglishLocale() {
        return Locale.ENGLISH;
    }

    public static Locale getSimplifiedChineseLocale() {
        return Locale.SIMPLIFIED_CHINESE;
    }

    public static Locale getTraditionalChineseLocale() {
        return Locale.TRADITIONAL_CHINESE;
    }
}
