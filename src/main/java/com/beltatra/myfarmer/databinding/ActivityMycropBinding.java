/*
 * Binds the activity_mycrop layout to a MyCropsActivity and a MyCropsViewModel. The setters mark
 * bits in mDirtyFlags and request a rebind. executeBindings then reads the view model's cropAds
 * list and cropItem item binding and gives them to the RecyclerView adapter. cropAds is watched in
 * field slot 0, so a change to the list sets 0x1 and refreshes the adapter. A full rebind (0x10)
 * installs a linear layout manager and the click listener on previewFab, which calls onAddCrop on
 * the activity set at click time.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.MyCropItemModel;
import com.beltatra.myfarmer.ui.MyCrops.MyCropsActivity;
import com.beltatra.myfarmer.ui.MyCrops.MyCropsViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ActivityMycropBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.empty_state, 4);
        sViewsWithIds.put(R.id.empty_crops, 5);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
    }
    // views
    @Nullable
    public final View emptyCrops;
    @Nullable
    public final View emptyState;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final FloatingActionButton previewFab;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @Nullable
    public final View toolbar;
    // variables
    @Nullable
    private MyCropsViewModel.OnItemClickListener mListener;
    @Nullable
    private MyCropsActivity mActivity;
    @Nullable
    private MyCropsViewModel mViewModel;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Starts at -1L so that hasPendingBindings is true before invalidateAll. The bits are 0x1 for
     * cropAds contents, 0x4 for activity, 0x8 for view model and 0x10 for a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityMycropBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field slot. Slot 0 is the view model's cropAds list.
        super(bindingComponent, root, 1);
        // 8 array entries. Indexes 3 to 7 come from sViewsWithIds, so swipeRefreshLayout and
        // progressBar are exposed as fields but never bound here.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.emptyCrops = (View) bindings[5];
        this.emptyState = (View) bindings[4];
        this.list = (RecyclerView) bindings[1];
        // list, root and previewFab were located by their tags, so the tags are cleared after
        // lookup.
        this.list.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.previewFab = (FloatingActionButton) bindings[2];
        this.previewFab.setTag(null);
        this.progressBar = (ContentLoadingProgressBar) bindings[7];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[6];
        this.toolbar = (View) bindings[3];
        setRootTag(root);
        // listeners
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with 0x10. That bit alone satisfies both the 0x10 test and
                // the 0x19 mask in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false.
        if (BR.listener == variableId) {
            setListener((MyCropsViewModel.OnItemClickListener) variable);
        }
        else if (BR.activity == variableId) {
            setActivity((MyCropsActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((MyCropsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener only: no dirty bit, no property notification and no rebind.
     */
    public void setListener(@Nullable MyCropsViewModel.OnItemClickListener Listener) {
        this.mListener = Listener;
    }
    @Nullable
    public MyCropsViewModel.OnItemClickListener getListener() {
        return mListener;
    }
    /**
     * Bit 0x4 lies outside both 0x19 and 0x10, so the rebind this requests changes no view. Clicks
     * read mActivity directly.
     */
    public void setActivity(@Nullable MyCropsActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public MyCropsActivity getActivity() {
        return mActivity;
    }
    /**
     * Bit 0x8 lies inside mask 0x19, so the next pass re-reads cropAds and cropItem and resets the
     * adapter.
     */
    public void setViewModel(@Nullable MyCropsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public MyCropsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCropAds((ObservableList<MyCropItemModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCropAds(ObservableList<MyCropItemModel> ViewModelCropAds, int fieldId) {
        // A list change is reported with BR._all, which sets 0x1. Other field ids are ignored and
        // return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so bits set during this pass are kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyCropsActivity activity = mActivity;
        MyCropsViewModel viewModel = mViewModel;
        ObservableList<MyCropItemModel> viewModelCropAds = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelCropItem = null;

        // 0x19 is 0x1|0x8|0x10. For example, a list change gives 0x1 & 0x19 = 0x1, so the block
        // runs. setActivity gives 0x4 & 0x19 = 0, so it does not.
        if ((dirtyFlags & 0x19L) != 0) {



                // A null view model leaves both locals null.
                if (viewModel != null) {
                    // read viewModel.cropAds
                    viewModelCropAds = viewModel.cropAds;
                    // read viewModel.cropItem
                    viewModelCropItem = viewModel.cropItem;
                }
                // Moves slot 0 to the current cropAds list so that its changes reach
                // onFieldChange. With null, the previous list is no longer watched.
                updateRegistration(0, viewModelCropAds);

        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Uses the library's default linear layout manager. This is set only on a full rebind.
            BindingRecyclerViewAdapters.setLayoutManager(this.list, LayoutManagers.linear());
            this.previewFab.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Passes null for the optional adapter, item-id and view-holder hooks, so only the
            // item binding and the list are supplied.
            BindingRecyclerViewAdapters.setAdapter(this.list, viewModelCropItem, viewModelCropAds, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        MyCropsActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // mActivity is read once into a local so that the check and the call use the same object.
        // With no activity set, the click does nothing. sourceId is not checked because mCallback3
        // is the only callback.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.onAddCrop();
        }
    }
    @NonNull
    public static ActivityMycropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMycropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMycropBinding>inflate(inflater, com.beltatra.myfarmer.R.layout.activity_mycrop, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMycropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMycropBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds through bind, so the root tag is checked.
        return bind(inflater.inflate(com.beltatra.myfarmer.R.layout.activity_mycrop, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMycropBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMycropBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not the root tag of activity_mycrop causes a RuntimeException
        // instead of a binding.
        if (!"layout/activity_mycrop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMycropBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.cropAds
        flag 2 (0x4L): activity
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
