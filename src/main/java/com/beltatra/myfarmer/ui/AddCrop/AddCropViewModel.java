/*
 * Holds the state behind the add-crop and edit-crop screens: the image items shown in the lists,
 * the crop-type spinner entries, and the LiveData carrying repository results. Each request method
 * adds a repository LiveData as a source of one MediatorLiveData and forwards every response into
 * it, so the screen observes one stream per kind of request. In edit mode, tapping delete on an
 * image goes from the bound listener to a confirm dialog, which asks the repository to delete the
 * file, drops the item from the list and posts a running delete count through a single-shot event.
 */
package com.beltatra.myfarmer.ui.AddCrop;

import android.app.AlertDialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.BindingAdapter;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.binding.CropImageItemModel;
import com.beltatra.myfarmer.binding.ItemViewModel;
import com.beltatra.myfarmer.model.CropType;
import com.beltatra.myfarmer.repository.FarmerRepository;
import com.beltatra.myfarmer.utils.FileUtils;
import com.beltatra.myfarmer.utils.GlideApp;
import com.beltatra.myfarmer.utils.SingleLiveEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddCropViewModel extends ViewModel {

    private final FarmerRepository farmerRepository;

    /**
     * Backs both the new-crop previews, built from Uris, and the edit-crop images, built from a
     * crop id and a filename.
     */
    public final ObservableList<CropImageItemModel> items = new ObservableArrayList<>();
    /**
     * Index 0 always holds the "Select Crop Type" placeholder added in the constructor, so fetched
     * types start at index 1.
     */
    public final ObservableList<ItemViewModel> croptype = new ObservableArrayList<>();

    HashMap<String, RequestBody> partMap = new HashMap<>();
    private ArrayList<String> imagesArray = new ArrayList<>();
    private String CropID;
    private AlertDialog myDialog;
    /**
     * Number of deletions confirmed so far in this ViewModel; it only goes up and is what
     * mDelUpdate emits.
     */
    private int count = 0;

    /**
     * Bindings for New add crop activity
     */
    public final ItemBinding<ItemViewModel> singleItem = ItemBinding.of(BR.item, R.layout.item);
    public final ItemBinding<CropImageItemModel> imageItem = ItemBinding.of(BR.item, R.layout.item_prevcropimage);
    /**
     * Uses the list position as the stable id, so an item's id changes when an earlier item is
     * removed.
     */
    public final BindingListViewAdapter.ItemIds<Object> itemIds = new BindingListViewAdapter.ItemIds<Object>() {
        @Override
        public long getItemId(int position, Object item) {
            return position;
        }
    };

    /* Delete image touch listener for Edit crop images */
    public interface OnItemClickListener {
        void onDeleteClick(View view, int position, String cropID, String filename);
    }
    public OnItemClickListener listener = new OnItemClickListener(){
        @Override
        public void onDeleteClick(View view, int position, String cropID, String filename) {
            Log.e("onDeleteClick", cropID + ">" + filename);
            // The dialog needs a Context, which the ViewModel takes from the tapped view instead
            // of holding one.
            deleteDialog(view.getContext(), position, cropID, filename);
        }
    };
    /**
     * Bindings for Edit add crop activity
     */
    public final ItemBinding<CropImageItemModel> editImageItem = ItemBinding.<CropImageItemModel>of(BR.item, R.layout.item_editcropimage)
                                                                        .bindExtra(BR.listener, listener);

    private MediatorLiveData<ApiResponse> mApiResponse = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse> mCropTypeResp = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse> mDetailResponse = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse> mDeleteResponse = new MediatorLiveData<>();
    private SingleLiveEvent<Integer> mDelUpdate = new SingleLiveEvent<>();

    AddCropViewModel(FarmerRepository farmerRepository, ArrayList<Uri> mCropUri) {
        this.farmerRepository = farmerRepository;
        // An empty Uri list leaves items empty; each Uri is otherwise wrapped with its index, so
        // three Uris give items 0, 1 and 2.
        if (mCropUri.size() != 0) {
            for (int i = 0; i < mCropUri.size(); i++) {
                items.add(new CropImageItemModel(i, mCropUri.get(i)));
            }
        }
        croptype.add(new ItemViewModel(0, "Select Crop Type"));
    }

    @NonNull
    public LiveData<ApiResponse> getApiResponse() {
        return mApiResponse;
    }

    LiveData<ApiResponse> getCroptype(String lang) {
        // Every non-error response appends one ItemViewModel per CropType after the existing
        // entries; a response with three types takes croptype from 1 entry to 4. The raw response
        // is forwarded before the check so observers also see errors and nulls.
        mCropTypeResp.addSource(farmerRepository.getCropType(lang), response -> {
            mCropTypeResp.setValue(response);
            if (response != null) {
                if (response.getError() == null) {
                    List<?> spArray = response.getList();
                    for (int i = 0; i < response.getList().size(); i++) {
                        croptype.add(new ItemViewModel(i, ((CropType) spArray.get(i)).getCropType()));
                    }
                }
            }
        });
        return mCropTypeResp;
    }

    public LiveData<ApiResponse> submitCropAd(Map<String, RequestBody> map, List<MultipartBody.Part> list) {
        mApiResponse.addSource(farmerRepository.submitCropAd(map, list), response -> mApiResponse.setValue(response));
        return mApiResponse;
    }

    public LiveData<ApiResponse> submitEditCropAd(Map<String, RequestBody> map, List<MultipartBody.Part> list) {
        mApiResponse.addSource(farmerRepository.submitEditCropAd(map, list), response -> mApiResponse.setValue(response));
        return mApiResponse;
    }

    @NonNull
    LiveData<ApiResponse> getCropAdDetails(String cropID) {
        // Keeps the crop id of the ad being edited.
        this.CropID = cropID;
        mDetailResponse.addSource(farmerRepository.loadCropAdDetails(cropID), response -> {
            mDetailResponse.setValue(response);
        });
        return mDetailResponse;
    }

    @NonNull
    LiveData<ApiResponse> deleteFile(String cropID, String filename) {
        mDeleteResponse.addSource(farmerRepository.deleteFile(cropID, filename), response -> {
            mDeleteResponse.setValue(response);
        });
        return mDeleteResponse;
    }

    /**
     * Appends after any items the constructor built from Uris and keeps the given list itself as
     * imagesArray.
     */
    void populateImages(String cropID, ArrayList<String> imagesArray) {
        this.imagesArray = imagesArray;
        if (imagesArray.size() != 0) {
            for (int i = 0; i< imagesArray.size(); i++) {
                items.add(new CropImageItemModel(i, cropID, imagesArray.get(i)));
                Log.e("populateImages", imagesArray.get(i));
            }
        }
    }

    private void deleteDialog(Context context, int pos, String cropID, String filename) {
        // Ignores a second delete tap while a confirm dialog is still on screen.
        if (myDialog != null && myDialog.isShowing()){
            return;
        }
        AlertDialog.Builder builder  = new AlertDialog.Builder(context);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.delimg_dialog);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // delete file
                deleteFile(cropID, filename);
                items.remove(pos);

                count = count + 1;
                Log.e("mDelUpdate", " > > "+ count);
                // SingleLiveEvent delivers each new count once, so after the second confirmed
                // deletion the observer gets 2 a single time.
                mDelUpdate.setValue(count);
            }
        });
        builder.setNegativeButton("NO", null);

        myDialog = builder.create();
        myDialog.show();
    }

    SingleLiveEvent<Integer> getImageCount() {
        return mDelUpdate;
    }

    /* retain spinner selected value */
    void retainSpinner(int position, String type) {
        // Inserts rather than replaces, so retaining type "Rice" at position 2 puts it at index 2
        // and moves the old entry at 2 to index 3.
        croptype.add(position, new ItemViewModel(0, type));
    }

    /* Load Crop Image  */
    @BindingAdapter("imageUri")
    public static void setImageUri(ImageView view, Uri imageUri) {
        final Context context = view.getContext();
        Log.e("setImageUri", "Preview Image > " + FileUtils.getFile(context, imageUri));
        RequestOptions options = new RequestOptions().placeholder(R.drawable.crop_noimage).error(R.drawable.crop_noimage);
        GlideApp.with(context).setDefaultRequestOptions(options).load(FileUtils.getFile(context, imageUri)).into(view);
    }

}
