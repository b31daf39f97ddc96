/*
 * Holds the crop-ad list shown for wanted and favourite ads and turns repository responses into
 * CropAdItemModel rows for data binding. Page-1 loads go through mApiResponse: each response
 * clears cropAds, is passed on to observers and, on success, is converted row by row into the
 * list. Later pages go through mMoreResponse and append to the same list without clearing it. The
 * page count is passed on through mPageCount, and the nested factory supplies the FarmerRepository
 * the constructor needs.
 */
package com.beltatra.myfarmer.ui.WantedCrops;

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

public class WantedCropsViewModel extends ViewModel {

    /**
     * Bound to the list view: page-1 responses empty it and refill it, later-page responses
     * append, so rows follow the order in which responses arrive.
     */
    public final ObservableList<CropAdItemModel> cropAds = new ObservableArrayList<>();
    /**
     * Row ids are just positions, so an id belongs to a slot rather than to a particular ad and
     * changes whenever the list is cleared or refilled.
     */
    public final BindingListViewAdapter.ItemIds<Object> itemIds = new BindingListViewAdapter.ItemIds<Object>() {
        @Override
        public long getItemId(int position, Object item) {

            return position;
        }
    };

    public interface OnItemClickListener {
        void onItemClick(View view, String cropID, String cropName, String cover,
                         String date, String desc);
    }

    /**
     * Opens the crop detail screen only for a logged-in user, passing the five values as the
     * extras ID, NAME, COVER, DATE and DESC; for anyone else the tap does nothing.
     */
    public OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, String cropID, String cropName, String cover,
                                String date, String desc) {
            if (PrefUtils.isLoggedIn(view.getContext())){
                Intent intent = new Intent(view.getContext(), CropDetailActivity.class);
                intent.putExtra("ID", cropID);
                intent.putExtra("NAME", cropName);
                intent.putExtra("COVER", cover);
                intent.putExtra("DATE", date);
                intent.putExtra("DESC", desc);
                view.getContext().startActivity(intent);

            }

        }

    };

    /**
     * Each row uses the item_wanted_cropad layout with its model bound to the item variable and
     * the shared click listener to the listener variable.
     */
    public final ItemBinding<CropAdItemModel> cropItem = ItemBinding.<CropAdItemModel>of(BR.item, R.layout.item_wanted_cropad).bindExtra(BR.listener, listener);

    private final FarmerRepository farmerRepository;

    /**
     * mApiResponse carries page-1 results and mMoreResponse later pages, for both wanted and
     * favourite lists. An observer of either one sees results of both list types. mApiResponse keeps
     * only its latest page-1 request (mSource) as a source, so an older answer is dropped.
     */
    private MediatorLiveData<ApiResponse> mApiResponse = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse> mMoreResponse = new MediatorLiveData<>();
    private LiveData<ApiResponse> mSource;
    private MediatorLiveData<JsonObject> mPageCount = new MediatorLiveData<>();

    /**
     * Package-private, so the activity obtains instances through WantedViewModelFactory.
     */
    WantedCropsViewModel(FarmerRepository farmerRepository) {
        this.farmerRepository = farmerRepository;
    }

    /**
     * Each call replaces the previous request with the repository's page-1 LiveData as the source
     * of the same mediator that earlier calls returned.
     */
    LiveData<ApiResponse> loadWantedCropAds() {
        if (mSource != null) mApiResponse.removeSource(mSource);
        mSource = farmerRepository.loadWantedCropAds("1");
        mApiResponse.addSource(mSource,
                response -> {
                    // The list is cleared before the response is checked, so a failed or null
                    // page-1 load leaves it empty.
                    cropAds.clear();

                    // Observers get the response before its rows are added to cropAds.
                    mApiResponse.setValue(response);

                    if (response != null && response.getError() ==  null){

                        List<?> crops = response.getList();


                        for (int i = 0 ; i < response.getList().size(); i++){
                            // The response list must hold CropAd objects; any other element type
                            // fails this cast with a ClassCastException.
                            CropAd cropAd = (CropAd) crops.get(i);

                            CropAdItemModel c_model;

                            // Twelve fields of the ad are copied into the row model that the
                            // layout displays.
                            c_model = new CropAdItemModel(
                                    cropAd.getId(),
                                    cropAd.getCropname(),
                                    cropAd.getCropDesc(),
                                    cropAd.getFirstname(),
                                    cropAd.getCoverimage(),
                                    cropAd.getFavcount(),
                                    cropAd.getCreatedon(),
                                    cropAd.getPrice(),
                                    cropAd.getAdtype(),
                                    cropAd.getDistrict(),
                                    cropAd.getSubdistrict(),
                                    cropAd.getPlacename());

                            cropAds.add(c_model);
                        }
                    }
                });

        return mApiResponse;
    }

    LiveData<ApiResponse> fetchMoreCropAds(String page) {
        // Unlike the page-1 path, no earlier source is removed here, so every page request made so
        // far stays attached to mMoreResponse.
        mMoreResponse.addSource(farmerRepository.loadWantedCropAds(page),
                response -> {

                    // No clear here: this page's rows go after those already in cropAds.
                    mMoreResponse.setValue(response);

                    if (response != null && response.getError() ==  null){

                        List<?> crops = response.getList();

                        // An error or null response adds nothing, and the page counter in the
                        // activity has already moved on.
                        for (int i = 0 ; i < response.getList().size(); i++){
                            CropAd cropAd = (CropAd) crops.get(i);

                            CropAdItemModel c_model;

                            c_model = new CropAdItemModel(
                                    cropAd.getId(),
                                    cropAd.getCropname(),
                                    cropAd.getCropDesc(),
                                    cropAd.getFirstname(),
                                    cropAd.getCoverimage(),
                                    cropAd.getFavcount(),
                                    cropAd.getCreatedon(),
                                    cropAd.getPrice(),
                                    cropAd.getAdtype(),
                                    cropAd.getDistrict(),
                                    cropAd.getSubdistrict(),
                                    cropAd.getPlacename());

                            cropAds.add(c_model);
                        }
                    }
                });

        return mMoreResponse;
    }

    /**
     * Each call attaches a new page-count request for the wanted list and returns the same
     * mediator, so observers see the latest count that arrives.
     */
    LiveData<JsonObject> getPageCount(){

        mPageCount.addSource(farmerRepository.getPageCount("wanted"),
                (JsonObject obj)->{
                    mPageCount.setValue(obj);
                    // Only a non-null count is logged; a null still reaches observers, which treat
                    // it as one page.
                    if (obj != null){
                        Log.e("Wanted - PageCount > > ", obj.get("pagecount").toString());
                    }
                });

        return mPageCount;
    }

