/*
 * Gson data holder whose fields are public; only name has a getter, and toString prints name and
 * country but leaves out id and coord.
 */
package com.beltatra.myfarmer.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The place a forecast is for; absent keys stay null.
 */
public class City {

@SerializedName("id")
@Expose
public Integer id;
@SerializedName("name")
@Expose
public String name;
@SerializedName("coord")
@Expose
public Coord coord;
@SerializedName("country")
@Expose
public String country;

public String getName() {
return name;
}

@Override
public String toString() {
return "City{" +
"name='" + name + '\'' +
", country='" + country + '\'' +
'}';
}
}
