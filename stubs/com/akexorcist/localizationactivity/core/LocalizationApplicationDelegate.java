// Stand-in for the localisation library's application helper, written for this app: it puts the
// kept Locale on the application's resources.
package com.akexorcist.localizationactivity.core;

import android.app.Application;
import android.content.Context;

/** Applies the kept language to the application's contexts. */
public class LocalizationApplicationDelegate {

    public LocalizationApplicationDelegate(Application application) {
    }

    /** The base context with the kept Locale applied to its resources. */
    public Context attachBaseContext(Context base) {
        LanguageSetting.apply(base, LanguageSetting.get(base));
        return base;
    }

    /** Re-applies the kept Locale after a configuration change reset the resources. */
    public void onConfigurationChanged(Context context) {
        LanguageSetting.apply(context, LanguageSetting.get(context));
    }

    /** The application context, with the kept Locale applied to its resources. */
    public Context getApplicationContext(Context applicationContext) {
        LanguageSetting.apply(applicationContext, LanguageSetting.get(applicationContext));
        return applicationContext;
    }
}
