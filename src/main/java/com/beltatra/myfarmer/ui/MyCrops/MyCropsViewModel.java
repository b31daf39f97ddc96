/*
 * Holds the user's crop ads as an observable row list for data binding, and turns repository
 * LiveData into results for MyCropsActivity. Loads add repository sources to mediators: page 1
 * clears and refills the rows, later pages append to them, and the page count is republished as
 * JSON. Archive replies are published both to a mediator and to a one-shot update event. Row
 * clicks arrive through the listener bound into each row, and they open crop details or one of two
 * confirmation dialogs sharing myDialog. A YES in those dialogs archives the ad or opens the edit
 * screen.
 */
package com.beltatra.myfarmer.ui.MyCrops;

import android.app.AlertDialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.util.Log;
import android.view.View;

import com.google.gson.JsonObject;
import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.binding.MyCropItemModel;
import com.beltatra.myfarmer.model.CropAd;
import com.beltatra.myfarmer.repository.FarmerRepository;
import com.beltatra.myfarmer.ui.AddCrop.AddCropActivity;
import com.beltatra.myfarmer.ui.CropDetails.CropDetailActivity;
import com.beltatra.myfarmer.utils.PrefUtils;
import com.beltatra.myfarmer.utils.SingleLiveEvent;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class MyCropsViewModel extends ViewModel {


    private final FarmerRepository farmerRepository;

    /**
     * Rows shown by the list; cleared on each page-1 reply and appended to by later pages.
     */
    public final ObservableList<MyCropItemModel> cropAds = new ObservableArrayList<>();

    /**
     * One dialog field is shared by the archive and edit prompts, so only one of them can be open
     * at a time. It belongs to the activity that opened it and is dropped when that activity is
     * destroyed.
     */
    private AlertDialog myDialog;

    /**
     * Uses the row position as the item id, so ids follow positions rather than particular ads.
     */
    public final BindingListViewAdapter.ItemIds<Object> itemIds = new BindingListViewAdapter.ItemIds<Object>() {
        @Override
        public long getItemId(int position, Object item) {
            return position;
        }
    };


    /**
     * Row callbacks; each one gets the clicked view, whose context starts the next screen or hosts
     * the dialog.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, String id, String cropName, String image, String date, String desc);

        void onArchiveClick(View view, String id, boolean isArchive);

        void onEditClick(View view, String id, String cropName, String desc, String cropType, String adType, String price);
    }

    public OnItemClickListener listener = new OnItemClickListener() {

        @Override
        public void onItemClick(View view, String id, String cropName, String image, String date, String desc) {

            // Details open only for a logged-in user; otherwise the click does nothing.
            if (PrefUtils.isLoggedIn(view.getContext())) {
                Intent i = new Intent(view.getContext(), CropDetailActivity.class);
                i.putExtra("ID", id);
                i.putExtra("NAME", cropName);
                i.putExtra("COVER", image);
                i.putExtra("DATE", date);
                i.putExtra("DESC", desc);
                view.getContext().startActivity(i);
            }

        }

        @Override
        public void onArchiveClick(View view, String id, boolean isArchive) {

            Log.e("onItemClick", "ARCHIVE > " + id + " > " + isArchive);
            archiveDialog(view.getContext(), id, isArchive);
        }

        @Override
        public void onEditClick(View view, String id, String cropName, String desc, String cropType, String adType, String price) {
            Log.e("onEditClick", "EDIT > " + id + " > " + cropName);
            editDialog(view.getContext(), id, cropName, desc,cropType,adType,price);
        }
    };

    /**
     * Each row binds its model to BR.item in item_mycrop_cropad and receives the listener as
     * BR.listener.
     */
    public final ItemBinding<MyCropItemModel> cropItem = ItemBinding.<MyCropItemModel>of(BR.item, R.layout.item_mycrop_cropad).bindExtra(BR.listener, listener);

    // Observable
    private MediatorLiveData<ApiResponse> mApiResponse = new MediatorLiveData<>();
    /**
     * Kept apart from mApiResponse so that next-page replies never reach emptyState in the
     * activity.
     */
    private MediatorLiveData<ApiResponse> mMoreResponse = new MediatorLiveData<>();
    /**
     * Public so the activity can observe it. That observer keeps the mediator active, which a
     * MediatorLiveData needs before it listens to the archive sources added later.
     */
    public MediatorLiveData<ApiResponse> mArchiveResponse = new MediatorLiveData<>();
    /**
     * The value the activity reacts to after an archive, read through getUpdate.
     */
    private SingleLiveEvent<ApiResponse> mArchiveUpdate = new SingleLiveEvent<>();
    private MediatorLiveData<JsonObject> mPageCount = new MediatorLiveData<>();

    MyCropsViewModel(FarmerRepository farmerRepository) {
        this.farmerRepository = farmerRepository;
    }

    /**
     * Each call adds another repository source to the same mediator and returns it, so every
     * earlier observer of the mediator also gets the new result.
     */
    LiveData<ApiResponse> loadMyCropAds(String userID) {

        String page_no = "1";
        mApiResponse.addSource(farmerRepository.loadMyCropAds(userID, page_no), apiResponse -> {

            // Cleared before observers run and before rows are added, also when the reply is null
            // or an error, so a failed reload leaves the list empty.
            cropAds.clear();
            mApiResponse.setValue(apiResponse);

            if (apiResponse != null) {

                if (apiResponse.getError() != null) {

                    Log.e("My Crops", "No NETWORK");
                } else {

                    List mList = apiResponse.getList();

                    // Each CropAd becomes one MyCropItemModel, in the order of the reply.
                    for (int i = 0; i < apiResponse.getList().size(); i++) {

                        CropAd cropAd = (CropAd) mList.get(i);
                        MyCropItemModel model = new MyCropItemModel(cropAd.getId(), cropAd.getCropname(), cropAd.getCropDesc(),
                                cropAd.getFirstname(), cropAd.getCoverimage(), cropAd.getFavcount(), cropAd.getCreatedon(), cropAd.getPrice(),
                                cropAd.getCropType(), cropAd.getAdtype(), cropAd.getArchive(), cropAd.getDistrict(), cropAd.getSubdistrict(), cropAd.getPlacename());

                        cropAds.add(model);
                    }
                }
            }
        });
        return mApiResponse;
    }

    LiveData<ApiResponse> fetchMoreCropAds(String userID, String current_page) {


        // Same mapping as loadMyCropAds, but for the requested page, and it appends without
        // clearing.
        mMoreResponse.addSource(farmerRepository.loadMyCropAds(userID, current_page), apiResponse -> {

            mMoreResponse.setValue(apiResponse);

            if (apiResponse != null) {

                if (apiResponse.getError() != null) {

                    Log.e("My Crops", "No NETWORK");
                } else {

                    List mList = apiResponse.getList();

                    for (int i = 0; i < apiResponse.getList().size(); i++) {

                        CropAd cropAd = (CropAd) mList.get(i);
                        MyCropItemModel model = new MyCropItemModel(cropAd.getId(), cropAd.getCropname(), cropAd.getCropDesc(),
                                cropAd.getFirstname(), cropAd.getCoverimage(), cropAd.getFavcount(), cropAd.getCreatedon(), cropAd.getPrice(),
                                cropAd.getCropType(), cropAd.getAdtype(), cropAd.getArchive(), cropAd.getDistrict(), cropAd.getSubdistrict(), cropAd.getPlacename());

                        cropAds.add(model);
                    }


                }
            }
        });
        return mMoreResponse;
    }

    LiveData<JsonObject> getPageCount() {

        // "mycrops" picks the page count of this list.
        mPageCount.addSource(farmerRepository.getPageCount("mycrops"), apiResponse -> {

            mPageCount.setValue(apiResponse);

            if (apiResponse != null) {

                Log.e("My Crops - Page > ", apiResponse.get("pagecount").toString());
            }
        });

        return mPageCount;
    }

    LiveData<ApiResponse> archiveCropAd(String ad_id, int isArchive) {

        // Sends the "archive" action through the repository's favoriteCropAd call, with the flag
        // as "1" or "0".
        mArchiveResponse.addSource(farmerRepository.favoriteCropAd("archive", ad_id, String.valueOf(isArchive)), apiResponse -> {

            mArchiveResponse.setValue(apiResponse);
            // The mediator keeps the last value, while the event is what triggers the reload in
            // the activity.
            mArchiveUpdate.setValue(apiResponse);

        });
        return mArchiveResponse;
    }

    public void archiveDialog(Context context, String ID, boolean ArchiveFlag) {

        // Returns while either prompt is showing, so repeated taps cannot open a second dialog.
        if (myDialog != null && myDialog.isShowing()) {
            return;
        }
        // true becomes 1 and false becomes 0.
        int Archive = ArchiveFlag ? 1 : 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.archive_dialog);

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The reply reaches the activity through mArchiveUpdate; nothing is observed here.
                archiveCropAd(ID,  Archive);


            }
        });

        // NO closes the dialog without sending any request.
        builder.setNegativeButton("NO", null);

        myDialog = builder.create();
        myDialog.show();
    }

    public void editDialog(Context context, String ID, String name, String desc, String croptype, String adtype, String price) {

        if (myDialog != null && myDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.edit_dialog);

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The "EDIT" action with the ad's fields opens AddCropActivity on this ad instead
                // of a new one.
                Intent i = new Intent(context, AddCropActivity.class);
                i.putExtra("ACTION","EDIT");
                i.putExtra("ID",ID);
                i.putExtra("NAME",name);
                i.putExtra("DESC",desc);
                i.putExtra("CROPTYPE",croptype);
                i.putExtra("PRICE",price);
                i.putExtra("ADTYPE",adtype);

                context.startActivity(i);
            }
        });

        builder.setNegativeButton("NO", null);

        myDialog = builder.create();
        myDialog.show();
    }

    /**
     * Closes and drops the open prompt, so this view model, which outlives a rotation, keeps no
     * dialog of a destroyed activity.
     */
    void dismissDialog() {
        if (myDialog != null) {
            myDialog.dismiss();
            myDialog = null;
        }
    }

    SingleLiveEvent<ApiResponse> getUpdate() {
        return mArchiveUpdate;
    }

    /**
     * Gives ViewModelProviders a MyCropsViewModel built with the held repository; create ignores
     * the requested class.
     */
    public static class MyCropsViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final FarmerRepository mRepository;

        public MyCropsViewModelFactory(FarmerRepository farmerRepository) {
            mRepository = farmerRepository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {

            return (T) new MyCropsViewModel(mRepository);
        }

    }

}
