/*
 * Holds one news item decoded by Gson, with a subject, message and reason. It also carries
 * location fields from state down to place name and a page count for each item. The fields are
 * public; the getters turn the id into text and the new flag into a primitive boolean.
 */
package com.beltatra.myfarmer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class News {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("subject")
    public String subject;

    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("reason")
    public String reason;

    @Expose
    @SerializedName("isnew")
    public Integer isnew;

    @Expose
    @SerializedName("createdon")
    public String createdon;

    @Expose
    @SerializedName("state")
    public String state;

    @Expose
    @SerializedName("district")
    public String district;

    /**
     * The key here is the lowercase subdistrict, unlike the subDistrict key used by the crop ad
     * classes.
     */
    @Expose
    @SerializedName("subdistrict")
    public String subdistrict;

    @Expose
    @SerializedName("placename")
    public String placename;

    @Expose
    @SerializedName("pageCount")
    public Integer pageCount;

    /**
     * String.valueOf gives the text null when id is absent rather than throwing.
     */
    public String getId() {
        return String.valueOf(id);
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Returns a primitive, so a null isnew throws NullPointerException on unboxing; only 1 counts
     * as new.
     */
    public boolean getIsnew() {
        return isnew ==1;
    }

    public String getCreatedon() {
        return createdon;
    }

    public String getState() {
        return state;
    }

    public String getDistrict() {
        return district;
    }

    public String getSubdistrict() {
        return subdistrict;
    }

    public String getPlacename() {
        return placename;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    /**
     * Lists every field except pageCount.
     */
    @Override
    public String toString() {
        return "News{" +
                "id=" + id +
                ", subject='" + subject + '\'' +
                ", message='" + message + '\'' +
                ", reason='" + reason + '\'' +
                ", isnew=" + isnew +
                ", createdon='" + createdon + '\'' +
                ", state='" + state + '\'' +
                ", district='" + district + '\'' +
                ", subdistrict='" + subdistrict + '\'' +
                ", placename='" + placename + '\'' +
                '}';
    }
}
