/*
 * Stores and reads values in the app's default SharedPreferences through static helpers. The
 * logged-in user is kept as Gson JSON beside a logged-in flag: saveUserToPrefs writes both,
 * removeUserFromPrefs clears both along with the "fcm" entry, and getUserID and getAppToken read
 * the user only while the flag is set. A "time" stamp and a "firstrun" flag drive the hourly check
 * in isAdTime, and the "fcm" key holds the last push token seen by isFCMRefreshed. Every method
 * takes a Context per call and keeps no state beyond the static key names.
 */
package com.beltatra.myfarmer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.beltatra.myfarmer.model.User;

import java.util.Date;

public class PrefUtils {


        /**
         * userPref holds the user's JSON, and loggedinPref holds the boolean that tells the
         * readers whether that JSON may be loaded.
         */
        private static String userPref = "USERPREF";
        private static String loggedinPref = "LOGGEDINPREF";
        private static String settingPref = "SETTINGPREF";





        /**
         * apply updates the in-memory preferences at once and writes to disk in the background.
         */
        public static void saveToPrefs(Context context, String key, String value) {
                final SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(context);
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                editor.apply();
        }


        public static String getFromPrefs(Context context, String key, String defaultValue) {

                String Value = "";

                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(context);
                // getString throws ClassCastException when the key holds a non-string value, and
                // the catch turns that into the default.
                try {
                        Value = prefs.getString(key, defaultValue);
                        return Value;
                } catch (Exception ex) {
                        ex.printStackTrace();
                        return defaultValue;
                }


        }

        /**
         * The flag and the JSON go into one editor and are written together by a synchronous
         * commit, so a later isLoggedIn check sees both.
         */
        public static void saveUserToPrefs(Context mContext, User pro) {
                final SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(mContext);
                final SharedPreferences.Editor editor = prefs.edit();
                Gson gson = new Gson();
                String json = gson.toJson(pro);
                editor.putBoolean(loggedinPref, true);
                editor.putString(userPref, json);
                editor.commit();

        }

        /**
         * With no user stored, the empty-string fallback makes Gson return null.
         */
        public static User getUserToPrefs(Context mContext) {

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                String json = prefs.getString(userPref, "");
                Gson gson = new Gson();
                return gson.fromJson(json, User.class);

        }

        public static Boolean isLoggedIn(Context mContext) {
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(mContext);
                return prefs.getBoolean(loggedinPref, false);
        }

        /**
         * Clearing "fcm" here means the next isFCMRefreshed call treats any token as new and
         * stores it again.
         */
        public static void removeUserFromPrefs(Context mContext) {

                final SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(mContext);
                final SharedPreferences.Editor editor = prefs.edit();
                editor.remove(loggedinPref);
                editor.remove(userPref);
                editor.remove("fcm");
                editor.apply();
        }

        /**
         * Returns "" when logged out. Otherwise it returns the id from the deserialized user.
         */
        public static String getUserID(Context mContext) {
                String user_id = "";
                if (isLoggedIn(mContext)) {
                        User obj = PrefUtils.getUserToPrefs(mContext);
                        user_id = obj.getId();
                        Log.e("userID", ">" + " >" + user_id);
                }
                return user_id;
        }


        /**
         * Returns "" when logged out. When logged in but Utils.isStringAvail rejects the stored
         * token, it returns "NOTOKEN" instead.
         */
        public static String getAppToken(Context mContext) {
                String user_apptoken = "";
                if (isLoggedIn(mContext)) {
                        User obj = PrefUtils.getUserToPrefs(mContext);
                        user_apptoken = obj.getApptoken();
                        if (!Utils.isStringAvail(user_apptoken)) {
                                user_apptoken = "NOTOKEN";
                        }
                }
                return user_apptoken;
        }

        /**
         * Stamps the current epoch milliseconds under "time", and isAdTime measures from this
         * stamp.
         */
        public static void saveTime(Context mContext) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                SharedPreferences.Editor editor = prefs.edit();
                Date date = new Date(System.currentTimeMillis());
                long dateMiliseconds = date.getTime();

                editor.putLong("time", dateMiliseconds);
                editor.commit();
        }

        private static void saveFCMToken(Context context, String value) {
                final SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(context);
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putString("fcm", value);
                editor.apply();
        }

        /**
         * Returns true and saves the token only when it differs from the stored one. On the first
         * call the stored value is "", so any non-empty token counts as refreshed.
         */
        public static Boolean isFCMRefreshed(Context context, String current)
        {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                final SharedPreferences.Editor editor = prefs.edit();
                String mstored = prefs.getString("fcm","");
                if(mstored.equals(current))
                {
                        Log.e("isFCMRefreshed: ", "Using Old Token");
                        return false;
                }
                else
                {
                        Log.e("isFCMRefreshed: ", "Saving Refreshed Token");
                        saveFCMToken(context, current);
                        return true;
                }

        }

        public static Boolean isAdTime(Context mContext) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                SharedPreferences.Editor editor = prefs.edit();

                Date cur_date = new Date(System.currentTimeMillis());
                // With no stamp this defaults to epoch 0. The first-run branch stamps before that
                // gap is ever used.
                Date stored = new Date(prefs.getLong("time", 0));


                // Integer division truncates partial hours. For a stamp at 10:00 and a call at
                // 10:59, diffseconds is 3540 and diffinhour is 0, so no ad is shown. At 11:00,
                // diffseconds is 3600 and diffinhour is 1.
                long diffseconds = ((cur_date.getTime() - stored.getTime()) / 1000);
                int diffinhour = (int) (diffseconds / 3600);

                // "firstrun" is missing on a fresh install and defaults to true. That first call
                // stamps the time, clears the flag and shows an ad right away.
                if (prefs.getBoolean("firstrun", true)) {
                        saveTime(mContext);
                        editor.putBoolean("firstrun", false).commit();

                        return true;
                } else {
                        Log.e("isAdTime: ", String.valueOf(diffseconds) + " > > " + String.valueOf(diffinhour));

                        // An ad is due once a whole hour has passed since the stamp, which then
                        // starts the next hour.
                        if (diffinhour >= 1) {
                                saveTime(mContext);
                                return true;
                        }
                        return false;

                }
        }


}
