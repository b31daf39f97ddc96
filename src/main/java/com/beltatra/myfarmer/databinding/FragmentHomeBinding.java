/*
 * Connects the fragment_home layout to a HomeActivityViewModel so that its RecyclerView shows the
 * model's cropAds list, drawn with the model's cropItem item binding. Setting the view model, or a
 * change to the observed list, sets bits in mDirtyFlags and asks for a rebind. executeBindings
 * then takes and clears those bits under a lock, re-reads cropAds and cropItem, re-registers the
 * list observer and replaces the adapter. The layout manager is set only on full invalidation,
 * which the constructor triggers, so the first pass sets both. The listener is stored for callers
 * but plays no part in the binding pass.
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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.CropAdItemModel;
import com.beltatra.myfarmer.ui.Home.HomeActivityViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class FragmentHomeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the layout ids of views that carry no binding tag to their slots in the bindings array;
     * slots 0 and 1, the root and the list, are found by tag instead.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @Nullable
    public final View emptyCrops;
    @Nullable
    public final View emptyState;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final FloatingActionButton searchFab;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private HomeActivityViewModel.OnItemClickListener mListener;
    @Nullable
    private HomeActivityViewModel mViewModel;
    /**
     * Bit 0x1 marks a change to the observed cropAds list, 0x4 a new view model and 0x8 a full
     * invalidation; every read and write happens inside synchronized(this).
     */
    private long mDirtyFlags;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.empty_state, 2);
        viewsWithIds.put(R.id.empty_crops, 3);
        viewsWithIds.put(R.id.swipeRefreshLayout, 4);
        viewsWithIds.put(R.id.progressBar, 5);
        viewsWithIds.put(R.id.search_fab, 6);
    }

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields: only field 0, the cropAds list.
        super(bindingComponent, root, 1);
        // Every bit stays set until invalidateAll below overwrites the value with 0x8.
        mDirtyFlags = -1L;
        // Seven slots: 0 is the root, 1 the tagged list, and 2 to 6 the ids registered in the
        // static block.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.emptyCrops = (View) bindings[3];
        this.emptyState = (View) bindings[2];
        this.list = (RecyclerView) bindings[1];
        this.list.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ContentLoadingProgressBar) bindings[5];
        this.searchFab = (FloatingActionButton) bindings[6];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentHomeBinding>inflate(inflater, R.layout.fragment_home, root,
                attachToRoot,
                bindingComponent);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view,
                                           @Nullable DataBindingComponent bindingComponent) {
        // A view without the expected root tag, including one whose tag is null, makes this throw
        // with the actual tag in the message.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them, so only 0x8 is pending; that bit is
            // enough because both masks in executeBindings include it.
            mDirtyFlags = 0x8L;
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
        if (BR.listener == variableId) {
            setListener((HomeActivityViewModel.OnItemClickListener) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((HomeActivityViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(@Nullable HomeActivityViewModel.OnItemClickListener Listener) {
        // Only stores the listener: no dirty bit is set and no rebind is requested.
        this.mListener = Listener;
    }

    @Nullable
    public HomeActivityViewModel.OnItemClickListener getListener() {
        return mListener;
    }

    public void setViewModel(@Nullable HomeActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // A new view model sets 0x4, so the next pass re-reads cropAds and cropItem (0x4 & 0xd
            // is 4) but leaves the layout manager alone (0x4 & 0x8 is 0).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public HomeActivityViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the cropAds list registered in executeBindings; returning true
                // tells the base class a rebind is needed.
                return onChangeViewModelCropAds((ObservableList<CropAdItemModel>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCropAds(ObservableList<CropAdItemModel> ViewModelCropAds,
                                             int fieldId) {
        // Only a whole-list notification marks the list dirty; any other field id returns false
        // and causes no rebind.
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
        // Taking and zeroing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeActivityViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelCropItem = null;
        ObservableList viewModelCropAds = null;

        // 0xd is 0x1 | 0x4 | 0x8: a list change, a new view model or a full invalidation.
        if ((dirtyFlags & 0xdL) != 0) {
            // With no view model both values stay null, so the list registration and the adapter
            // both receive null.
            if (viewModel != null) {
                // read viewModel.cropAds
                viewModelCropAds = viewModel.cropAds;
                // read viewModel.cropItem
                viewModelCropItem = viewModel.cropItem;
            }

            // Moves observation from any previous list to the current one, so changes to a
            // replaced list no longer reach onFieldChange.
            updateRegistration(0, viewModelCropAds);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on full invalidation, since no other path sets 0x8.
            BindingRecyclerViewAdapters.setLayoutManager(this.list, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.list, viewModelCropItem, viewModelCropAds,
                    (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null,
                    (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
}
