/*
 * Holds the state behind the crop search screen: bindable lists for the state, district,
 * subdistrict, place and crop-type pickers, plus the list of crop ads shown as results. The place
 * lists are filled from JSON assets by parsePlaces, filtered by the parent id the caller passes
 * in. Crop types and search results come from FarmerRepository as LiveData and are routed through
 * MediatorLiveData fields, whose observers copy each response into the bindable lists before the
 * screen sees it. Each list keeps a "select ..." header at position 0 with id 0.
 */
package com.beltatra.myfarmer.ui.Search;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.binding.CropAdItemModel;
import com.beltatra.myfarmer.binding.ItemViewModel;
import com.beltatra.myfarmer.model.CropAd;
import com.beltatra.myfarmer.model.CropType;
import com.beltatra.myfarmer.model.Place;
import com.beltatra.myfarmer.repository.FarmerRepository;
import com.beltatra.myfarmer.ui.CropDetails.CropDetailActivity;
import com.beltatra.myfarmer.utils.Config;
import com.beltatra.myfarmer.utils.PrefUtils;
import com.beltatra.myfarmer.utils.SingleLiveEvent;
import com.beltatra.myfarmer.utils.Utils;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class SearchViewModel extends AndroidViewModel {


    //Location Data holder
    public ObservableArrayList<ItemViewModel> placenames = new ObservableArrayList<>();
    public ObservableArrayList<ItemViewModel> district = new ObservableArrayList<>();
    public ObservableArrayList<ItemViewModel> subdistrict = new ObservableArrayList<>();
    public ObservableArrayList<ItemViewModel> state = new ObservableArrayList<>();
    public final ObservableList<ItemViewModel> croptype = new ObservableArrayList<>();
    public final ObservableList<CropAdItemModel> cropAds = new ObservableArrayList<>();
    private final FarmerRepository farmerRepository;
    public final ItemBinding<ItemViewModel> singleItem = ItemBinding.of(BR.item, R.layout.item);
    /**
     * Uses the row position as the item id, so ids stay stable only as long as the list order
     * does.
     */
    public final BindingListViewAdapter.ItemIds<Object> itemIds = new BindingListViewAdapter.ItemIds<Object>() {
        @Override
        public long getItemId(int position, Object item) {
            return position;
        }
    };


    /**
     * CropDetailActivity ClickListener  and Call back
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String postId, String post_name, String post_image, String post_date, String post_desc);
    }

    /**
     * Only logged-in users get through; for anyone else the click does nothing. The five values
     * travel to CropDetailActivity under the extra keys "ID", "NAME", "COVER", "DATE" and "DESC".
     */
    public OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, String postId, String post_name, String post_image, String post_date, String post_desc) {
            if (PrefUtils.isLoggedIn(view.getContext())) {
                Intent intent = new Intent(view.getContext(), CropDetailActivity.class);
                intent.putExtra("ID", postId);
                intent.putExtra("NAME", post_name);
                intent.putExtra("COVER", post_image);
                intent.putExtra("DATE", post_date);
                intent.putExtra("DESC", post_desc);
                view.getContext().startActivity(intent);
            }
        }
    };


    /**
     * Every result row gets the layout item_search_cropad, with the click listener above bound as
     * its extra listener variable.
     */
    public final ItemBinding<CropAdItemModel> cropItem = ItemBinding.<CropAdItemModel>of(BR.item, R.layout.item_search_cropad)
            .bindExtra(BR.listener, listener);

    /**
     * Localized header texts, kept so that parsePlaces can put them back when it resets the
     * subdistrict and place lists.
     */
    String subdist;
    String place;

    private MediatorLiveData<ApiResponse> mCropTypeResponse = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse> mApiResponse = new MediatorLiveData<>();
    private LiveData<ApiResponse> mSearchSource;
    private MediatorLiveData<ApiResponse> mMoreResponse = new MediatorLiveData<>();
    private SingleLiveEvent<ApiResponse> mSearchUpdate = new SingleLiveEvent<ApiResponse>();


    /**
     * Lets the screen build a SearchViewModel that has a repository. create ignores the requested
     * class and always returns a SearchViewModel, so it must only be asked for that type.
     */
    public static class SearchViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final FarmerRepository mRepository;
        private Application mApplication;

        public SearchViewModelFactory(FarmerRepository repository, Application application) {
            mApplication = application;
            mRepository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new SearchViewModel(mApplication, mRepository);
        }
    }


    public SearchViewModel(Application application, FarmerRepository farmerRepository) {
        super(application);
        this.farmerRepository = farmerRepository;
        subdist = application.getString(R.string.select_subdist);
        place = application.getString(R.string.select_placename);
        // Each picker starts with a single header entry. The constructor then rebuilds the state
        // list from the assets, so only the state header is replaced right away.
        croptype.add(new ItemViewModel(0, application.getString(R.string.select_croptype)));
        state.add(new ItemViewModel(0, application.getString(R.string.select_state)));
        district.add(new ItemViewModel(0, application.getString(R.string.select_dist)));
        subdistrict.add(new ItemViewModel(0, application.getString(R.string.select_subdist)));
        placenames.add(new ItemViewModel(0, application.getString(R.string.select_placename)));
        parsePlaces(Config.STATEJSONFILE, "28");
    }


    /**
     * Rebuilds the one list that matches filename: it clears the list, adds the header back, then
     * appends each place whose parent id equals id. For example, with DISTJSONFILE and id "5",
     * only districts whose state id is "5" are added. For the state file every entry is added and
     * id is not used. Place ids go through Integer.parseInt, so an id that is not a number throws.
     * An unknown filename changes no list.
     */
    void parsePlaces(String filename, String id) {
        String jsonString = Utils.getAssetsJSON(getApplication(), filename);
        Gson gson = new Gson();
        Place[] plac = gson.fromJson(jsonString, Place[].class);


        if (filename.equals(Config.STATEJSONFILE)) {
            state.clear();
            state.add(new ItemViewModel(0, "Select State"));
        } else if (filename.equals(Config.DISTJSONFILE)) {
            district.clear();
            district.add(new ItemViewModel(0, "Select District"));

        } else if (filename.equals(Config.SUBDISTJSONFILE)) {
            subdistrict.clear();
            subdistrict.add(new ItemViewModel(0, subdist));
        } else if (filename.equals(Config.PLACEJSONFILE)) {
            placenames.clear();
            placenames.add(new ItemViewModel(0, place));
        }

        for (Place p : plac) {

            if (filename.equals(Config.STATEJSONFILE)) {
                state.add(new ItemViewModel(Integer.parseInt(p.getId()), p.getName()));
            } else if (filename.equals(Config.DISTJSONFILE)) {
                if (p.getStateId().equals(id)) {
                    district.add(new ItemViewModel(Integer.parseInt(p.getId()), p.getName()));
                }
            } else if (filename.equals(Config.SUBDISTJSONFILE)) {
                if (p.getDistrictId().equals(id)) {
                    subdistrict.add(new ItemViewModel(Integer.parseInt(p.getId()), p.getName()));
                }
            } else if (filename.equals(Config.PLACEJSONFILE)) {
                if (p.getSubdistrictId().equals(id)) {
                    placenames.add(new ItemViewModel(Integer.parseInt(p.getId()), p.getName()));
                }
            }//end of filename check
        }

    }

    /**
     * Appends the crop types to croptype, with ids equal to their list positions starting at 0.
     * Nothing ever sets a value on the mediator. Returning it still matters: a MediatorLiveData
     * watches its sources only while it is being observed, so the caller must observe it for the
     * list to fill.
     */
    LiveData<ApiResponse> getCroptype(String lang) {
        LiveData<ApiResponse> apiResponse = farmerRepository.getCropType(lang);
        mCropTypeResponse.addSource(apiResponse, response -> {
            if (response != null && response.getError() == null) {
                List list = response.getList();
                for (int i = 0; i < response.getList().size(); i++) {
                    CropType type = (CropType) list.get(i);
                    croptype.add(new ItemViewModel(i, type.getCropType()));
                }
            }
        });
        return mCropTypeResponse;
    }

    LiveData<ApiResponse> searchCrops(String query, String adType, String cropType, String stateName, String districtName, String subdistrictName, String placeName, String pageNo) {

        LiveData<ApiResponse> apiResponse = farmerRepository.searchCrops(query, adType, cropType, stateName, districtName, subdistrictName, placeName, pageNo);
        // Each call replaces the previous search as the source of the same mediator, so an older
        // search answering late can't overwrite the newer results.
        if (mSearchSource != null) mApiResponse.removeSource(mSearchSource);
        mSearchSource = apiResponse;
        mApiResponse.addSource(mSearchSource, response -> {

            // The old results are cleared before the response is checked, so a null or error
            // response leaves the results list empty.
            cropAds.clear();
            // The one-off update event is sent before the mediator's own value.
            mSearchUpdate.setValue(response);
            mApiResponse.setValue(response);

            if (response != null) {

                if (response.getError() != null) {
                    Log.e("My SEARCHER", "No NETWORK");
                } else {
                    // The list is cast item by item to CropAd, so the repository must return
                    // CropAd objects for a search.
                    List list = response.getList();
                    for (int i = 0; i < response.getList().size(); i++) {
                        CropAd ad = (CropAd) list.get(i);
                        CropAdItemModel model = new CropAdItemModel(ad.getId(), ad.getCropname(), ad.getCropDesc(), ad.getFirstname(), ad.getCoverimage(), ad.getFavcount(), ad.getCreatedon(), ad.getPrice(), ad.getAdtype(), ad.getDistrict(), ad.getSubdistrict(), ad.getPlacename());
                        cropAds.add(model);
                    }
                }//eof else
            }//eof response not null
        });

        return mApiResponse;
    }

    SingleLiveEvent<ApiResponse> getResults() {
        return mSearchUpdate;
    }

    /**
     * Sends the same request as searchCrops but through a separate mediator. Each call adds one
     * more source and none are removed. The observer clears cropAds first, so a response replaces
     * the shown results rather than adding to them.
     */
    LiveData<ApiResponse> moreSearchCrops(String query, String adType, String cropType, String stateName, String districtName, String subdistrictName, String placeName, String pageNo) {

        LiveData<ApiResponse> apiResponse = farmerRepository.searchCrops(query, adType, cropType, stateName, districtName, subdistrictName, placeName, pageNo);
        mMoreResponse.addSource(apiResponse, response -> {

            cropAds.clear();
            mMoreResponse.setValue(response);

            if (response != null) {

                if (response.getError() != null) {
                    Log.e("My SEARCHER", "No NETWORK");
                } else {
                    List list = response.getList();
                    for (int i = 0; i < response.getList().size(); i++) {
                        CropAd ad = (CropAd) list.get(i);
                        CropAdItemModel model = new CropAdItemModel(ad.getId(), ad.getCropname(), ad.getCropDesc(), ad.getFirstname(), ad.getCoverimage(), ad.getFavcount(), ad.getCreatedon(), ad.getPrice(), ad.getAdtype(), ad.getDistrict(), ad.getSubdistrict(), ad.getPlacename());
                        cropAds.add(model);
                    }
                }//eof else
            }//eof response not null
        });

        return mMoreResponse;
    }


}
