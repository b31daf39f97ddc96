/*
 * Gson model for a coordinate pair: the JSON keys lon and lat map to boxed floats, and each stays
 * null when its key is missing.
 */
package com.beltatra.myfarmer.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coord {

@SerializedName("lon")
@Expose
public Float lon;
@SerializedName("lat")
@Expose
public Float lat;

}
