/*
 * Holds the observable list of crop ad rows for the follower crops screen and fills it from
 * FarmerRepository responses, also offering the same loading for favourite crops. First-page
 * loaders clear cropAds and publish through mApiResponse. Later-page loaders append to cropAds and
 * publish through mMoreResponse, and the page count goes through mPageCount. Each call adds the
 * repository's LiveData as a new source to the same mediator, so a caller that observed the
 * returned LiveData once also receives later results. The nested factory builds the view model
 * with the repository it was given.
 */
package com.beltatra.myfarmer.ui.FollowerCrops;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.util.Log;
import android.view.View;

import com.google.gson.JsonObject;
import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.binding.CropAdItemModel;
import com.beltatra.myfarmer.model.CropAd;
import com.beltatra.myfarmer.repository.FarmerRepository;
import com.beltatra.myfarmer.ui.CropDetails.CropDetailActivity;
import com.beltatra.myfarmer.utils.PrefUtils;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FollowerCropsViewModel extends ViewModel {

    /**
     * Observable so the binding adapter redraws as rows are cleared and appended by the loaders
     * below.
     */
    public final ObservableList<CropAdItemModel> cropAds = new ObservableArrayList<>();
    /**
     * The stable id is the row position.
     */
    public final BindingListViewAdapter.ItemIds<Object> itemIds = new BindingListViewAdapter.ItemIds<Object>() {
        @Override
        public long getItemId(int position, Object item) {
            return position;
        }
    };

    /**
     * Opens CropDetailActivity with the ad's id, name, cover, date and description only when the
     * user is logged in. Otherwise the click does nothing.
     */
    public FollowerCropsViewModel.OnItemClickListener listener = new FollowerCropsViewModel.OnItemClickListener() {
        public void onItemClick(View view, String id, String name, String cover, String created, String desc) {
            if (PrefUtils.isLoggedIn(view.getContext())) {
                Intent intent = new Intent(view.getContext(), CropDetailActivity.class);
                intent.putExtra("ID", id);
                intent.putExtra("NAME", name);
                intent.putExtra("COVER", cover);
                intent.putExtra("DATE", created);
                intent.putExtra("DESC", desc);
                view.getContext().startActivity(intent);
            }
        }
    };

    public final ItemBinding<CropAdItemModel> cropItem;

    private final FarmerRepository farmerRepository;
    private MediatorLiveData<ApiResponse> mApiResponse = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse> mMoreResponse = new MediatorLiveData<>();
    private MediatorLiveData<JsonObject> mPageCount = new MediatorLiveData<>();


    FollowerCropsViewModel(FarmerRepository farmerRepository) {
        this.farmerRepository = farmerRepository;
        // Every row uses item_foll_cropad, with the row model bound as item and the click listener
        // bound as listener.
        this.cropItem = ItemBinding.<CropAdItemModel>of(BR.item, R.layout.item_foll_cropad)
                .bindExtra(BR.listener, listener);
    }

    /**
     * Always requests page "1". cropAds is cleared before the result is checked, so an error or
     * null response leaves the list empty.
     */
    LiveData<ApiResponse> loadFollowerCropAds() {
        mApiResponse.addSource(farmerRepository.loadFollowerCropAds("1"), response -> {
            cropAds.clear();
            mApiResponse.setValue(response);
            if (response != null && response.getError() == null) {
                List<?> list = response.getList();
                // Each list element is cast to CropAd and copied field by field into a
                // CropAdItemModel.
                for (int i = 0; i < response.getList().size(); i++) {
                    CropAd ad = (CropAd) list.get(i);
                    CropAdItemModel model = new CropAdItemModel(ad.getId(), ad.getCropname(), ad.getCropDesc(),
                            ad.getFirstname(), ad.getCoverimage(), ad.getFavcount(), ad.getCreatedon(), ad.getPrice(),
                            ad.getAdtype(), ad.getDistrict(), ad.getSubdistrict(), ad.getPlacename());
                    cropAds.add(model);
                }
            }
        });
        return mApiResponse;
    }

    /**
     * Requests the given page number as a string and appends its rows to what is already shown,
     * without clearing.
     */
    LiveData<ApiResponse> fetchMoreCropAds(String currentPage){
        mMoreResponse.addSource(farmerRepository.loadFollowerCropAds(currentPage), response -> {
            mMoreResponse.setValue(response);
            if (response != null && response.getError() == null) {
                List<?> list = response.getList();
                for (int i = 0; i < response.getList().size(); i++) {
                    CropAd ad = (CropAd) list.get(i);
                    CropAdItemModel model = new CropAdItemModel(ad.getId(), ad.getCropname(), ad.getCropDesc(),
                            ad.getFirstname(), ad.getCoverimage(), ad.getFavcount(), ad.getCreatedon(), ad.getPrice(),
                            ad.getAdtype(), ad.getDistrict(), ad.getSubdistrict(), ad.getPlacename());
                    cropAds.add(model);
                }
            }
        });
        return mMoreResponse;
    }

    /**
     * Requests the page count for the "follower" list and logs its "pagecount" value when a
     * response arrives.
     */
    LiveData<JsonObject> getPageCount() {
        mPageCount.addSource(farmerRepository.getPageCount("follower"), response -> {
            mPageCount.setValue(response);
            if(response!=null) Log.e("Follower - Pages > > ",response.get("pagecount").toString());
        });
        return mPageCount;
    }

    /**
     * Works like loadFollowerCropAds but on the favourite-crops source. It shares mApiResponse and
     * cropAds, so its results replace follower rows for the same observers.
     */
    public LiveData<ApiResponse> getMyFavCrops() {
        mApiResponse.addSource(farmerRepository.getMyFavCrops("1"), response -> {
            cropAds.clear();
            mApiResponse.setValue(response);
            if (response != null && response.getError() == null) {
                List<?> list = response.getList();
                for (int i = 0; i < response.getList().size(); i++) {
                    CropAd ad = (CropAd) list.get(i);
                    CropAdItemModel model = new CropAdItemModel(ad.getId(), ad.getCropname(), ad.getCropDesc(),
                            ad.getFirstname(), ad.getCoverimage(), ad.getFavcount(), ad.getCreatedon(), ad.getPrice(),
                            ad.getAdtype(), ad.getDistrict(), ad.getSubdistrict(), ad.getPlacename());
                    cropAds.add(model);
                }
            }
        });
        return mApiResponse;
    }

    /**
     * Appends the given page of favourite crops and publishes through mMoreResponse, the same
     * mediator used by fetchMoreCropAds.
     */
    public LiveData<ApiResponse> fetchMoreFavCrops(String currentPage){
        mMoreResponse.addSource(farmerRepository.getMyFavCrops(currentPage), response -> {
            mMoreResponse.setValue(response);
            if (response != null && response.getError() == null) {
                List<?> list = response.getList();
                for (int i = 0; i < response.getList().size(); i++) {
                    CropAd ad = (CropAd) list.get(i);
                    CropAdItemModel model = new CropAdItemModel(ad.getId(), ad.getCropname(), ad.getCropDesc(),
                            ad.getFirstname(), ad.getCoverimage(), ad.getFavcount(), ad.getCreatedon(), ad.getPrice(),
                            ad.getAdtype(), ad.getDistrict(), ad.getSubdistrict(), ad.getPlacename());
                    cropAds.add(model);
                }
            }
        });
        return mMoreResponse;
    }

    /**
     * Matches the object bound as BR.listener in each row layout. The row passes its own view and
     * fields to it.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String id, String name, String cover, String date, String desc);
    }

    /**
     * Factory for {@link FollowerCropsViewModel} instances.
     */
    public static class FollowerViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final FarmerRepository mRepository;

        public FollowerViewModelFactory(FarmerRepository repository) {
            mRepository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new FollowerCropsViewModel(mRepository);
        }
    }
}
