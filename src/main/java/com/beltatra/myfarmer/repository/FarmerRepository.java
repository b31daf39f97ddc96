/*
 * One shared gateway between the screens and FarmerNetworkDataSource. Each data method passes its
 * arguments unchanged to one data-source call and returns the LiveData that call produces, with no
 * caching or transformation here. Most results arrive as LiveData<ApiResponse>; the message and
 * page counts come as raw Gson JsonObjects. The instance is built once through getInstance and
 * kept in a static field, so every caller works through the same data source. Multipart uploads
 * take a map of named RequestBody fields plus a list of file parts, and both pass straight
 * through.
 */
package com.beltatra.myfarmer.repository;

import android.arch.lifecycle.LiveData;
import android.util.Log;

import com.google.gson.JsonObject;
import com.beltatra.myfarmer.AppExecutors;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.repository.network.FarmerNetworkDataSource;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Handles data operations. Acts as a mediator to {link FarmerNetworkDataSource}
 */
public class FarmerRepository {

    /**
     * Tag used by the Log.d calls in getInstance.
     */
    private static final String LOG_TAG = "FarmerRepository";

    // For Singleton instantiation
    private static final Object LOCK = new Object();
    /**
     * Set by the first getInstance call and never replaced afterwards.
     */
    private static FarmerRepository sInstance;
    /**
     * Every data method delegates to this one object, which comes from whichever caller created
     * the singleton.
     */
    private final FarmerNetworkDataSource mFarmerNetworkDataSource;
    private final AppExecutors mExecutors;
    private boolean mInitialized = false;

    /**
     * Private, so instances can only come from getInstance.
     */
    private FarmerRepository(FarmerNetworkDataSource mFarmerNetworkDataSource, AppExecutors mExecutors) {
        this.mFarmerNetworkDataSource = mFarmerNetworkDataSource;
        this.mExecutors = mExecutors;
    }

    /**
     * Only the first call's arguments count. Once sInstance exists, later calls return it and
     * ignore what they pass, even a different data source. The method is synchronized on the
     * class, so two threads cannot both see null and each build an instance.
     */
    public synchronized static FarmerRepository getInstance(
            FarmerNetworkDataSource farmerNetworkDataSource,
            AppExecutors executors) {
        Log.d(LOG_TAG, "Getting the repository");
        if (sInstance == null) {
            synchronized (LOCK) {
                sInstance = new FarmerRepository(farmerNetworkDataSource, executors);
                Log.d(LOG_TAG, "Made new repository");
            }
        }
        return sInstance;
    }


    //Get list of all sale crops
    public LiveData<ApiResponse> loadCropAds(String pageNo) {
        // pageNo passes through as a string; what counts as a page is decided by the data source.
        return mFarmerNetworkDataSource.getCropAds(pageNo);
    }

    //Get list of All wanted crops
    public LiveData<ApiResponse> loadWantedCropAds(String pageNo) {
        return mFarmerNetworkDataSource.getWantedCropAds(pageNo);
    }

    //Get list of crops of followed users
    public LiveData<ApiResponse> loadFollowerCropAds(String pageNo) {
        return mFarmerNetworkDataSource.getFollowerCropAds(pageNo);
    }

    //Get list of All crops of Farmer
    public LiveData<ApiResponse> loadMyCropAds(String UserID, String pageNo) {
        return mFarmerNetworkDataSource.getMyCropAds(UserID, pageNo);
    }

    //News Feed
    public LiveData<ApiResponse> getNewsFeed(String pageNo) {
        return mFarmerNetworkDataSource.getNewsFeed(pageNo);
    }

    //Get ONLY ADS
    public LiveData<ApiResponse> getAds() {
        return mFarmerNetworkDataSource.getAds();
    }

    //Get MyFaves
    public LiveData<ApiResponse> getMyFavCrops(String pageNo) {
        return mFarmerNetworkDataSource.getMyFavCrops(pageNo);
    }

    //Get Weather
    public LiveData<ApiResponse> getWeather(String lat, String lon) {
        return mFarmerNetworkDataSource.getWeather(lat, lon);
    }

    //Get Msg Count
    public LiveData<JsonObject> getMsgCount() {
        // Returns a raw JsonObject rather than an ApiResponse, so callers read its fields
        // themselves.
        return mFarmerNetworkDataSource.getMsgCount();
    }

    //Get SubTitle Page Count
    public LiveData<JsonObject> getPageCount(String page) {
        // As with getMsgCount, the page string passes through as given and the reply is an
        // unwrapped JsonObject.
        return mFarmerNetworkDataSource.getPageCount(page);
    }

    //Get Crop Ad Details
    public LiveData<ApiResponse> loadCropAdDetails(String cropId) {
        // Delegates to fetchCropDetail; only the method name differs, and cropId passes unchanged.
        return mFarmerNetworkDataSource.fetchCropDetail(cropId);
    }

    //Get settings
    public LiveData<ApiResponse> loadsettings() {
        return mFarmerNetworkDataSource.getSettings();
    }

    //Delete a File
    public LiveData<ApiResponse> deleteFile(String cropId, String fileName) {
        return mFarmerNetworkDataSource.deleteFile(cropId, fileName);
    }

