/*
 * Connects the activity_wantedcrop views to a WantedCropsViewModel, whose cropAds list and
 * cropItem layout binding drive the adapter of the list RecyclerView. Three events each set one
 * bit in mDirtyFlags and request a rebind: setting a view model, a change reported by the observed
 * cropAds list, or a full invalidation. executeBindings later reads and clears those bits and
 * applies only the work they call for. The list is watched through registration slot 0, and
 * onFieldChange routes that slot's callbacks back into the dirty bits.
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
import com.beltatra.myfarmer.binding.CropAdItemModel;
import com.beltatra.myfarmer.ui.WantedCrops.WantedCropsViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

/**
 * Binds the activity_wantedcrop layout, feeding the view model's wanted crop ads into the list.
 */
public class ActivityWantedcropBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views with no binding expression are reached through this map, which fixes their slots
        // (2 to 6) in the array that mapBindings returns; the constructor reads them back by these
        // same indices.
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
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private WantedCropsViewModel mViewModel;

    /**
     * Dirty bits: 0x1 means the observed cropAds list changed, 0x2 means a new view model was set,
     * and 0x4 means everything must be rebound. The field starts with all bits set, but the
     * constructor's invalidateAll replaces that with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityWantedcropBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed fields; slot 0 holds the cropAds list.
        super(bindingComponent, root, 1);
        // Seven views in all: the root at 0 and the list at 1 are the bound views, and the rest
        // come from sViewsWithIds.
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
        // Schedules the first full binding, so the list gets its layout manager even before any
        // view model is set.
        invalidateAll();
    }

    @NonNull
    public static ActivityWantedcropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWantedcropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityWantedcropBinding>inflate(inflater, R.layout.activity_wantedcrop, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWantedcropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWantedcropBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_wantedcrop, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityWantedcropBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWantedcropBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from activity_wantedcrop carries this tag; any other view,
        // including one with no tag, fails with a RuntimeException that shows the tag it found.
        if (!"layout/activity_wantedcrop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWantedcropBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 or 0x2 bit is dropped; nothing is lost,
            // because 0x4 alone passes the 0x7 checks in executeBindings.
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
        // Any other id returns false; a value of the wrong type fails the cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((WantedCropsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable WantedCropsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public WantedCropsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCropAds((ObservableList<CropAdItemModel>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCropAds(ObservableList<CropAdItemModel> ViewModelCropAds, int fieldId) {
        // Only the BR._all notification marks the list dirty and asks for a rebind; any other
        // field id returns false and triggers nothing.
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
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and gets its own later pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WantedCropsViewModel viewModel = mViewModel;
        ObservableList<CropAdItemModel> viewModelCropAds = null;
        ItemBinding<CropAdItemModel> viewModelCropItem = null;

        // Any of the three bits re-reads both fields; updateRegistration then moves slot 0 to the
        // current cropAds list, or to none when the view model is null.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelCropAds = viewModel.cropAds;
                viewModelCropItem = viewModel.cropItem;
            }
            updateRegistration(0, viewModelCropAds);
        }
        // Only a full invalidation sets the layout manager. Example: after setViewModel alone,
        // dirtyFlags is 0x2, so 0x2 & 0x7 rebuilds the adapter while 0x2 & 0x4 is 0 and the
        // existing linear layout manager stays.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.list, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.list, viewModelCropItem, viewModelCropAds, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
}
