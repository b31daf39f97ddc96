/*
 * Base screen that locks portrait orientation and sets US English as the default language. Both
 * calls come before super.onCreate, so they are already set when the parent's setup runs.
 */
package com.beltatra.myfarmer.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import java.util.Locale;

public class BaseActivity extends LocalizationActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setDefaultLanguage(new Locale("en", "US"));
        super.onCreate(savedInstanceState);

    }

}
