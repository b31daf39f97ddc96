/*
 * Declares the server's HTTP endpoints as Retrofit methods, covering accounts, crop ads, search,
 * favourites, news, inbox, weather, settings and advertisements. Each method returns a Call that
 * sends nothing until it is executed or enqueued. Uploads use multipart bodies that pair a map of
 * text parts with a list of file parts, and login uses a form body. The other endpoints pass their
 * values in the path or the query string. Paged lists take the page number as a string, and the
 * matching page-count endpoints return a raw JsonObject.
 */
package com.beltatra.myfarmer.api;

import com.google.gson.JsonObject;
import com.beltatra.myfarmer.model.APIStatus;
import com.beltatra.myfarmer.model.Ads;
import com.beltatra.myfarmer.model.CropAd;
import com.beltatra.myfarmer.model.CropAdDetail;
import com.beltatra.myfarmer.model.CropType;
import com.beltatra.myfarmer.model.Inbox;
import com.beltatra.myfarmer.model.News;
import com.beltatra.myfarmer.model.Popup;
import com.beltatra.myfarmer.model.Setting;
import com.beltatra.myfarmer.model.User;
import com.beltatra.myfarmer.model.weather.Forecast;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FarmerService {

    //user
    @Multipart
    @POST("api/RegisterUser")
    Call<APIStatus> registerAPI(
            @PartMap Map<String, RequestBody> data,
            @Part List<MultipartBody.Part> file
    );

    /**
     * In multipart endpoints like this one, each map key becomes a part name with its RequestBody
     * as the content. The file list adds one part per entry, so an empty list sends only the text
     * parts.
     */
    @Multipart
    @POST("api/UpdateUser")
    Call<APIStatus> updateUser(
            @PartMap Map<String, RequestBody> data,
            @Part List<MultipartBody.Part> file
    );

    /**
     * Sends mobile and pwd in an application/x-www-form-urlencoded request body rather than in the
     * URL.
     */
    @FormUrlEncoded
    @POST("api/ValidateUser")
    Call<User> authenticateUser(@Field("mobile") String mobile, @Field("pwd") String pwd);

    /**
     * The userid is URL-encoded by Retrofit and substituted into the path segment. The response is
     * a list rather than a single User.
     */
    @GET("api/GetUser/{userid}")
    Call<List<User>> getUserDetails(@Path("userid") String userid);

    @GET("api/RegisterFCMID/{uid}/{fid}")
    Call<APIStatus> registerFCM(@Path("uid")String uid, @Path("fid") String fid);

    @GET("api/ForgotPassword")
    Call<APIStatus> sendPwd(@Query("phone") String phone, @Query("email")String email);

    //Crop Ads
    @GET("api/GetTop10CropAds")
    Call<List<CropAd>> getCropAds(@Query("pageno") String pageno);

    @GET("api/GetTop10WantedCropAds")
    Call<List<CropAd>> getWantedCropAds(@Query("pageno") String pageno);

    /**
     * Both values are appended as query parameters. Retrofit leaves out any query parameter whose
     * value is null.
     */
    @GET("api/GetUserCropAds/")
    Call<List<CropAd>> getMyCropAds(@Query("userid") String userid, @Query("pageno") String pageno);
    @GET("api/GetCropAdDetails/")
    Call<List<CropAdDetail>> getCropDetails(@Query("id")String id, @Query("userid") String userid);

    @GET("api/GetUserFavoriteCropAds/")
    Call<List<CropAd>> getMyFavCrops(@Query("userid") String userid, @Query("pageno") String pageno);

    //archive
    @GET("api/ArchiveCropAd")
    Call<APIStatus> archiveCropAd(@Query("userid") String userid, @Query("cropadid") String cropadid, @Query("archive") String archive);

    /**
     * Any filter passed as null is left out of the query string. The names pageNo and subDistrict
     * are spelled differently from pageno elsewhere, because query names must match the server
     * exactly.
     */
    @GET("api/SearchCropAds")
    Call<List<CropAd>> searchCrops(@Query("cropadsearch") String cropadsearch, @Query("adtype") String adtype,
                                   @Query("croptype") String croptype, @Query("state") String state,
                                   @Query("district") String district,@Query("subDistrict") String subdistrict,
                                   @Query("placeName") String placeName,
                                   @Query("pageNo") String pageNo
    );

    @GET("api/FavoriteCropAd")
    Call<APIStatus> favoriteCropAd(@Query("userid") String userid, @Query("cropadid") String cropadid, @Query("addfav") String addfav);

    @GET("api/GetUserFollowersCropAds")
    Call<List<CropAd>> getFollowerCropAds(@Query("userid") String userid, @Query("pageno") String pageno);

    /**
     * This endpoint and approveUser identify the account by phone number; approveUser also sends
     * the otp value in the query.
     */
    @GET("api/RemoveUser")
    Call<APIStatus> removeUser(@Query("phoneNum") String phoneNumber);

    @GET("api/ApproveUser")
    Call<APIStatus> approveUser(@Query("phoneNum") String phoneNumber, @Query("otp") String otp);

    @GET("api/GetCropTypes")
    Call<List<CropType>> getCropType(@Query("lang") String language);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * part of the base URL. Every other path here is relative.
     */
    @POST("/api/CreateErrorLogMsg")
    @Multipart
    Call<APIStatus> sendException(
            @PartMap Map<String, RequestBody> data
    );
    @GET("api/DeleteCropAdFile")
    Call<APIStatus> deleteFile(
            @Query("cropadId") String cropadId, @Query("filename") String filename);

    @Multipart
    @POST("api/CreateCropAd")
    Call<APIStatus> createCropAd(
            @PartMap Map<String, RequestBody> data,
            @Part List<MultipartBody.Part> file
    );

    @Multipart
    @POST("api/SendEMailToContactUs")
    Call<APIStatus> sendContact(
            @PartMap Map<String, RequestBody> data
    );

    @Multipart
    @POST("api/SendEMailToDept")
    Call<APIStatus> submitFeedback(
            @PartMap Map<String, RequestBody> data,
            @Part List<MultipartBody.Part> file
    );

    @GET("api/GetDefaultSettings")
    Call<List<Setting>> getSettings();

    @Multipart
    @POST("api/UpdateCropAd")
    Call<APIStatus> editCropAd(
            @PartMap Map<String, RequestBody> data,
            @Part List<MultipartBody.Part> file
    );

    @GET("api/FollowUser/")
    Call<APIStatus> followUser(@Query("userid") String userid,
                               @Query("followuserid") String followuserid,
                               @Query("addfollow") String addfollow);

    @GET("api/GetPopupNewsFeed")
    Call<List<Popup>> getPopupNews(@Query("userid") String userid);

    @GET("api/GetNewsFeed")
    Call<List<News>> getNewsFeed(@Query("userId") String userid, @Query("pageno") String pageno);

    /**
     * Returns the raw JSON object, leaving the reading of the count to the caller.
     */
    @GET("api/GetUserNewMessageCount/{userid}")
    Call<JsonObject> getMsgCount(@Path("userid") String userid);

    @GET("api/GetInboxMessages")
    Call<List<Inbox>> getInbox(@Query("userId") String userid, @Query("pageno") String pageno);

    /**
     * All three values are sent as query strings, so the caller must format the coordinates as
     * text.
     */
    @GET("api/GetWeatherReport")
    Call<Forecast> getWeather(
            @Query("reqtype") String reqtype, @Query("lat") String lat,
            @Query("lon") String lon
    );

    /**
     * Both arguments use the query name msgid, so the request carries msgid twice: first msgid,
     * then msgid2.
     */
    @GET("api/GetInBoxMsgDetails")
    Call<List<Inbox>> getConversation(@Query("msgid") String msgid, @Query("msgid") String msgid2);

    @Multipart
    @POST("api/SendMessage")
    Call<APIStatus> sendMessage(
            @PartMap Map<String, RequestBody> data
    );

    /**
     * The page-count endpoints return raw JsonObjects. The user-scoped ones put the id in the
     * path, and the global ones take no arguments.
     */
    @GET("api/GetUserInBoxPageCount/{userid}")
    Call<JsonObject> getInboxPageCount(@Path("userid") String userId);

    @GET("api/GetUserCropAdsPageCount/{userid}")
    Call<JsonObject> getMyCropPageCount(@Path("userid") String userId);
    @GET("api/GetUserFollowersCropAdsCount/{userid}")
    Call<JsonObject> getFollowerPageCount(@Path("userid") String userId);
    @GET("api/GetCropAdsPageCount")
    Call<JsonObject> getPageCount();
    @GET("api/GetWantedCropAdsPageCount")
    Call<JsonObject> getWantedPageCount();

    /**
     * The user id goes in the path, and the response is a list of Ads.
     */
    @GET("api/GetAdvertisement/{userid}")
    Call<List<Ads>> getAds(@Path("userid") String userId);
}
