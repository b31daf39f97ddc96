/*
 * Wraps the app-wide context in a localization delegate so the chosen language applies from
 * startup and after configuration changes. It also starts crash reporting, which posts reports
 * over HTTP.
 */
package com.beltatra.myfarmer;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;

import org.acra.ACRA;
import org.acra.annotation.AcraCore;
import org.acra.annotation.AcraHttpSender;
import org.acra.sender.HttpSender;

@AcraCore(buildConfigClass = BuildConfig.class)
@AcraHttpSender(httpMethod = HttpSender.Method.POST, uri =
        "https://crash-reports.example/api/LogCrashReport")
public class FarmerApplication extends Application {

  LocalizationApplicationDelegate localizationDelegate = new LocalizationApplicationDelegate(this);

  @Override
  protected void attachBaseContext(Context base) {
    // The delegate must wrap the base context before the superclass attaches it, or resources
    // would load without the selected locale.
    super.attachBaseContext(localizationDelegate.attachBaseContext(base));
    ACRA.init(this);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    localizationDelegate.onConfigurationChanged(this);
  }

  @Override
  public Context getApplicationContext() {
    // Callers that ask for the application context get the delegate's localized wrapper, not the
    // raw one.
    return localizationDelegate.getApplicationContext(super.getApplicationContext());
  }
}
