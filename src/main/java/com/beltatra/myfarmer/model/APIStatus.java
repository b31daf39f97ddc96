package com.beltatra.myfarmer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an action: "SUCCESS" or "FAILURE" with a message to show. A
 * registration answer also carries the OTP sent to the new user.
 */
public class APIStatus {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("otp")
    private String OTP;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getOTP() {
        return OTP;
    }

    @Override
    public String toString() {
        return "APIStatus{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", OTP='" + OTP + '\'' +
                '}';
    }
}
