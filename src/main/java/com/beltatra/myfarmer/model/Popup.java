package com.beltatra.myfarmer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A news item the home screen shows in a popup.
 */
public class Popup {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("subject")
    private String subject;
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * A null id comes back as the text "null".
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
}
