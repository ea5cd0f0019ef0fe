// Stand-in for the unserved library MultiLanguages (package com.hjq.language): only the members this app calls.
package com.hjq.language;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

/**
 * In-app language: the chosen locale is stored in preferences and applied to the application and
 * to every context passed through attach(). Without a choice the system language is used.
 */
public final class MultiLanguages {

    private static final String PREFS = "language_setting";
    private static final String KEY_LANGUAGE = "key_language";
    private static final String KEY_COUNTRY = "key_country";

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
        Locale locale = storedLocale(application);
        if (locale != null) {
            Locale.setDefault(locale);
            apply(application.getResources(), locale);
        }
    }

    /** For attachBaseContext: the base context with the chosen language. */
    public static Context attach(Context base) {
        Locale locale = storedLocale(base);
        if (locale == null) return base;
        Configuration config = new Configuration(base.getResources().getConfiguration());
        setLocale(config, locale);
        return base.createConfigurationContext(config);
    }

    public static Locale getAppLanguage(Context context) {
        Locale locale = storedLocale(context);
        if (locale != null) return locale;
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Stores the language and applies it to the context and the application. Returns true when
     * the language changed; screens already open keep the old one until they are recreated.
     */
    public static boolean setAppLanguage(Context context, Locale locale) {
        boolean changed = !locale.equals(getAppLanguage(context));
        prefs(context).edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .apply();
        Locale.setDefault(locale);
        apply(context.getResources(), locale);
        Context app = sApplication != null ? sApplication : context.getApplicationContext();
        if (app != null) apply(app.getResources(), locale);
        return changed;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Locale storedLocale(Context context) {
        SharedPreferences prefs = prefs(context);
        String language = prefs.getString(KEY_LANGUAGE, null);
        if (language == null) return null;
        return new Locale(language, prefs.getString(KEY_COUNTRY, ""));
    }

    private static void setLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));
    }

    @SuppressWarnings("deprecation")
    private static void apply(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        setLocale(config, locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
