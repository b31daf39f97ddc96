/*
 * Holds one inbox message decoded by Gson, with sender and recipient ids and names, the related
 * crop ad, an origin id and a new-message flag. The fields are public, so callers may read them
 * directly. They can also use the getters, which turn the ids into text and the flag into a
 * Boolean.
 */
package com.beltatra.myfarmer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Inbox {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("fromuserid")
    public Integer fromuserid;

    @Expose
    @SerializedName("touserid")
    public Integer touserid;

    @Expose
    @SerializedName("cropadid")
    public Integer cropadid;

    @Expose
    @SerializedName("subject")
    public String subject;

    @Expose
    @SerializedName("originid")
    public Integer originid;

    @Expose
    @SerializedName("isnew")
    public Integer isnew;

    @Expose
    @SerializedName("createdon")
    public String createdon;

    @Expose
    @SerializedName("fromusername")
    public String fromusername;

    @Expose
    @SerializedName("tousername")
    public String tousername;

  @Expose
  @SerializedName("fromuserphotopath")
  public String fromuserphotopath;

    @Expose
    @SerializedName("message")
    public String message;

    /**
     * String.valueOf yields the text null when id is missing; getOriginid converts originid the
     * same way.
     */
    public String getId() {
        return String.valueOf(id);
    }

    public Integer getFromuserid() {
        return fromuserid;
    }

    public Integer getTouserid() {
        return touserid;
    }

    public Integer getCropadid() {
        return cropadid;
    }

    public String getSubject() {
        return subject;
    }

    public String getOriginid() {
        return String.valueOf(originid);
    }

    /**
     * Only the value 1 counts as new; a null isnew throws NullPointerException on unboxing.
     */
    public Boolean getIsnew() {
        return isnew == 1;
    }

    public String getCreatedon() {
        return createdon;
    }

    public String getFromusername() {
        return fromusername;
    }

    public String getTousername() {
        return tousername;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the sender photo path as stored, with no base image address added.
     */
    public String getAvatar() {
        return fromuserphotopath;
    }

    /**
     * Leaves out createdon, message and the sender photo path.
     */
    @Override
    public String toString() {
        return "Inbox{" +
                "id=" + id +
                ", fromuserid=" + fromuserid +
                ", touserid=" + touserid +
                ", cropadid=" + cropadid +
                ", subject='" + subject + '\'' +
                ", originid=" + originid +
                ", isnew=" + isnew +
                ", fromusername='" + fromusername + '\'' +
                ", tousername='" + tousername + '\'' +
                '}';
    }
}
