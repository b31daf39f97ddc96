/*
 * Holds the favourite crop ads shown by a data-bound list and the tap handling that opens an ad's
 * details. loadFavCropAds fetches page 1 from FarmerRepository, empties cropAds and fills it
 * again. fetchMoreCropAds appends a later page's ads to the same list. Each method forwards the
 * raw response through its own MediatorLiveData and turns each CropAd into a CropAdItemModel. The
 * shared listener starts CropDetailActivity only for a logged-in user. Instances come from the
 * nested factory, which hands in the repository.
 */
package com.beltatra.myfarmer.ui.Favourite;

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

public class FavCropsViewModel extends ViewModel {

    /**
     * Backs the bound list: page 1 replaces its contents, and later pages are appended in the
     * order they arrive.
     */
    public final ObservableList<CropAdItemModel> cropAds = new ObservableArrayList<>();

    private final FarmerRepository farmerRepository;

    /**
     * Each mediator is returned to callers and re-emits whatever its repository source delivers.
     */
    private MediatorLiveData<ApiResponse> mApiResponse = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse> mMoreResponse = new MediatorLiveData<>();
    private MediatorLiveData<JsonObject> mPageCount = new MediatorLiveData<>();

    FavCropsViewModel(FarmerRepository farmerRepository) {
        this.farmerRepository = farmerRepository;
    }

    /* Load Favourite Crop Ads */
    LiveData<ApiResponse> loadFavCropAds() {

        // Always requests page "1", with the page number passed to the repository as a string.
        mApiResponse.addSource(farmerRepository.getMyFavCrops("1"), response -> {

            // Cleared before the error check, so a null or failed response also leaves the list
            // empty.
            cropAds.clear();
            // Observers get the response before the list below is refilled.
            mApiResponse.setValue(response);

            if ( ( response != null ) && ( response.getError() == null ) ) {

                List<?> adlist = response.getList();

                for (int i = 0; i < response.getList().size(); i++) {

                    // Each element must be a CropAd, or the cast throws.
                    CropAd cropAd = (CropAd) adlist.get(i);

                    CropAdItemModel cropad = new CropAdItemModel(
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
                            cropAd.getPlacename()
                    );

                    cropAds.add(cropad);
                }

            }

        });

        return mApiResponse;
    }

    /* Fetch More Crop Ads from Pagination */
    LiveData<ApiResponse> fetchMoreCropAds(String pageno) {

        // Nothing is cleared here, so page pageno's ads follow the ones already shown, e.g. page 2
        // after page 1.
        mMoreResponse.addSource(farmerRepository.getMyFavCrops(pageno), response -> {

            mMoreResponse.setValue(response);

            if ( ( response != null ) && ( response.getError() == null ) ) {

                List<?> adlist = response.getList();

                for (int i = 0; i < response.getList().size(); i++) {

                    CropAd cropAd = (CropAd) adlist.get(i);

                    CropAdItemModel cropad = new CropAdItemModel(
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
                            cropAd.getPlacename()
                    );

                    cropAds.add(cropad);
                }

            }

        });

        return mMoreResponse;
    }

    LiveData<JsonObject> getPageCount() {

        // Asks the repository for the "wanted" page count and re-emits it; for a non-null result
        // its pagecount entry is logged.
        mPageCount.addSource(farmerRepository.getPageCount("wanted"), jsonObject -> {

            mPageCount.setValue(jsonObject);

            if ( jsonObject != null ) {
                Log.e("Wanted - PageCount > > ", jsonObject.get("pagecount").toString());
            }

        });

        return mPageCount;
    }

    public static class FavCropsViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final FarmerRepository mRepository;

        public FavCropsViewModelFactory(FarmerRepository repository) {
            this.mRepository = repository;
        }

        /**
         * Builds a FavCropsViewModel whatever modelClass is asked for, which is why the cast is
         * unchecked.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new FavCropsViewModel(mRepository);
        }

    }

    public final BindingListViewAdapter.ItemIds<Object> itemIds = new BindingListViewAdapter.ItemIds<Object>() {
        @Override
        public long getItemId(int position, Object item) {
            // Ids are list positions, so an item's id changes when items before it are removed.
            return position;
        }
    };

    /**
     * Taps by a user who is not logged in do nothing; otherwise the tapped ad's id, name, cover,
     * date and description go to CropDetailActivity as extras.
     */
    public OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, String id, String cropname, String coverImg, String desc, String date) {
            if ( PrefUtils.isLoggedIn(view.getContext()) ) {
                Intent i = new Intent(view.getContext(), CropDetailActivity.class);
                i.putExtra("ID", id);
                i.putExtra("NAME", cropname);
                i.putExtra("COVER", coverImg);
                i.putExtra("DATE", date);
                i.putExtra("DESC", desc);
                view.getContext().startActivity(i);
            }
        }
    };

    public interface OnItemClickListener {
        void onItemClick(View view, String id, String cropname, String coverImg, String desc, String date);
    }

    /* Setting One Click listeners for Crop Ad List */
    public final ItemBinding<CropAdItemModel> cropItem = ItemBinding.<CropAdItemModel>of(BR.item, R.layout.item_wanted_cropad)
            .bindExtra(BR.listener, listener);

}
