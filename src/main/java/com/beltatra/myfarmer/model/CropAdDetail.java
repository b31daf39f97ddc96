/*
 * Holds the full record of one crop advertisement as decoded by Gson. It includes up to three
 * photos, an audio reference, the author's full name and location, and the viewer's favourite and
 * follow state. Several getters convert on read: the author id and the count become text, the
 * creation date is reformatted through Utils and the favourite flag becomes a Boolean. The setters
 * store raw values.
 */
package com.beltatra.myfarmer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beltatra.myfarmer.utils.Utils;

public class CropAdDetail {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("authorid")
    private Integer authorid;
    @Expose
    @SerializedName("cropname")
    private String cropname;
    @Expose
    @SerializedName("subject")
    private String subject;

    @Expose
    @SerializedName("details")
    private String details;

    /**
     * The three photo keys use a capital O (photO1 to photO3), and Gson needs that exact spelling
     * to fill these fields.
     */
    @Expose
    @SerializedName("photO1")
    private String photo1;

    @Expose
    @SerializedName("photO2")
    private String photo2;

    @Expose
    @SerializedName("photO3")
    private String photo3;

    @Expose
    @SerializedName("adtype")
    private String adtype;

    @Expose
    @SerializedName("audio")
    private String audio;

    @Expose
    @SerializedName("createdon")
    private String createdon;
    @Expose
    @SerializedName("fullname")
    private String fullname;
    @Expose
    @SerializedName("district")
    private String district;
    @Expose
    @SerializedName("subDistrict")
    private String subdistrict;
    @Expose
    @SerializedName("placename")
    private String placename;
    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("favcount")
    private Integer favcount;

    @Expose
    @SerializedName("isfav")
    private Integer isfav;

    @Expose
    @SerializedName("followUser")
    private Boolean isFollow;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * String.valueOf on a null Integer returns the text null rather than throwing, so a missing
     * authorid reads as that word; getFavcount behaves the same way.
     */
    public String getAuthorid() {
        return String.valueOf(this.authorid);
    }

    public String getCropname() {
        return cropname;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDetails() {
        return details;
    }

    public String getPhoto1() {
        return photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public String getPhoto3() {
        return photo3;
    }

    public String getAudio() {
        return audio;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    /**
     * Returns the value produced by Utils.getFormattedFullDate instead of the raw server string,
     * so callers cannot get the original text through this getter.
     */
    public String getCreatedon() {
        return Utils.getFormattedFullDate(createdon);
    }

    public String getFavcount() {
        return String.valueOf(favcount);
    }

    public void setFavcount(Integer favcount) {
        this.favcount = favcount;
    }

    /**
     * True only when isfav equals 1; a missing isfav key leaves null, and unboxing it here throws
     * NullPointerException.
     */
    public Boolean getIsfav() {
        return isfav == 1;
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

    public String getPrice() {
        return price;
    }

    public String getFullname() {
        return fullname;
    }

    /**
     * Returns the decoded followUser value as is, which is null when the key is absent.
     */
    public Boolean getFollow() {
        return isFollow;
    }
}
