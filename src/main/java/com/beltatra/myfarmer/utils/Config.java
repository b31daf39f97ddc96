/*
 * Holds shared string constants: keys, default limits kept as strings, base URLs and JSON file
 * names. The fields are public static but not final, so any code can reassign them.
 */
package com.beltatra.myfarmer.utils;

public class Config {
    public static String AUDKEY = "AUDIOLENGTH";
    public static String MAXADPHOTOSKEY = "MAXADPHOTOS";

    public static String AUDIOLENGTH = "30";
    public static String AVAILABLE = "1";
    public static String MAXADPHOTOS = "3";

    public static String OTPMSG = "OTPMSG";
    public static String EMAILTODEPT = "EMAILTODEPT";
    public static String MAXADS = "MAXADS";

    public static String BASEURL="http://webapi.example/";
    public static String STATEJSONFILE="state.json";
    public static String DISTJSONFILE="district.json";
    public static String SUBDISTJSONFILE="subdistrict.json";
    public static String PLACEJSONFILE="placename.json";
    /**
     * Used as the image file extension: WeatherViewModel.setImageUrl puts it after WEATHERURL and
     * the icon value to build an icon URL.
     */
    public static String CROPIMGFORMAT=".png";
    public static String BASEIMAGEURL="http://imagedata.example/";
    public static String WEATHERURL = "http://openweathermap.org/img/w/";
}
