/*
 * Gson model for a forecast reply: a few top-level values, a list of Weatherlist entries read from
 * the JSON key "list", and a City object. The getters return those fields directly.
 */
package com.beltatra.myfarmer.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Forecast {

@SerializedName("cod")
@Expose
public String cod;
@SerializedName("message")
@Expose
public Float message;
@SerializedName("cnt")
@Expose
public Integer cnt;
/**
 * Stays null, not an empty list, when the JSON has no "list" key.
 */
@SerializedName("list")
@Expose
public List<Weatherlist> weatherlist = null;
@SerializedName("city")
@Expose
public City city;

public List<Weatherlist> getWeatherlist() {
return weatherlist;
}

public City getCity() {
        return city;
        }

/**
 * Prints only the city; the entry list and the other fields are left out.
 */
@Override
public String toString() {
        return "Forecast{" +
        "city=" + city +
        '}';
        }
}
