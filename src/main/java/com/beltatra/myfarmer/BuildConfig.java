package com.beltatra.myfarmer;

/**
 * Build constants that the Android build would generate; FarmerApplication's ACRA annotation
 * reads them.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.beltatra.myfarmer";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
