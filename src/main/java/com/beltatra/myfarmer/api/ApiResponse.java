/*
 * Carries the outcome of one API call. Each constructor fills either one payload field or the
 * error, and leaves the other fields null for callers to check.
 */
package com.beltatra.myfarmer.api;

import com.beltatra.myfarmer.model.APIStatus;
import com.beltatra.myfarmer.model.User;
import com.beltatra.myfarmer.model.weather.Forecast;

import java.util.List;

public class ApiResponse {
    /**
     * This is non-null only when the object is built from a Throwable, so it can be tested before
     * any payload getter is read.
     */
    private Throwable error = null;

    private APIStatus apiStatus;
    private User user;
    private Forecast mForecast;
    private List<?> cropAds;
    public ApiResponse(APIStatus apiStatus) {
        this.apiStatus = apiStatus;

        this.error = null;
    }

    public ApiResponse(User user) {
        this.user = user;
        this.error = null;
    }

    public ApiResponse(Forecast f) {
        mForecast = f;
        this.error = null;
    }
    public ApiResponse(Throwable error) {
        this.error = error;
        this.cropAds = null;
    }

    public ApiResponse(List<?> cropAds) {
        this.cropAds = cropAds;
        this.error = null;
    }
    public Throwable getError() {
        return error;
    }
    /**
     * Returns the list given to the List constructor. The Throwable constructor sets this list to
     * null explicitly.
     */
    public List<?> getList() {
        return cropAds;
    }

    public User getAuthuser() {
        return user;

    }
    public APIStatus getApiStatus() {
        return apiStatus;
    }

    public Forecast getForecast() {
        return mForecast;
    }
}