//  FAVORITE CROPS
    public LiveData<ApiResponse> getMyFavCrops() {
        // Favourites share cropAds and mApiResponse with wanted ads, so this replaces whatever
        // list is currently shown, and a wanted request still in flight is dropped.
        if (mSource != null) mApiResponse.removeSource(mSource);
        mSource = farmerRepository.getMyFavCrops("1");
        mApiResponse.addSource(mSource, response -> {
                    cropAds.clear();
                    mApiResponse.setValue(response);
                    if (response != null && response.getError() ==  null){

                    // As on the wanted path, each element must be a CropAd for the cast to
                    // succeed.
                    List<?> crops = response.getList();

                    for (int i = 0 ; i < response.getList().size(); i++){
                        CropAd cropAd = (CropAd) crops.get(i);

                        CropAdItemModel c_model;

                        c_model = new CropAdItemModel(
                                cropAd.getId(),
                                cropAd.getCropname(),
                                cropAd.getCropDesc(),
                                cropAd.getFirstname(),
                                cropAd.getCoverimage(),
                                cropAd.getFavcount(),
                                cropAd.getCreatedon(),
                                cropAd.getPrice(),
                                cropAd.getAdtype(),
                                cropAd.getDistrict(),
                                cropAd.getSubdistrict(),
                                cropAd.getPlacename());

                        cropAds.add(c_model);
                    }
                }
                });

        return mApiResponse;
    }
    /**
     * Works like fetchMoreCropAds, but takes the page from the favourites request and appends into
     * the same cropAds list.
     */
    public LiveData<ApiResponse> fetchMoreFavCrops(String page) {
        mMoreResponse.addSource(farmerRepository.getMyFavCrops(page),
                response -> {

                    // Observers of fetchMoreCropAds also see this response, because both methods
                    // return the same mMoreResponse mediator.
                    mMoreResponse.setValue(response);

                    if (response != null && response.getError() ==  null){

                        List<?> crops = response.getList();

                        for (int i = 0 ; i < response.getList().size(); i++){
                            CropAd cropAd = (CropAd) crops.get(i);

                            CropAdItemModel c_model;

                            c_model = new CropAdItemModel(
                                    cropAd.getId(),
                                    cropAd.getCropname(),
                                    cropAd.getCropDesc(),
                                    cropAd.getFirstname(),
                                    cropAd.getCoverimage(),
                                    cropAd.getFavcount(),
                                    cropAd.getCreatedon(),
                                    cropAd.getPrice(),
                                    cropAd.getAdtype(),
                                    cropAd.getDistrict(),
                                    cropAd.getSubdistrict(),
                                    cropAd.getPlacename());

                            cropAds.add(c_model);
                        }
                    }
                });

        return mMoreResponse;
    }

    /**
     * Whatever class is asked for, create builds a WantedCropsViewModel with the repository given
     * to this factory.
     */
    public static class WantedViewModelFactory extends ViewModelProvider.NewInstanceFactory{

        private final FarmerRepository mRepository;

        public WantedViewModelFactory(FarmerRepository repository) {
            this.mRepository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new WantedCropsViewModel(mRepository);
        }
    }

}