    /**
     * Hands the messaging token to the data source as given.
     */
    public LiveData<ApiResponse> registerFCM(String token) {
        return mFarmerNetworkDataSource.registerFCM(token);
    }

    /**
     * LOGIN Related operations
     **/
    public LiveData<ApiResponse> authenticate(String phone, String pwd) {
        // Both credentials are forwarded as plain strings; the repository keeps no login state of
        // its own.
        return mFarmerNetworkDataSource.authenticate(phone, pwd);
    }

    public LiveData<ApiResponse> sendPwd(String phone, String email) {
        return mFarmerNetworkDataSource.sendPwd(phone, email);
    }


    /**
     * SIGNUP Related operations
     **/
    public LiveData<ApiResponse> submitRegistration(Map<String, RequestBody> params, List<MultipartBody.Part> parts) {
        // params holds the named text fields and parts holds the file uploads; both go through
        // untouched.
        return mFarmerNetworkDataSource.submitRegistration(params, parts);
    }

    /**
     * SETTINGS Related operations
     **/
    public LiveData<ApiResponse> updateUser(Map<String, RequestBody> params, List<MultipartBody.Part> parts) {
        return mFarmerNetworkDataSource.updateUser(params, parts);
    }

    /**
     * ADD CROP Related operations
     **/
    public LiveData<ApiResponse> submitCropAd(Map<String, RequestBody> params, List<MultipartBody.Part> parts) {
        // The false flag tells the data source this is a new ad. submitEditCropAd below uses the
        // same argument shapes but sends true.
        return mFarmerNetworkDataSource.submitCropAd(false, params, parts);
    }

    /**
     * Edit CROP Related operations
     **/
    public LiveData<ApiResponse> submitEditCropAd(Map<String, RequestBody> params, List<MultipartBody.Part> parts) {
        // Same call as submitCropAd, with the flag set to true for editing an existing ad.
        return mFarmerNetworkDataSource.submitCropAd(true, params, parts);
    }

    /**
     * Feedback Related operations
     **/
    public LiveData<ApiResponse> submitFeedback(Map<String, RequestBody> params, List<MultipartBody.Part> parts) {
        return mFarmerNetworkDataSource.submitFeedback(params, parts);
    }

    //Send Message
    public LiveData<ApiResponse> sendMessage(Map<String, RequestBody> params) {
        // Text-only request: a map of fields with no file parts.
        return mFarmerNetworkDataSource.sendMessage(params);
    }

    //Send My Contact
    public LiveData<ApiResponse> sendContact(Map<String, RequestBody> params) {
        return mFarmerNetworkDataSource.sendContact(params);
    }

    //Follow User
    public LiveData<ApiResponse> followUser(String followId, String status) {
        // status travels as a string, and the repository does not check its value.
        return mFarmerNetworkDataSource.followUser(followId, status);
    }

    public LiveData<ApiResponse> getPopupNews() {
        return mFarmerNetworkDataSource.getPopupNews();
    }

    //Approve a User
    public LiveData<ApiResponse> approveUser(String phone, String otp) {
        return mFarmerNetworkDataSource.approveUser(phone, otp);
    }

    //Remove User
    public LiveData<ApiResponse> removeUser(String phone) {
        return mFarmerNetworkDataSource.removeUser(phone);
    }

    //Get Crop Type
    public LiveData<ApiResponse> getCropType(String lang) {
        return mFarmerNetworkDataSource.getCropType(lang);
    }

    //Get User Details
    public LiveData<ApiResponse> loadUserDetails(String userId) {
        return mFarmerNetworkDataSource.fetchUserDetail(userId);
    }

    //Get Msg Title Inbox
    public LiveData<ApiResponse> loadInboxMsg(String pageNo) {
        return mFarmerNetworkDataSource.loadInboxMsg(pageNo);
    }

    //Get Conversation for Conversation ID
    public LiveData<ApiResponse> loadConversation(String convId) {
        // Forwards the conversation id to loadInboxConv.
        return mFarmerNetworkDataSource.loadInboxConv(convId);
    }

    //Favorite a CROP AD
    public LiveData<ApiResponse> favoriteCropAd(String action, String cropId, String value) {
        // All three strings pass unchanged; the values they may take are decided by the data
        // source.
        return mFarmerNetworkDataSource.favoriteCropAd(action, cropId, value);
    }

    //Search Crops
    public LiveData<ApiResponse> searchCrops(String keyword,String adType,
                                             String cropType,
                                             String state,
                                             String district,
                                             String subdistrict,
                                             String placeName,
                                             String pageNo) {
        // The eight arguments are positional and all of type String, so swapping two of them still
        // compiles. Keep this order matched to the data source's parameter list.
        return mFarmerNetworkDataSource.searchCrops(keyword,adType, cropType,
                state,
                district,
                subdistrict,
                placeName,
                pageNo);
    }

    //Send exception report
    public LiveData<ApiResponse> sendException(Map<String, RequestBody> params) {
        // Field map only, like sendMessage.
        return mFarmerNetworkDataSource.sendException(params);
    }


}
