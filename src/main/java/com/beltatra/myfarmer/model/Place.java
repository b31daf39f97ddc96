package com.beltatra.myfarmer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A state, district, sub-district or place name from the assets files. The parent ids that do
 * not apply to a level are absent from its file.
 */
public class Place {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("stateid")
    private String stateId;

    @Expose
    @SerializedName("districtid")
    private String districtId;

    @Expose
    @SerializedName("subdistrictid")
    private String subdistrictId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStateId() {
        return stateId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getSubdistrictId() {
        return subdistrictId;
    }
}
