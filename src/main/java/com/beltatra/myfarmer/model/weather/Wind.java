/*
 * Gson model mapping the JSON keys speed and deg to boxed floats, which stay null when absent.
 */
package com.beltatra.myfarmer.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wind {

@SerializedName("speed")
@Expose
public Float speed;
@SerializedName("deg")
@Expose
public Float deg;

}
