/*
 * Holds a summary of one crop advertisement, filled by Gson from JSON. Alongside the ad fields it
 * carries the seller's first name, location, price, favourite count and a page count. Only the id
 * has a setter, so every other value comes from decoding. It is read through getters, some of
 * which rename or convert the stored field.
 */
package com.beltatra.myfarmer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CropAd {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("authorid")
    private Integer authorid;
    /**
     * The JSON key croptitle lands in subject, and getCropname returns it.
     */
    @Expose
    @SerializedName("croptitle")
    private String subject;
    @Expose
    @SerializedName("croptype")
    private String croptype;
    @Expose
    @SerializedName("details")
    private String details;

    /**
     * Gson matches keys case-sensitively, so the JSON must spell this key photO1 exactly.
     */
    @Expose
    @SerializedName("photO1")
    private String photo;

    @Expose
    @SerializedName("adtype")
    private String adtype;

    @Expose
    @SerializedName("createdon")
    private String createdon;
    @Expose
    @SerializedName("firstname")
    private String firstname;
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
    @SerializedName("archive")
    private Integer archive;
    @SerializedName("pageCount")
    @Expose
    private Integer pageCount;
	@SerializedName("coverimage")
    @Expose
    private String coverimage;
	

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAuthorid() {
        return authorid;
    }

    public String getCropname() {
        return subject;
    }

    public String getCropType() {
        return croptype;
    }

    /**
     * Returns the details field under a different name.
     */
    public String getCropDesc() {
        return details;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAdtype() {
        return adtype;
    }

    public String getCreatedon() {
        return createdon;
    }

    public Integer getFavcount() {
        return favcount;
    }

    public String getFirstname() {
        return firstname;
    }

    /**
     * Returns true only when the stored flag equals 1, and any other number gives false; a missing
     * archive key leaves null, and unboxing it here throws NullPointerException.
     */
    public Boolean getArchive() {
        return archive == 1;
    }

    public Integer getPageCount() {
        return pageCount;
    }

	public String getCoverimage() {
		return coverimage;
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
}
