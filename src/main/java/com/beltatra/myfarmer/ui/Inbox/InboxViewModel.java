/*
 * Holds the inbox rows for a list view and fetches them page by page from the repository.
 * getInboxMsg fills the shared inbox list with page 1 and replaces whatever was there.
 * fetchMoreInbox adds later pages to the end of the same list. Each of the two methods uses its
 * own MediatorLiveData, so observers of the first page never see later pages. getPageCount exposes
 * the server's page count, which decides when paging stops, and a binding adapter loads circular
 * avatars for the rows.
 */
package com.beltatra.myfarmer.ui.Inbox;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.binding.InboxItemModel;
import com.beltatra.myfarmer.model.Inbox;
import com.beltatra.myfarmer.repository.FarmerRepository;
import com.beltatra.myfarmer.ui.InboxDetail.InboxDetailActivity;
import com.beltatra.myfarmer.utils.Config;
import com.beltatra.myfarmer.utils.GlideApp;
import com.beltatra.myfarmer.utils.Utils;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class InboxViewModel extends ViewModel {

    private final FarmerRepository farmerRepository;
    /**
     * Bound to the list view; page 1's rows come first, followed by later pages in the order their
     * responses arrive.
     */
    public final ObservableList<InboxItemModel> inbox = new ObservableArrayList<>();
    /**
     * Uses the row position as its stable id.
     */
    public final BindingListViewAdapter.ItemIds<Object> itemIds = (position, item) -> position;
    /**
     * Opens the conversation screen, passing the row's id, origin id, sender name and text under
     * the extra keys that InboxDetailActivity reads.
     */
    public OnItemClickListener listener = (view, id, originId, name, msg) -> {
        //start detail
        Intent intent = new Intent(view.getContext(), InboxDetailActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("ORIGINID", originId);
        intent.putExtra("NAME", name);
        intent.putExtra("MSG", msg);
        view.getContext().startActivity(intent);
    };

    /**
     * Binds each row model to item_inbox and hands the click listener to the row layout as an
     * extra variable.
     */
    public final ItemBinding<InboxItemModel> inboxItem = ItemBinding.<InboxItemModel>of(BR.item, R.layout.item_inbox)
            .bindExtra(BR.listener, listener);

    private MediatorLiveData<ApiResponse> mApiResponse = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse> mMoreResponse = new MediatorLiveData<>();
    private MediatorLiveData<JsonObject> mPageCount = new MediatorLiveData<>();
    /**
     * The most recent repository request behind each mediator, kept so that the next call can
     * detach it.
     */
    private LiveData<ApiResponse> mInboxSource, mMoreSource;

    InboxViewModel(FarmerRepository farmerRepository) {
        this.farmerRepository = farmerRepository;
    }

    /**
     * Each call replaces the mediator's repository source with a new request for page 1, so a late
     * answer to an earlier request is dropped.
     */
    LiveData<ApiResponse> getInboxMsg() {
        if (mInboxSource != null) {
            mApiResponse.removeSource(mInboxSource);
        }
        mInboxSource = farmerRepository.loadInboxMsg("1");
        mApiResponse.addSource(mInboxSource, new Observer<ApiResponse>() {
            @Override
            public void onChanged(@Nullable ApiResponse response) {
                // A refresh or retry starts from an empty list; on an error the list is left
                // empty.
                inbox.clear();
                // setValue notifies the activity's observers at once, before the rows below are
                // added, so those observers read the response's own list rather than inbox.
                mApiResponse.setValue(response);
                if (response != null) {
                    if (response.getError() != null) {
                        Log.e("HOME", "No Messages");
                    } else {
                        List<?> list = response.getList();

                        for (int i = 0; i < response.getList().size(); i++) {
                            // Each element of the response list is cast to Inbox and turned into a
                            // row model with the fields the row shows.
                            Inbox item = (Inbox) list.get(i);

                            InboxItemModel model = new InboxItemModel(
                                    item.getId(),
                                    item.getOriginid(),
                                    item.getFromusername(),
                                    item.getSubject(),
                                    item.getCreatedon(),
                                    item.getAvatar(),
                                    item.getIsnew()
                            );

                            inbox.add(model);

                        }

                    }
                }
            }

        });
        return mApiResponse;
    }

    /**
     * Requests the given page and adds its rows after those already shown, without clearing. Only
     * the latest page request stays attached to mMoreResponse, so a slower answer to an earlier
     * page is ignored once a new page is requested.
     */
    LiveData<ApiResponse> fetchMoreInbox(String page) {
        if (mMoreSource != null) {
            mMoreResponse.removeSource(mMoreSource);
        }
        mMoreSource = farmerRepository.loadInboxMsg(page);
        mMoreResponse.addSource(mMoreSource, new Observer<ApiResponse>() {
            @Override
            public void onChanged(@Nullable ApiResponse response) {

                mMoreResponse.setValue(response);
                if (response != null) {
                    // A failed page adds no rows; the activity then steps currentPage back so the
                    // page is requested again.
                    if (response.getError() != null) {
                        Log.e("My Crops", "No NETWORK");
                    } else {
                        List<?> list = response.getList();

                        for (int i = 0; i < response.getList().size(); i++) {
                            Inbox item = (Inbox) list.get(i);

                            InboxItemModel model = new InboxItemModel(
                                    item.getId(),
                                    item.getOriginid(),
                                    item.getFromusername(),
                                    item.getSubject(),
                                    item.getCreatedon(),
                                    item.getAvatar(),
                                    item.getIsnew()
                            );

                            inbox.add(model);

                        }
                    }
                }
            }
        });

        return mMoreResponse;
    }

    /**
     * Attaches a new repository source for the inbox page count on each call, so one call per
     * screen is enough, as onCreate does.
     */
    LiveData<JsonObject> getPageCount() {
        mPageCount.addSource(farmerRepository.getPageCount("inbox"), object -> {
            mPageCount.setValue(object);
            if (object != null) {
                Log.e("Inbox - Page > ", object.get("pagecount").toString());
            }
        });
        return mPageCount;
    }

    //binding adapter for inbox item
    @BindingAdapter({"circleImageUrl"})
    public static void setImageUrl(ImageView imageView, String url) {

        Context context = imageView.getContext();

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.login_button)
                .error(R.drawable.login_button);

        // With no usable url no request is made and the view keeps whatever it already shows.
        if (Utils.isStringAvail(url)) {
            // The url is appended to Config.BASEIMAGEURL, the placeholder covers both loading and
            // failure, and the image is cropped to a circle.
            GlideApp.with(context)
                    .setDefaultRequestOptions(options)
                    .load(Config.BASEIMAGEURL + url)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String id, String originId, String name, String msg);
    }

    public static class InboxViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final FarmerRepository mRepository;

        public InboxViewModelFactory(FarmerRepository repository) {
            mRepository = repository;
        }

        /**
         * Builds an InboxViewModel whatever class is requested, so this factory is for
         * InboxViewModel only.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new InboxViewModel(mRepository);
        }
    }
}
