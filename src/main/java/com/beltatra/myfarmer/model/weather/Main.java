/*
 * Gson model for one entry's readings: temperatures, pressures and humidity as boxed numbers. Each
 * stays null when its key is missing from the JSON.
 */
package com.beltatra.myfarmer.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Main {

@SerializedName("temp")
@Expose
public Float temp;
@SerializedName("temp_min")
@Expose
public Float tempMin;
@SerializedName("temp_max")
@Expose
public Float tempMax;
@SerializedName("pressure")
@Expose
public Float pressure;
@SerializedName("sea_level")
@Expose
public Float seaLevel;
@SerializedName("grnd_level")
@Expose
public Float grndLevel;
@SerializedName("humidity")
@Expose
public Integer humidity;
@SerializedName("temp_kf")
@Expose
public Float tempKf;

/**
 * Returns the boxed value, so a caller that unboxes it must first handle null.
 */
public Float getTemp() {
return temp;
}

}
