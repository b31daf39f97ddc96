/*
 * Gson model for one element of Forecast's list. It ties a timestamp and its text form to nested
 * Main, Weather, Clouds, Wind and Sys objects.
 */
package com.beltatra.myfarmer.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Weatherlist {

@SerializedName("dt")
@Expose
public Integer dt;
@SerializedName("main")
@Expose
public Main main;
@SerializedName("weather")
@Expose
public List<Weather> weather = null;
@SerializedName("clouds")
@Expose
public Clouds clouds;
@SerializedName("wind")
@Expose
public Wind wind;
@SerializedName("sys")
@Expose
public Sys sys;
/**
 * getDate returns this raw text without parsing it; dt keeps the integer form of the time.
 */
@SerializedName("dt_txt")
@Expose
public String dtTxt;

public List<Weather> getWeather() {
return weather;
}

public Main getMain() {
return main;
}

    public String getDate() {
        return dtTxt;
    }

}
