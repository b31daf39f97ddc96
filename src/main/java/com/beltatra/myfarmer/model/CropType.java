/*
 * Pairs a crop type id with its display name, both set once in the constructor; only the name has
 * a getter.
 */
package com.beltatra.myfarmer.model;

import com.google.gson.annotations.SerializedName;

public class CropType {
    @SerializedName("id")
    private final String id;

    @SerializedName("name")
    private final String CropType;


    public CropType(String id, String cropType) {
        this.id = id;
        CropType = cropType;
    }

    public String getCropType() {
        return CropType;
    }
}
