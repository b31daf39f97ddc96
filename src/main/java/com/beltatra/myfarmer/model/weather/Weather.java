package com.beltatra.myfarmer.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One condition of a forecast entry: group (e.g. "Rain"), description and icon code (e.g. "10d").
 */
public class Weather {

@SerializedName("id")
@Expose
public Integer id;
@SerializedName("main")
@Expose
public String main;
@SerializedName("description")
@Expose
public String description;
@SerializedName("icon")
@Expose
public String icon;

public String getMain() {
return main;
}

public String getDescription() {
return description;
}

public String getIcon() {
return icon;
}

}
