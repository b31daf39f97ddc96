// Stand-in for the localisation library's activity, written for this app: it keeps the chosen
// Locale, shows its resources in it, and recreates itself when the language changes.
package com.akexorcist.localizationactivity.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.akexorcist.localizationactivity.core.LanguageSetting;

import java.util.Locale;

/** An activity shown in the app's chosen language (or its default one). */
public abstract class LocalizationActivity extends AppCompatActivity {

    private Locale defaultLanguage;
    private Locale shownLanguage;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Locale locale = LanguageSetting.get(newBase);
        if (locale != null) {
            Configuration override = new Configuration();
            override.setLocale(locale);
            applyOverrideConfiguration(override);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shownLanguage = getCurrentLanguage();
        LanguageSetting.apply(this, shownLanguage);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The language was changed on another screen while this one was in the back stack.
        if (shownLanguage != null && !shownLanguage.equals(getCurrentLanguage())) {
            recreate();
        }
    }

    /** The language used while none is chosen; kept for the application as well. */
    public void setDefaultLanguage(Locale locale) {
        defaultLanguage = locale;
        LanguageSetting.setDefault(this, locale);
    }

    /** Keeps {@code locale} as the chosen language, applies it and recreates this screen. */
    public void setLanguage(Locale locale) {
        if (locale.equals(getCurrentLanguage())) {
            return;
        }
        LanguageSetting.setChosen(this, locale);
        LanguageSetting.apply(getApplicationContext(), locale);
        recreate();
    }

    /** The chosen language, else the default one, else the device's. */
    public Locale getCurrentLanguage() {
        Locale locale = LanguageSetting.get(this);
        if (locale != null) {
            return locale;
        }
        return defaultLanguage != null ? defaultLanguage : Locale.getDefault();
    }
}
