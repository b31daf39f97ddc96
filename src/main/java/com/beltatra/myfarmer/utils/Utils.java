package com.beltatra.myfarmer.utils;

import android.content.Context;
import android.util.Patterns;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Small text, date and asset helpers. Dates come as "yyyy-MM-dd'T'HH:mm:ss" from the server (any
 * fraction or zone after the seconds is ignored) or as "yyyy-MM-dd HH:mm:ss" from the forecast's
 * dt_txt; a date that does not parse is returned unchanged.
 */
public class Utils {

    public static RequestBody createPartFromString(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    /**
     * The text up to the first blank, e.g. "Green chilli" gives "Green".
     */
    public static String firstWord(String text) {
        return text.trim().split("\\s+")[0];
    }

    /**
     * Reads an asset file as UTF-8 text, or returns null if it cannot be read.
     */
    public static String getAssetsJSON(Context context, String filename) {
        try (InputStream in = context.getAssets().open(filename)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** e.g. "12 Sep 2018". */
    public static String getFormattedDate(String date) {
        return format(date, "dd MMM yyyy");
    }

    /** e.g. "12 September 2018". */
    public static String getFormattedFullDate(String date) {
        return format(date, "dd MMMM yyyy");
    }

    /** e.g. "10:20 AM". */
    public static String getFormattedTime(String date) {
        return format(date, "hh:mm a");
    }

    /** A forecast entry's dt_txt, e.g. "2018-09-12 15:00:00" gives "Wed, 12 Sep 03:00 PM". */
    public static String getWeatherDate(String date) {
        return format(date, "EEE, dd MMM hh:mm a");
    }

    /**
     * Maps the app language's ISO 639-2 code (Locale.getISO3Language) to the two-letter code the
     * server takes: "tel" to "te", "tam" to "ta", "hin" to "hi", anything else to "en".
     */
    public static String getLang(String iso3) {
        switch (iso3) {
            case "tel":
                return "te";
            case "tam":
                return "ta";
            case "hin":
                return "hi";
            default:
                return "en";
        }
    }

    /**
     * False for null, empty or blank text.
     */
    public static boolean isStringAvail(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private static String format(String date, String pattern) {
        Date parsed = date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .parse(date.replace('T', ' '), new ParsePosition(0));
        return parsed == null ? date : new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
    }
}
