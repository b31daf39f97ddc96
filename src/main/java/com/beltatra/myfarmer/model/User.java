/*
 * Holds a user profile decoded by Gson, covering contact details, address and location, account
 * status, an app token and counts of crop ads and likes. It implements Serializable, so a whole
 * User can pass through Java serialization. Most getters return fields as stored. Others turn the
 * id and counts into text and expand the photo path into a full image address. There are no
 * setters; only the two count fields are public and can be assigned directly.
 */
package com.beltatra.myfarmer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beltatra.myfarmer.utils.Config;

import java.io.Serializable;

public class User implements Serializable {

    @Expose
	@SerializedName("id")
	private Integer id;
    @Expose
	@SerializedName("fullname")
	private String fullname;
    @Expose
	@SerializedName("phone")
	private String phone;
    @Expose
	@SerializedName("email")
	private String email;
    @Expose
	@SerializedName("usertype")
	private String usertype;
    @Expose
	@SerializedName("photopath")
	private String photopath;
    @Expose
	@SerializedName("fathername")
	private String fathername;
    @Expose
	@SerializedName("gender")
	private String gender;
/**
 * The keys addresS1 and addresS2 end in a capital S and must match exactly for Gson to fill these
 * fields.
 */
@Expose
	@SerializedName("addresS1")
	private String address1;
    @Expose
	@SerializedName("addresS2")
	private String address2;
    @Expose
	@SerializedName("placename")
	private String placename;
    @Expose
	@SerializedName("subdistrict")
	private String subdistrict;
    @Expose
	@SerializedName("district")
	private String district;
    @Expose
	@SerializedName("state")
	private String state;
    @Expose
	@SerializedName("pincode")
	private String pincode;

    /**
     * Declared as Object, so Gson fills this field and the other Object fields with a generic type
     * that matches the JSON value, such as a String, a Double or a map, and with null for JSON
     * null.
     */
    @Expose
    @SerializedName("locationtype")
    private Object locationtype;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("modifiedon")
    private String modifiedon;
    @Expose
    @SerializedName("modifiedby")
    private Object modifiedby;
    @Expose
    @SerializedName("uniqueid")
    private Object uniqueid;
    @Expose
    @SerializedName("archive")
    private Integer archive;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("phone_email")
    private String phoneEmail;
    @Expose
    @SerializedName("apptoken")
    private String apptoken;
    @Expose
    @SerializedName("validuser")
    private String validuser;
    /**
     * Public, unlike most fields, so code can set it directly as well as through Gson.
     */
    @Expose
    @SerializedName("cropadcount")
    public Integer cropadcount;
    @Expose
    @SerializedName("likeusercount")
    public Integer likeusercount;

    public String getValiduser() {
        return validuser;
    }

    public String getStatus() {
        return status;
    }

    public String getPhoneEmail() {
        return phoneEmail;
    }

    /**
     * String.valueOf turns a missing id into the text null; getCropadcount and getLikeusercount do
     * the same for the counts.
     */
    public String getId() {
        return String.valueOf(id);
    }

    public String getFullname() {
        return fullname;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getUsertype() {
        return usertype;
    }

    /**
     * Concatenates Config.BASEIMAGEURL with the stored path, so a null photopath yields the base
     * followed by the text null.
     */
    public String getPhotopath() {
        return Config.BASEIMAGEURL+photopath;
    }

    public String getFathername() {
        return fathername;
    }

    public String getGender() {
        return gender;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getPlacename() {
        return placename;
    }

    public String getSubdistrict() {
        return subdistrict;
    }

    public String getDistrict() {
        return district;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }

    public String getApptoken() {
        return apptoken;
    }

    public String getCropadcount() {
        return String.valueOf(cropadcount);
    }
    public String getLikeusercount() {
        return String.valueOf(likeusercount);
    }

    /**
     * Includes contact, profile and address fields but not id, status, apptoken, phoneEmail,
     * validuser or the counts.
     */
    @Override
    public String toString() {
        return "User{" +
                ", fullname='" + fullname + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", usertype='" + usertype + '\'' +
                ", photopath='" + photopath + '\'' +
                ", fathername='" + fathername + '\'' +
                ", gender='" + gender + '\'' +
                ", address1='" + address1 + '\'' +
                ", address2='" + address2 + '\'' +
                ", placename='" + placename + '\'' +
                ", subdistrict='" + subdistrict + '\'' +
                ", district='" + district + '\'' +
                ", state='" + state + '\'' +
                ", pincode='" + pincode + '\'' +
                '}';
    }
}
