/*
 * Holds the state and requests for the crop detail screen. The image URLs from the activity become
 * CropImageItemModel entries in an observable list, which a list binding renders with a click
 * listener. A click on any image opens a full-screen viewer over all the URLs, starting at
 * position 0. Each request method gets a LiveData from FarmerRepository and adds it as a source to
 * one MediatorLiveData per request type. It then returns that mediator, so every response is
 * relayed to whoever observes it.
 */
package com.beltatra.myfarmer.ui.CropDetails;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.binding.CropImageItemModel;
import com.beltatra.myfarmer.repository.FarmerRepository;

import java.util.ArrayList;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import okhttp3.RequestBody;

public class CropDetailViewModel extends ViewModel {

    /**
     * Observed by the layout's list binding; each entry added here becomes one image row.
     */
    public final ObservableList<CropImageItemModel> items = new ObservableArrayList<>();
    /**
     * Points at the activity's URL list after populateImages, so the full-screen viewer sees the
     * same URLs.
     */
    private ArrayList<String> imagesArray = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(View v);
    }

    public OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v) {
            // Passes the complete URL list and always opens at position 0, whichever image was
            // tapped.
            Intent i = new Intent(v.getContext(), FullScreenActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("KEY_IMAGES", imagesArray);
            bundle.putInt("KEY_POSITION", 0);
            i.putExtras(bundle);
            v.getContext().startActivity(i);
        }
    };

    /**
     * Binds each item to the item variable of item_cropimage and gives every row the same click
     * listener.
     */
    public final ItemBinding<CropImageItemModel> imageItem =
            ItemBinding.<CropImageItemModel>of(BR.item, R.layout.item_cropimage)
                    .bindExtra(BR.listener, listener);

    private final FarmerRepository farmerRepository;

    private MediatorLiveData<ApiResponse> mApiResponse = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse> mMsgResponse = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse> mFavResponse = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse> mLogResponse = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse> mFollow = new MediatorLiveData<>();

    CropDetailViewModel(FarmerRepository Repo) {
        this.farmerRepository = Repo;
    }

    /**
     * Items are appended, not replaced, with indices starting at 0. For example, two URLs produce
     * items 0 and 1.
     */
    void populateImages(ArrayList<String> cropUrl) {
        this.imagesArray = cropUrl;
        if (cropUrl.size() != 0) {
            for (int i = 0; i < cropUrl.size(); i++) {
                items.add(new CropImageItemModel(i, cropUrl.get(i)));
            }
        }
    }

    @NonNull
    public LiveData<ApiResponse> getApiResponse() {
        return mApiResponse;
    }

    @NonNull
    LiveData<ApiResponse> getCropAdDetails(String mCropID) {
        // The same mediator is returned on every call, and each call adds the new repository
        // LiveData as one more source feeding it; the other request methods work the same way.
        final LiveData<ApiResponse> cropAdDetails = farmerRepository.loadCropAdDetails(mCropID);

        mApiResponse.addSource(cropAdDetails, response -> {
            mApiResponse.setValue(response);
        });
        return mApiResponse;
    }

    @NonNull
    LiveData<ApiResponse> sendMessage(Map<String, RequestBody> partMap) {
        final LiveData<ApiResponse> msgResponse = farmerRepository.sendMessage(partMap);

        mMsgResponse.addSource(msgResponse, response -> {
            mMsgResponse.setValue(response);
        });
        return mMsgResponse;
    }

    @NonNull
    MediatorLiveData<ApiResponse> followUser(String cropOwnerID, String isFollow) {
        final LiveData<ApiResponse> follow = farmerRepository.followUser(cropOwnerID, isFollow);

        mFollow.addSource(follow, response -> {
            mFollow.setValue(response);
        });
        return mFollow;
    }

    LiveData<ApiResponse> favCropAd(String cropID, String typeFav) {
        // The favourite request always uses the action "fav"; typeFav is "1" to favourite and "0"
        // to unfavourite.
        final LiveData<ApiResponse> favres = farmerRepository.favoriteCropAd("fav", cropID, typeFav);

        mFavResponse.addSource(favres, response -> {
            mFavResponse.setValue(response);
        });
        return mFavResponse;
    }

    @NonNull
    LiveData<ApiResponse> sendException(Map<String, RequestBody> logMap) {
        final LiveData<ApiResponse> logResponse = farmerRepository.sendException(logMap);

        mLogResponse.addSource(logResponse, response -> {
            mLogResponse.setValue(response);
        });
        return mLogResponse;
    }
}
