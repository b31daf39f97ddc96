/*
 * Gson model holding one string read from the JSON key "pod".
 */
package com.beltatra.myfarmer.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sys {

@SerializedName("pod")
@Expose
public String pod;

}
