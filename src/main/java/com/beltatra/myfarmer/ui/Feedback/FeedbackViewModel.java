/*
 * Supplies the bound lists and the upload call for the feedback screen. The constructor turns the
 * given image Uris into CropImageItemModel rows keyed by index and seeds croptype with one
 * placeholder entry. imageItem and singleItem bind those lists to their row layouts, and
 * setImageUri loads each Uri into its ImageView through Glide. submitFeedback forwards the
 * repository's upload result into mApiResponse, which getApiResponse also exposes, so an observer
 * attached either way sees it.
 */
package com.beltatra.myfarmer.ui.Feedback;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.binding.CropImageItemModel;
import com.beltatra.myfarmer.binding.ItemViewModel;
import com.beltatra.myfarmer.repository.FarmerRepository;
import com.beltatra.myfarmer.utils.FileUtils;
import com.beltatra.myfarmer.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackViewModel extends ViewModel {

    public final ObservableList<CropImageItemModel> items = new ObservableArrayList<>();
    public final ObservableList<ItemViewModel> croptype = new ObservableArrayList<>();

    public final ItemBinding<ItemViewModel> singleItem = ItemBinding.of(BR.item, R.layout.item);
    public final ItemBinding<CropImageItemModel> imageItem = ItemBinding.of(BR.item, R.layout.item_prevcropimage);

    private final FarmerRepository farmerRepository;

    private MediatorLiveData<ApiResponse> mApiResponse = new MediatorLiveData<>();

    FeedbackViewModel(FarmerRepository farmerRepository, ArrayList<Uri> cropImages) {

        this.farmerRepository = farmerRepository;

        // cropImages must be non-null; an empty list leaves items empty, and three Uris become
        // rows 0, 1 and 2.
        if ( cropImages.size() != 0 ) {
            for (int i = 0; i < cropImages.size(); i++) {
                items.add(new CropImageItemModel(i, cropImages.get(i)));
            }
        }

        // The only entry has id 0 and the prompt text.
        croptype.add(new ItemViewModel(0, "Select Crop Type"));

    }

    @NonNull
    public LiveData<ApiResponse> getApiResponse() {
        return mApiResponse;
    }

    public static class FeedbackViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final FarmerRepository mRepository;
        ArrayList<Uri> mCropUri;

        public FeedbackViewModelFactory(FarmerRepository repository, ArrayList<Uri> cropUri) {
            this.mRepository = repository;
            this.mCropUri = cropUri;
        }

        /**
         * Creates a FeedbackViewModel with the stored repository and Uri list, whatever modelClass
         * is asked for.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new FeedbackViewModel(mRepository, mCropUri);
        }

    }

    public final BindingListViewAdapter.ItemIds<Object> itemIds = new BindingListViewAdapter.ItemIds<Object>() {
        @Override
        public long getItemId(int position, Object item) {
            // Ids are list positions, so they shift when items are removed.
            return position;
        }
    };

    public LiveData<ApiResponse> submitFeedback(Map<String, RequestBody> crop, List<MultipartBody.Part> files) {

        // Each call adds the new repository LiveData as another source of the same mediator and
        // pushes its responses to that mediator's observers.
        mApiResponse.addSource(farmerRepository.submitFeedback(crop, files), response -> mApiResponse.setValue(response));

        return mApiResponse;
    }

    @BindingAdapter("imageUri")
    public static void setImageUri(ImageView view, Uri uri) {

        Context context = view.getContext();
        // Logs the File resolved from the Uri, the same value Glide loads below.
        Log.e("setImageUri", "Preview Image > " + FileUtils.getFile(context, uri));

        // The crop_noimage drawable shows while the image loads and if loading fails.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.crop_noimage)
                .error(R.drawable.crop_noimage);

        GlideApp.with(context)
                .setDefaultRequestOptions(requestOptions)   // optional
                .load(FileUtils.getFile(context, uri))
                .into(view);

    }

}
