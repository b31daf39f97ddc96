/*
 * Holds one advertisement decoded by Gson and turns its stored photo name into a full image
 * address when it is read.
 */
package com.beltatra.myfarmer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beltatra.myfarmer.utils.Config;

public class Ads {
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("photo1")
    private String photo1;
    @Expose
    @SerializedName("desturl")
    private String desturl;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Prefixes Config.BASEIMAGEURL on every read, while the setter stores the bare value; a null
     * photo1 gives the base followed by the text null.
     */
    public String getPhoto1() {
        return Config.BASEIMAGEURL + photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getDesturl() {
        return desturl;
    }

    public void setDesturl(String desturl) {
        this.desturl = desturl;
    }
}
