// Stand-in for the localisation library's language store, written for this app: the chosen and
// default Locales live in SharedPreferences and are applied to a context's resources.
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** Where the app's language is kept, and how it is put on resources. */
public final class LanguageSetting {

    private static final String PREFS = "localization_language";
    private static final String CHOSEN = "chosen";
    private static final String DEFAULT = "default";

    private LanguageSetting() {
    }

    /** The chosen Locale, else the default one, else null. */
    public static Locale get(Context context) {
        SharedPreferences prefs = prefs(context);
        String value = prefs.getString(CHOSEN, prefs.getString(DEFAULT, null));
        return value == null ? null : decode(value);
    }

    public static void setChosen(Context context, Locale locale) {
        prefs(context).edit().putString(CHOSEN, encode(locale)).apply();
    }

    public static void setDefault(Context context, Locale locale) {
        prefs(context).edit().putString(DEFAULT, encode(locale)).apply();
    }

    /** Puts {@code locale} on the context's resources (in place) when they show another one. */
    public static void apply(Context context, Locale locale) {
        if (locale == null) {
            return;
        }
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration current = resources.getConfiguration();
        if (locale.equals(current.getLocales().get(0))) {
            return;
        }
        Configuration config = new Configuration(current);
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    // Not through getApplicationContext(): the app's override of it comes back here. Every
    // context of the app reads the same preferences file.
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String encode(Locale locale) {
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    private static Locale decode(String value) {
        int split = value.indexOf('_');
        return new Locale(value.substring(0, split), value.substring(split + 1));
    }
}
