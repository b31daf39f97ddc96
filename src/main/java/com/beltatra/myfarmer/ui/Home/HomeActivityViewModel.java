/*
 * Holds the home screen's list of crop ads and the LiveData streams the screen observes. Each
 * loader method adds a repository LiveData as a source of its own MediatorLiveData and returns
 * that mediator, so results reach whoever observes it. Page one replaces the contents of cropAds,
 * while later pages append to it. The layout binds cropAds through cropItem, which gives every row
 * the same click listener, and a click from a user who is not logged in emits false on the login
 * event instead of opening the detail screen.
 */
package com.beltatra.myfarmer.ui.Home;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.binding.CropAdItemModel;
import com.beltatra.myfarmer.model.CropAd;
import com.beltatra.myfarmer.repository.FarmerRepository;
import com.beltatra.myfarmer.ui.CropDetails.CropDetailActivity;
import com.beltatra.myfarmer.utils.Config;
import com.beltatra.myfarmer.utils.PrefUtils;
import com.beltatra.myfarmer.utils.SingleLiveEvent;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class HomeActivityViewModel extends ViewModel {
    private final FarmerRepository farmerRepository;
    /**
     * ObservableArrayList notifies its listeners on each change, so adding to or clearing this
     * list updates the bound rows with no further calls.
     */
    public final ObservableList<CropAdItemModel> cropAds = new ObservableArrayList<>();
    public final BindingListViewAdapter.ItemIds<Object> itemIds = new BindingListViewAdapter.ItemIds<Object>() {
        @Override
        public long getItemId(int position, Object item) {
            // The position serves as the id, so an item's id changes when items before it are
            // removed.
            return position;
        }
    };
    public OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, String cid, String cropName, String cover, String createdOn, String count) {

            // A logged-in user gets CropDetailActivity with the ad's fields as extras; the count
            // argument travels under the DESC key.
            if(PrefUtils.isLoggedIn(view.getContext())) {
                Intent intent = new Intent(view.getContext(), CropDetailActivity.class);
                intent.putExtra("ID", cid);
                intent.putExtra("NAME", cropName);
                intent.putExtra("COVER", cover);
                intent.putExtra("DATE", createdOn);
                intent.putExtra("DESC", count);
                view.getContext().startActivity(intent);
            } else {
                // Observers of showLoginDialog react to false, and nothing in this class ever sets
                // true.
                mLoginUpdate.setValue(false);
            }
        }
    };

    /**
     * Each row inflates item_cropad, with its model bound to the item variable and this listener
     * to the listener variable.
     */
    public final ItemBinding<CropAdItemModel> cropItem = ItemBinding.<CropAdItemModel>of(BR.item, R.layout.item_cropad)
            .bindExtra(BR.listener, listener);

    private MediatorLiveData<ApiResponse> mApiResponse = new MediatorLiveData<ApiResponse>();
    private SingleLiveEvent<Boolean>  mLoginUpdate = new SingleLiveEvent<Boolean>();
    private MediatorLiveData<ApiResponse> mMoreResponse = new MediatorLiveData<ApiResponse>();
    private MediatorLiveData<ApiResponse> mReg = new MediatorLiveData<ApiResponse>();
    private MediatorLiveData<ApiResponse> mAds = new MediatorLiveData<ApiResponse>();
    private MediatorLiveData<ApiResponse> mSettings = new MediatorLiveData<ApiResponse>();
    private MediatorLiveData<ApiResponse> mPop = new MediatorLiveData<ApiResponse>();
    private MediatorLiveData<JsonObject> mApiCount = new MediatorLiveData<JsonObject>();
    private MediatorLiveData<JsonObject> mPageCount = new MediatorLiveData<JsonObject>();

    HomeActivityViewModel(FarmerRepository farmerRepository){
        this.farmerRepository = farmerRepository;

    }

    LiveData<ApiResponse> loadCropAds(){
        // Always requests page "1". The callback empties cropAds first, so an error or null
        // response leaves the list empty.
        mApiResponse.addSource(farmerRepository.loadCropAds("1"), response -> {
            cropAds.clear();
            // Active observers run during setValue, before the rows below are added, so they must
            // read the response and not cropAds.
            mApiResponse.setValue(response);
            if (response != null) {
                if (response.getError() != null) {
                    Log.e("HOME", "No Crop Ads");
                } else {
                    // The list is cast unchecked, so the response must hold CropAd objects.
                    List<CropAd> cropAdsList = (List<CropAd>) response.getList();
                    for (int i = 0; i < response.getList().size(); i++) {
                        CropAd ad = cropAdsList.get(i);
                        CropAdItemModel crop =
                        new CropAdItemModel(ad.getId(), ad.getCropname(), ad.getCropDesc(), ad.getFirstname(), ad.getCoverimage(), ad.getFavcount(), ad.getCreatedon(), ad.getPrice(), ad.getAdtype(), ad.getDistrict(), ad.getSubdistrict(), ad.getPlacename() );
                        cropAds.add(crop);
                    }
                }

            }
        });
        return mApiResponse;
    }

    LiveData<ApiResponse> fetchMoreCropAds(String page){


        // Unlike loadCropAds this never clears cropAds, so each page is appended after the rows
        // already shown; two pages of ten give twenty rows.
        mMoreResponse.addSource(farmerRepository.loadCropAds(page), response -> {
            mMoreResponse.setValue(response);
            if (response != null) {
                if (response.getError() != null) {
                    Log.e("HOME", "No Crop Ads");
                } else {
                    List<CropAd> list = (List<CropAd>) response.getList();
                    for (int i = 0; i < response.getList().size(); i++) {
                        CropAd ad = list.get(i);
                        CropAdItemModel crop =
                                new CropAdItemModel(ad.getId(), ad.getCropname(), ad.getCropDesc(), ad.getFirstname(), ad.getCoverimage(), ad.getFavcount(), ad.getCreatedon(), ad.getPrice(), ad.getAdtype(), ad.getDistrict(), ad.getSubdistrict(), ad.getPlacename());
                        cropAds.add(crop);
                    }
                }
               }

            }
        );

        return mMoreResponse;
    }

    /**
     * Passed to every row through cropItem; the last argument is forwarded as the DESC extra.
     */
    public static interface OnItemClickListener{
        public void onItemClick(View view, String cid, String cropName, String cover, String createdOn, String count);
    }

    /**
     * Binding adapter for the imageUrl attribute: the value is appended to Config.BASEIMAGEURL,
     * and crop_noimage shows both while loading and when the load fails.
     */
    @BindingAdapter("imageUrl")
    public static void setImageUrl(ImageView imageView, String url) {
        Context imgcontext = imageView.getContext();
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.crop_noimage)
                .error(R.drawable.crop_noimage);
        Glide.with(imgcontext).setDefaultRequestOptions(requestOptions).load(Config.BASEIMAGEURL+url).into(imageView);
    }

    LiveData<Boolean> showLoginDialog(){

        return mLoginUpdate;
    }

    LiveData<JsonObject> getMsgCount(){

        // Each non-null result must carry msgcount, because Gson's get returns null for a missing
        // key and the toString call then fails.
        mApiCount.addSource(farmerRepository.getMsgCount(), response -> {
            mApiCount.setValue(response);
            if(response!=null){
                Log.e("getMsgCount > >", response.get("msgcount").toString());
            }
        });
        return mApiCount;
    }

    /**
     * The mediator only forwards the repository's value, with no parsing; registerFCM,
     * loadSettings and checkPopup work the same way.
     */
    LiveData<ApiResponse> getAds(){
        mAds.addSource(farmerRepository.getAds(), response -> {
                mAds.setValue(response);
        });
        return mAds;
    }

    @NonNull
    LiveData<ApiResponse> registerFCM(String token){

        mReg.addSource(farmerRepository.registerFCM(token), response -> {
            mReg.setValue(response);
        });

        return mReg;
    }

    LiveData<JsonObject> getPageCount(){
        // Asks for the page count of the ads listing; a non-null result must carry pagecount for
        // the log call.
        mPageCount.addSource(farmerRepository.getPageCount("ads"), response -> {
            mPageCount.setValue(response);
            if(response !=null){
                Log.e("getPageCount", response.get("pagecount").toString());
            }
        });
        return mPageCount;
    }

    LiveData<ApiResponse> loadSettings(){

        mSettings.addSource(farmerRepository.loadsettings(), response -> {
            mSettings.setValue(response);
        });
        return mSettings;
    }

    LiveData<ApiResponse> checkPopup(){
        mPop.addSource(farmerRepository.getPopupNews(), response ->{
           mPop.setValue(response);
        });
        return mPop;
    }
}
