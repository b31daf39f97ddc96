/*
 * Binds the news activity layout to a NewsFeedViewModel. The static inflate and bind methods
 * create an instance over the layout's root view. The constructor collects the view references and
 * schedules a full rebind, and executeBindings later passes the model's newsFeed list and newsItem
 * item binding to the RecyclerView's adapter. A long bit set, shared by the setter, the
 * list-change callback and invalidateAll, records what needs rebinding: 0x1 for a list change, 0x2
 * for a new view model and 0x4 for a full rebind. Every read or write of that bit set happens
 * under the instance lock.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.NewsItemModel;
import com.beltatra.myfarmer.ui.NewsFeed.NewsFeedViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ActivityNewsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to the array slots the constructor reads; the root and the list, in slots 0
     * and 1, are not in this table, and the constructor clears their tags after lookup.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.empty_state, 3);
        sViewsWithIds.put(R.id.empty_crops, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
    }

    @Nullable
    public final View emptyCrops;
    @Nullable
    public final View emptyState;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @Nullable
    public final View toolbar;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // variables
    @Nullable
    private NewsFeedViewModel mViewModel;

    // set this field to all true in order to invoke all rebindings
    private long mDirtyFlags = -1L;


    /**
     * The 1 passed to the superclass is the number of observed fields and matches registration
     * slot 0, which holds the newsFeed list. The seven mapped slots are 0 for the root, 1 for the
     * list and 2 to 6 from sViewsWithIds. The closing invalidateAll replaces the initial -1 flags
     * with 0x4, so the first pass binds everything.
     */
    public ActivityNewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.emptyCrops = (View) bindings[4];
        this.emptyState = (View) bindings[3];
        this.list = (RecyclerView) bindings[1];
        this.list.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (ContentLoadingProgressBar) bindings[6];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[5];
        this.toolbar = (View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil
                .<ActivityNewsBinding>inflate(inflater, R.layout.activity_news, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_news, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of activity_news can be bound; a view from any other
        // layout, or one with no tag, makes this throw.
        if (!"layout/activity_news_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewsBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending 0x1 and 0x2 bits, which does no harm
            // because 0x4 alone passes both 0x7 checks in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so callers can tell the variable is not part of this layout.
        if (BR.viewModel == variableId) {
            setViewModel((NewsFeedViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable NewsFeedViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass reread newsFeed and newsItem and rebuild the adapter,
            // but it leaves the layout manager alone, because that step needs 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public NewsFeedViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the newsFeed list registered in executeBindings; no other slot is
                // registered, so any other id falls through to false.
                return onChangeViewModelNewsFeed((ObservableList<NewsItemModel>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelNewsFeed(ObservableList<NewsItemModel> ViewModelNewsFeed, int fieldId) {
        // Only a BR._all notification marks the list dirty; any other field id is reported as not
        // handled and sets no bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a change that arrives while
        // binding runs sets fresh bits for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewsFeedViewModel viewModel = mViewModel;
        ObservableList<NewsItemModel> viewModelNewsFeed = null;
        ItemBinding<NewsItemModel> viewModelNewsItem = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // With no view model both locals stay null, so registration 0 is dropped and the
            // adapter receives a null list and a null item binding.
            if (viewModel != null) {
                // read viewModel.newsItem
                viewModelNewsItem = viewModel.newsItem;
                // read viewModel.newsFeed
                viewModelNewsFeed = viewModel.newsFeed;
            }
            // Re-registering on every matching pass moves the list listener to whatever list the
            // current view model holds, so a replaced newsFeed is the one tracked.
            updateRegistration(0, viewModelNewsFeed);
        }
        // Example: after setViewModel the flags are 0x2, and 0x2 & 0x4 is 0, so the linear layout
        // manager set on the first pass is kept.
        if ((dirtyFlags & 0x4L) != 0) {

            BindingRecyclerViewAdapters.setLayoutManager(this.list, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x7L) != 0) {

            BindingRecyclerViewAdapters.setAdapter(this.list, viewModelNewsItem, viewModelNewsFeed, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
}
