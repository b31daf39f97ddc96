/*
 * Wraps each REST call of the farmer backend in a LiveData, so callers observe a result instead of
 * handling Retrofit callbacks themselves. A single shared instance, made by getInstance, holds the
 * application context and the app's executors. Each request method creates its own MutableLiveData
 * and hands a task to the network IO executor. That task reads the stored app token and user ID
 * from PrefUtils where needed, builds the call through NetworkUtils and enqueues it. The callback
 * then posts one value: an ApiResponse in most methods, or a raw JsonObject (null on failure) in
 * getMsgCount and getPageCount.
 */
package com.beltatra.myfarmer.repository.network;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.JsonObject;
import com.beltatra.myfarmer.AppExecutors;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.api.FarmerService;
import com.beltatra.myfarmer.api.NetworkUtils;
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
import com.beltatra.myfarmer.utils.PrefUtils;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FarmerNetworkDataSource {

    // For Singleton instantiation

    private static final String LOG_TAG = "FarmerNetworkDataSource";
    /**
     * Monitor held while getInstance creates sInstance.
     */
    private static final Object LOCK = new Object();
    /**
     * Stays null until the first getInstance call; from then on every getInstance call returns
     * this object.
     */
    private static FarmerNetworkDataSource sInstance;
    /**
     * Read only through PrefUtils, to fetch the app token and user ID inside each network task.
     */
    private final Context mContext;
    /**
     * Only networkIO() is used here; every request starts on that executor.
     */
    private final AppExecutors mExecutors;

    /**
     * Private, so instances come only from getInstance, which passes an application context.
     */
    private FarmerNetworkDataSource(Context context, AppExecutors executors) {
        mContext = context;
        // Since we are storing a context. This class could leak memory.
        // So be sure to always pass in the application context instead of an Activity context.
        mExecutors = executors;
    }

    /**
     * Returns the shared instance. The context and executors count only on the first call; once
     * sInstance is set, later arguments are ignored, so a different AppExecutors passed later has
     * no effect.
     */
    public static FarmerNetworkDataSource getInstance(Context context, AppExecutors executors) {
        Log.d(LOG_TAG, "Getting the network data source");
        // Once the instance exists, this check returns it without taking the lock.
        if (sInstance == null) {
            synchronized (LOCK) {

                // getApplicationContext() is applied here, so even if a caller passes an Activity,
                // the Activity itself is not what gets stored.
                sInstance = new FarmerNetworkDataSource(context.getApplicationContext(), executors);
                Log.d(LOG_TAG, "Made new network data source");
            }
        }
        return sInstance;
    }

    /**
     * Fetches crop types for a language. Every request method below follows this pattern: a fresh
     * LiveData per call, one request, and one ApiResponse wrapping either the body or the failure.
     */
    public LiveData<ApiResponse> getCropType(String lang) {
        Log.d(LOG_TAG, "Fetch Crops started");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        // The task only builds and enqueues the call. enqueue returns at once and Retrofit runs
        // the request on its own thread, so the executor thread is freed before the response
        // arrives.
        mExecutors.networkIO().execute(() -> {
            try {
                // Uses the provideFarmerService variant without an app token, so this request
                // works before any token is stored.
                Call<List<CropType>> call = NetworkUtils.provideFarmerService().getCropType(lang);
                call.enqueue(new Callback<List<CropType>>() {

                    @Override
                    public void onResponse(@NonNull Call<List<CropType>> call, @NonNull Response<List<CropType>> response) {
                        // Retrofit calls onResponse for any HTTP reply, error statuses included,
                        // and body() is null for a non-2xx reply. A server error therefore posts
                        // an ApiResponse with a null body, not a throwable.
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<CropType>> call, @NonNull Throwable t) {
                        // Reached when no HTTP reply was obtained (for example no connection or a
                        // timeout) or the body could not be converted; the throwable is wrapped so
                        // observers can tell this apart from a reply.
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Returned before the request finishes. The value arrives later through postValue, which
        // hands it to the main thread, so observers run on the main thread.
        return liveData;
    }

    /**
     * Same flow as getCropType; pageNo is passed on as a string without any parsing or range
     * check.
     */
    public LiveData<ApiResponse> getCropAds(String pageNo) {
        Log.d(LOG_TAG, "Fetch Crops started");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // No app token and no user ID are attached; the page of ads depends on pageNo
                // alone.
                Call<List<CropAd>> call = NetworkUtils.provideFarmerService().getCropAds(pageNo);
                call.enqueue(new Callback<List<CropAd>>() {

                    @Override
                    public void onResponse(@NonNull Call<List<CropAd>> call, @NonNull Response<List<CropAd>> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<CropAd>> call, @NonNull Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Takes no arguments; each call sends a new request rather than reusing an earlier result.
     */
    public LiveData<ApiResponse> getSettings() {
        Log.d(LOG_TAG, "Fetching Settings");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // Sent without an app token, like getCropType and getCropAds.
                Call<List<Setting>> call = NetworkUtils.provideFarmerService().getSettings();
                call.enqueue(new Callback<List<Setting>>() {

                    @Override
                    public void onResponse(@NonNull Call<List<Setting>> call, @NonNull Response<List<Setting>> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<Setting>> call, @NonNull Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * pageNo goes out unchanged; no user ID is sent for this listing, only the app token.
     */
    public LiveData<ApiResponse> getWantedCropAds(String pageNo) {
        Log.d(LOG_TAG, "Fetch Crops started");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // The app token is read here on the network thread, not when getWantedCropAds is
                // called, so a token saved in between is the one used.
                Call<List<CropAd>> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).getWantedCropAds(pageNo);
                call.enqueue(new Callback<List<CropAd>>() {

                    @Override
                    public void onResponse(@NonNull Call<List<CropAd>> call, @NonNull Response<List<CropAd>> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<CropAd>> call, @NonNull Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Returns a page of ads tied to the stored user; results change with whoever is logged in when
     * the task runs.
     */
    public LiveData<ApiResponse> getFollowerCropAds(String pageNo) {
        Log.d(LOG_TAG, "Fetch Crops started");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // The stored user ID goes first, then the page number.
                Call<List<CropAd>> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).getFollowerCropAds(PrefUtils.getUserID(mContext), pageNo);
                // Callbacks post one ApiResponse as in getCropType; an empty list and a null body
                // reach observers unchanged.
                call.enqueue(new Callback<List<CropAd>>() {

                    @Override
                    public void onResponse(@NonNull Call<List<CropAd>> call, @NonNull Response<List<CropAd>> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<CropAd>> call, @NonNull Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Takes no page number: the request carries only the token and the stored user ID, so it
     * always asks for the full popup list the server gives.
     */
    public LiveData<ApiResponse> getPopupNews() {
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // Token and user ID are both read inside the task, so they reflect PrefUtils at
                // run time.
                Call<List<Popup>> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).getPopupNews(PrefUtils.getUserID(mContext));
                call.enqueue(new Callback<List<Popup>>() {
                    @Override
                    public void onResponse(Call<List<Popup>> call, Response<List<Popup>> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<List<Popup>> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * The stored user ID is not sent here; userId and pageNo go out exactly as the caller gives
     * them.
     */
    public LiveData<ApiResponse> getMyCropAds(String userId, String pageNo) {
        Log.d(LOG_TAG, "Fetch Crops started");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // The app token still comes from PrefUtils, even though the user ID is the
                // caller's.
                Call<List<CropAd>> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).getMyCropAds(userId, pageNo);
                call.enqueue(new Callback<List<CropAd>>() {

                    @Override
                    public void onResponse(@NonNull Call<List<CropAd>> call, @NonNull Response<List<CropAd>> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<CropAd>> call, @NonNull Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Fetches a page of the stored user's favourite ads; pageNo is passed through as a string.
     */
    public LiveData<ApiResponse> getMyFavCrops(String pageNo) {
        Log.d(LOG_TAG, "Fetch Crops started");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // The stored user ID goes first, then the page number.
                Call<List<CropAd>> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).getMyFavCrops(PrefUtils.getUserID(mContext), pageNo);
                call.enqueue(new Callback<List<CropAd>>() {

                    @Override
                    public void onResponse(@NonNull Call<List<CropAd>> call, @NonNull Response<List<CropAd>> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<CropAd>> call, @NonNull Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * One page of news per call; a caller that pages through the feed must call again with each
     * pageNo.
     */
    public LiveData<ApiResponse> getNewsFeed(String pageNo) {
        Log.d(LOG_TAG, "Fetch News started");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // News feed for the stored user ID, the page given by pageNo.
                Call<List<News>> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).getNewsFeed(PrefUtils.getUserID(mContext), pageNo);
                call.enqueue(new Callback<List<News>>() {

                    @Override
                    public void onResponse(@NonNull Call<List<News>> call, @NonNull Response<List<News>> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<News>> call, @NonNull Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Takes no arguments; the caller cannot choose the page.
     */
    public LiveData<ApiResponse> getAds() {
        Log.d(LOG_TAG, "Fetch News started");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // Always sends the fixed string "0" as the service argument.
                Call<List<Ads>> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).getAds("0");
                call.enqueue(new Callback<List<Ads>>() {

                    @Override
                    public void onResponse(@NonNull Call<List<Ads>> call, @NonNull Response<List<Ads>> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<Ads>> call, @NonNull Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Coordinates are strings and go out as given, without formatting or range checks.
     */
    public LiveData<ApiResponse> getWeather(String latitude, String longitude) {
        Log.d(LOG_TAG, "Fetch Weather started");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // The fixed first argument "forecast" is always sent; the body is one Forecast
                // object, not a list as in the other getters.
                Call<Forecast> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).getWeather("forecast", latitude, longitude);
                call.enqueue(new Callback<Forecast>() {

                    @Override
                    public void onResponse(@NonNull Call<Forecast> call, @NonNull Response<Forecast> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(@NonNull Call<Forecast> call, @NonNull Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Pages through the stored user's inbox; no Log line is written for this request.
     */
    public LiveData<ApiResponse> loadInboxMsg(String pageNo) {
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // Inbox for the stored user ID, the page given by pageNo.
                Call<List<Inbox>> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).getInbox(PrefUtils.getUserID(mContext), pageNo);
                call.enqueue(new Callback<List<Inbox>>() {
                    @Override
                    public void onResponse(Call<List<Inbox>> call, Response<List<Inbox>> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<List<Inbox>> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Fetches one conversation's messages with the same Inbox type as loadInboxMsg; there is no
     * page argument, so the whole conversation comes in one reply.
     */
    public LiveData<ApiResponse> loadInboxConv(String convId) {
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // Argument order differs from loadInboxMsg: the conversation id comes first and
                // the stored user ID second.
                Call<List<Inbox>> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).getConversation(convId, PrefUtils.getUserID(mContext));
                call.enqueue(new Callback<List<Inbox>>() {
                    @Override
                    public void onResponse(Call<List<Inbox>> call, Response<List<Inbox>> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<List<Inbox>> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Asks the server to delete a file of the crop ad by name; nothing on the device is touched here.
     */
    public LiveData<ApiResponse> deleteFile(String cropId, String fileName) {
        Log.d(LOG_TAG, "Delete Files > ");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // cropId and fileName go out exactly as given; the result is an APIStatus, not a
                // list.
                Call<APIStatus> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).deleteFile(cropId, fileName);
                call.enqueue(new Callback<APIStatus>() {
                    @Override
                    public void onResponse(Call<APIStatus> call, Response<APIStatus> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<APIStatus> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Sends both mobile and email as the caller gives them; the service decides how they are used.
     */
    public LiveData<ApiResponse> sendPwd(String mobile, String email) {
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // Uses the token-carrying service, unlike authenticate, which sends no token.
                Call<APIStatus> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).sendPwd(mobile, email);
                call.enqueue(new Callback<APIStatus>() {
                    @Override
                    public void onResponse(Call<APIStatus> call, Response<APIStatus> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<APIStatus> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Posts an ApiResponse that wraps the server's APIStatus, or the throwable on failure.
     */
    public LiveData<ApiResponse> approveUser(String phone, String otp) {
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // The phone number and the OTP typed for it identify the user; no stored user ID is added.
                Call<APIStatus> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).approveUser(phone, otp);
                call.enqueue(new Callback<APIStatus>() {
                    @Override
                    public void onResponse(Call<APIStatus> call, Response<APIStatus> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<APIStatus> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Posts an APIStatus result; as with other calls, an HTTP error status arrives as a null body.
     */
    public LiveData<ApiResponse> removeUser(String phone) {
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // The phone number alone identifies the user; no stored user ID is added.
                Call<APIStatus> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).removeUser(phone);
                call.enqueue(new Callback<APIStatus>() {
                    @Override
                    public void onResponse(Call<APIStatus> call, Response<APIStatus> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<APIStatus> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Registers a push token for the stored user.
     */
    public LiveData<ApiResponse> registerFCM(String token) {
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // Two different tokens meet here: the stored app token goes to
                // provideFarmerService, while the token argument is sent as request data next to
                // the stored user ID.
                Call<APIStatus> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).registerFCM(PrefUtils.getUserID(mContext), token);
                call.enqueue(new Callback<APIStatus>() {
                    @Override
                    public void onResponse(Call<APIStatus> call, Response<APIStatus> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<APIStatus> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Returns the detail of one crop ad; the body type is a list of CropAdDetail.
     */
    public LiveData<ApiResponse> fetchCropDetail(String cropId) {
        Log.d(LOG_TAG, "fetchCropDetail started");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // cropId goes first and the stored user ID second, so the server gets both the ad
                // and the viewer.
                Call<List<CropAdDetail>> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).getCropDetails(cropId, PrefUtils.getUserID(mContext));
                call.enqueue(new Callback<List<CropAdDetail>>() {
                    @Override
                    public void onResponse(Call<List<CropAdDetail>> call, Response<List<CropAdDetail>> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<List<CropAdDetail>> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * The body is a list of users even though one user ID is asked for; observers must handle an
     * empty or null list.
     */
    public LiveData<ApiResponse> fetchUserDetail(String userId) {
        Log.d(LOG_TAG, "fetchCropDetail started");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // The user ID comes from the caller, so this can fetch any user's details, not
                // only the stored user's.
                Call<List<User>> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).getUserDetails(userId);
                call.enqueue(new Callback<List<User>>() {
                    @Override
                    public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<List<User>> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Credentials go out as given; the result is one User rather than a status object.
     */
    public LiveData<ApiResponse> authenticate(String mobile, String pwd) {
        Log.d(LOG_TAG, "Authentication started");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // No token is attached; the mobile number and password are the only credentials sent.
                Call<User> call = NetworkUtils.provideFarmerService().authenticateUser(mobile, pwd);
                call.enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                        // A rejected login that still returns an HTTP reply lands here, so
                        // observers must check the body, which may be null.
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Multipart registration: the caller builds every RequestBody and file part, and this method
     * only forwards them.
     */
    public LiveData<ApiResponse> submitRegistration(Map<String, RequestBody> fields, List<MultipartBody.Part> parts) {
        Log.d(LOG_TAG, "submit Registration");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // Sent without an app token, like authenticate.
                Call<APIStatus> call = NetworkUtils.provideFarmerService().registerAPI(fields, parts);
                call.enqueue(new Callback<APIStatus>() {

                    @Override
                    public void onResponse(Call<APIStatus> call, Response<APIStatus> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<APIStatus> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Text fields only, with no file parts; the map's keys become the part names Retrofit sends.
     */
    public LiveData<ApiResponse> sendMessage(Map<String, RequestBody> fields) {
        Log.d(LOG_TAG, "sendMessage");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // The app token is attached, and any user ID must already be inside fields, since
                // none is added here.
                Call<APIStatus> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).sendMessage(fields);
                call.enqueue(new Callback<APIStatus>() {
                    @Override
                    public void onResponse(Call<APIStatus> call, Response<APIStatus> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<APIStatus> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Same shape as sendMessage: one map of RequestBody fields, the token from PrefUtils, and an
     * APIStatus result.
     */
    public LiveData<ApiResponse> sendContact(Map<String, RequestBody> fields) {
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                Call<APIStatus> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).sendContact(fields);
                call.enqueue(new Callback<APIStatus>() {
                    @Override
                    public void onResponse(Call<APIStatus> call, Response<APIStatus> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<APIStatus> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * targetId and action go out unchanged; this method does not check what action contains.
     */
    public LiveData<ApiResponse> followUser(String targetId, String action) {
        Log.d(LOG_TAG, "sendMessage");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // The stored user ID is sent as the first argument, before targetId and action.
                Call<APIStatus> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).followUser(PrefUtils.getUserID(mContext), targetId, action);
                call.enqueue(new Callback<APIStatus>() {
                    @Override
                    public void onResponse(Call<APIStatus> call, Response<APIStatus> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<APIStatus> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * One entry point for two server actions, chosen by action; value is passed to either one
     * unchanged.
     */
    public LiveData<ApiResponse> favoriteCropAd(String action, String cropId, String value) {

        Log.d(LOG_TAG, "favoriteCropAd");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                Call<APIStatus> call;
                FarmerService service = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext));
                // The match ignores case, so "Archive" and "ARCHIVE" both archive. Any other
                // string, favourite or not, goes to favoriteCropAd. A null action throws here,
                // which the catch block only prints.
                if (action.equalsIgnoreCase("archive")) {
                    call = service.archiveCropAd(PrefUtils.getUserID(mContext), cropId, value);
                } else {
                    call = service.favoriteCropAd(PrefUtils.getUserID(mContext), cropId, value);
                }
                call.enqueue(new Callback<APIStatus>() {


                    @Override
                    public void onResponse(Call<APIStatus> call, Response<APIStatus> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<APIStatus> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * All eight filters are strings and go out unchanged. The order must match searchCrops in
     * FarmerService, since two swapped strings would still compile.
     */
    public LiveData<ApiResponse> searchCrops(String keyword, String adType, String cropType, String state, String district, String subdistrict, String placeName, String pageNo) {
        Log.d(LOG_TAG, "searchCrops");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // The token is attached but no user ID; results depend only on the filters and
                // pageNo.
                Call<List<CropAd>> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).searchCrops(keyword, adType, cropType, state, district, subdistrict, placeName, pageNo);
                call.enqueue(new Callback<List<CropAd>>() {


                    @Override
                    public void onResponse(Call<List<CropAd>> call, Response<List<CropAd>> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<List<CropAd>> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Multipart profile update; fields and parts come pre-built from the caller and are forwarded
     * as they are.
     */
    public LiveData<ApiResponse> updateUser(Map<String, RequestBody> fields, List<MultipartBody.Part> parts) {
        Log.d(LOG_TAG, "update User");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                Call<APIStatus> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).updateUser(fields, parts);
                call.enqueue(new Callback<APIStatus>() {

                    @Override
                    public void onResponse(Call<APIStatus> call, Response<APIStatus> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<APIStatus> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * isUpdate picks the endpoint; both endpoints receive the same fields and parts, so the caller
     * must put whatever identifies an existing ad into fields.
     */
    public LiveData<ApiResponse> submitCropAd(boolean isUpdate, Map<String, RequestBody> fields, List<MultipartBody.Part> parts) {
        Log.d(LOG_TAG, "submit CropAd");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                Call<APIStatus> call;
                FarmerService service = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext));
                // true calls editCropAd, false calls createCropAd; nothing else differs between
                // the two paths.
                if (isUpdate) {
                    call = service.editCropAd(fields, parts);
                } else {
                    call = service.createCropAd(fields, parts);
                }
                call.enqueue(new Callback<APIStatus>() {

                    @Override
                    public void onResponse(Call<APIStatus> call, Response<APIStatus> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<APIStatus> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Multipart like submitCropAd but with one fixed endpoint; posts an APIStatus result.
     */
    public LiveData<ApiResponse> submitFeedback(Map<String, RequestBody> fields, List<MultipartBody.Part> parts) {
        Log.d(LOG_TAG, "submit CropAd");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                Call<APIStatus> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).submitFeedback(fields, parts);
                call.enqueue(new Callback<APIStatus>() {

                    @Override
                    public void onResponse(Call<APIStatus> call, Response<APIStatus> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<APIStatus> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Forwards error details as text fields.
     */
    public LiveData<ApiResponse> sendException(Map<String, RequestBody> fields) {
        Log.d(LOG_TAG, "sendMessage");
        MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // Uses the service without an app token, so this request does not depend on a
                // stored token.
                Call<APIStatus> call = NetworkUtils.provideFarmerService().sendException(fields);
                call.enqueue(new Callback<APIStatus>() {
                    @Override
                    public void onResponse(Call<APIStatus> call, Response<APIStatus> response) {
                        liveData.postValue(new ApiResponse(response.body()));
                    }

                    @Override
                    public void onFailure(Call<APIStatus> call, Throwable t) {
                        liveData.postValue(new ApiResponse(t));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Unlike the methods above, this posts the raw JsonObject instead of an ApiResponse, so
     * observers read the fields themselves.
     */
    public LiveData<JsonObject> getMsgCount() {
        Log.d(LOG_TAG, "sendMessage");
        MutableLiveData<JsonObject> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                Call<JsonObject> call = NetworkUtils.provideFarmerService(PrefUtils.getAppToken(mContext)).getMsgCount(PrefUtils.getUserID(mContext));
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Also null for a non-2xx reply, since Retrofit gives no body then.
                        liveData.postValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A transport failure posts null as well, so observers cannot tell it
                        // apart from an error reply; both mean no count is available.
                        liveData.postValue(null);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

    /**
     * Maps a screen name to a page-count request and posts the JsonObject reply, or null on any
     * failure.
     */
    public LiveData<JsonObject> getPageCount(String page) {
        Log.d(LOG_TAG, "sendMessage");
        MutableLiveData<JsonObject> liveData = new MutableLiveData<>();
        mExecutors.networkIO().execute(() -> {
            try {
                // All five requests below use the service without an app token.
                FarmerService service = NetworkUtils.provideFarmerService();
                Call<JsonObject> call;
                // Matching ignores case. For example "Inbox" picks getInboxPageCount with the
                // stored user ID, and "wanted" sends no user ID. A null page throws inside the
                // try, so nothing is posted.
                if (page.equalsIgnoreCase("mycrops")) {
                    call = service.getMyCropPageCount(PrefUtils.getUserID(mContext));
                } else if (page.equalsIgnoreCase("follower")) {
                    call = service.getFollowerPageCount(PrefUtils.getUserID(mContext));
                } else if (page.equalsIgnoreCase("wanted")) {
                    call = service.getWantedPageCount();
                } else if (page.equalsIgnoreCase("inbox")) {
                    call = service.getInboxPageCount(PrefUtils.getUserID(mContext));
                } else if (page.equalsIgnoreCase("ads")) {
                    call = service.getPageCount();
                } else {
                    call = service.getPageCount();
                }
                // Posts the body as it is: null when the reply had no body or the request failed.
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        liveData.postValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        liveData.postValue(null);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return liveData;
    }

}
