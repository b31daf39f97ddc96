/*
 * Gson model holding one integer read from the JSON key "all", or null when that key is missing.
 */
package com.beltatra.myfarmer.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Clouds {

@SerializedName("all")
@Expose
public Integer all;

}
