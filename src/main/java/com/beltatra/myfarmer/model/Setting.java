package com.beltatra.myfarmer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One default setting: a key of Config (AUDIOLENGTH, MAXADPHOTOS, OTPMSG, EMAILTODEPT, MAXADS)
 * and its value as text.
 */
public class Setting {
    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
