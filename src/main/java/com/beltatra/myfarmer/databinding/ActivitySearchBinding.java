/*
 * Binds the search screen's layout to a SearchViewModel and a SearchActivity. The constructor maps
 * the inflated views into fields and calls invalidateAll, so the first executeBindings pass runs
 * every branch. Setters and list-change callbacks OR bits into mDirtyFlags under the instance lock
 * and request a rebind. executeBindings then takes and clears those bits, re-reads the changed
 * viewModel lists, re-registers observers on them and pushes them into the spinner and
 * RecyclerView adapters. A click on submit comes back through _internalCallbackOnClick, which
 * calls the activity's onSearch.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import br.com.ilhasoft.support.validation.binding.LengthBindings;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.CropAdItemModel;
import com.beltatra.myfarmer.binding.ItemViewModel;
import com.beltatra.myfarmer.ui.Search.SearchActivity;
import com.beltatra.myfarmer.ui.Search.SearchViewModel;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

/**
 * Uses one observed-field slot for each viewModel list, slots 0 to 5, with bit n of mDirtyFlags
 * for slot n. Bit 0x80 is for the activity, 0x100 for the view model and 0x200 for a full rebind.
 */
public class ActivitySearchBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
        private static final  ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
        private static final  SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are found by id and land at indices 10 to 15 of the bindings array;
        // indices 0 to 9 come from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_state, 10);
        sViewsWithIds.put(R.id.empty_crops, 11);
        sViewsWithIds.put(R.id.search_form, 12);
        sViewsWithIds.put(R.id.crop_type_radio, 13);
        sViewsWithIds.put(R.id.sale, 14);
        sViewsWithIds.put(R.id.wanted, 15);
    }

    // views
        @NonNull
        public final Spinner cropType;
        @NonNull
        public final RadioGroup cropTypeRadio;
        @NonNull
        public final Spinner district;
        @Nullable
        public final View emptyCrops;
        @Nullable
        public final View emptyState;
        @NonNull
        public final RecyclerView list;
    private SearchViewModel mViewModel;
        @NonNull
        public final Spinner placename;
        @NonNull
        public final TextInputEditText query;
        @NonNull
        public final RelativeLayout results;
        @NonNull
        public final RadioButton sale;
        @NonNull
        public final ScrollView searchForm;
        @NonNull
        public final Spinner state;
        @NonNull
        public final Spinner subdistrict;
        @NonNull
        public final AppCompatButton submit;
    @Nullable
    private final android.view.View.OnClickListener mSubmitCallback;
    @NonNull
        public final RadioButton wanted;
    private SearchViewModel.OnItemClickListener mListener;
        @NonNull
        private final LinearLayout mboundView0;
    private SearchActivity mActivity;
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x200 before any
     * pass reads it; every access is synchronized on this.
     */
    private long mDirtyFlags = -1L;

    public ActivitySearchBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of observed-field slots that updateRegistration and onFieldChange
        // use, ids 0 to 5. The 16 on the next line is the size of the bindings array, one entry
        // per indexed view.
        super(bindingComponent, root, 6);
                final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
                this.cropType = (android.widget.Spinner) bindings[2];
                // Only views indexed by binding tags (0 to 9) have their tag cleared; views found
                // through sViewsWithIds keep theirs.
                this.cropType.setTag(null);
                this.cropTypeRadio = (android.widget.RadioGroup) bindings[13];
                this.district = (android.widget.Spinner) bindings[4];
                this.district.setTag(null);
                // emptyCrops and emptyState are typed as plain View and marked @Nullable, so
                // callers should check them before use.
                this.emptyCrops = (android.view.View) bindings[11];
                this.emptyState = (android.view.View) bindings[10];
                this.list = (android.support.v7.widget.RecyclerView) bindings[9];
                this.list.setTag(null);
                this.mboundView0 = (android.widget.LinearLayout) bindings[0];
                this.mboundView0.setTag(null);
                this.placename = (android.widget.Spinner) bindings[6];
                this.placename.setTag(null);
                this.query = (android.support.design.widget.TextInputEditText) bindings[1];
                this.query.setTag(null);
                this.results = (android.widget.RelativeLayout) bindings[8];
                this.results.setTag(null);
                this.sale = (android.widget.RadioButton) bindings[14];
                this.searchForm = (android.widget.ScrollView) bindings[12];
                this.state = (android.widget.Spinner) bindings[3];
                this.state.setTag(null);
                this.subdistrict = (android.widget.Spinner) bindings[5];
                this.subdistrict.setTag(null);
                this.submit = (android.support.v7.widget.AppCompatButton) bindings[7];
                this.submit.setTag(null);
                this.wanted = (android.widget.RadioButton) bindings[15];
        // setRootTag lets the root view be mapped back to this binding. The click listener is
        // built after the view fields are set, and invalidateAll comes last so the first pass sees
        // everything.
        setRootTag(root);
        // listeners
        mSubmitCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending bits are replaced by 0x200 alone. Every mask
                // in executeBindings includes 0x200, so one full pass still covers them.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit waits for executeBindings, including the initial 0x200.
            return mDirtyFlags != 0;
        }
    }
    @SuppressWarnings("unchecked")

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // An unknown id returns false and changes nothing. A value of the wrong type fails the
            // cast with ClassCastException.
            if (BR.listener == variableId) {
                setListener((com.beltatra.myfarmer.ui.Search.SearchViewModel.OnItemClickListener) variable);
            }
            else if (BR.activity == variableId) {
                setActivity((com.beltatra.myfarmer.ui.Search.SearchActivity) variable);
            }
            else if (BR.viewModel == variableId) {
                setViewModel((com.beltatra.myfarmer.ui.Search.SearchViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setListener(@Nullable com.beltatra.myfarmer.ui.Search.SearchViewModel.OnItemClickListener Listener) {
        // Stores the value only; it sets no dirty bit and requests no rebind.
        this.mListener = Listener;
    }
    @Nullable
    public com.beltatra.myfarmer.ui.Search.SearchViewModel.OnItemClickListener getListener() {
        return mListener;
    }
    public void setActivity(@Nullable com.beltatra.myfarmer.ui.Search.SearchActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x80 is in no executeBindings mask, so the activity is not read during a pass;
            // the click callback reads mActivity at click time.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public com.beltatra.myfarmer.ui.Search.SearchActivity getActivity() {
        return mActivity;
    }
    public void setViewModel(@Nullable com.beltatra.myfarmer.ui.Search.SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 is in every list mask (0x301, 0x302, 0x304, 0x308, 0x310, 0x320), so a new
            // view model makes the next pass re-read all six lists and re-register their
            // observers.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public SearchViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class calls this with the slot id that was given to updateRegistration when an
        // observed list changes, and a true result makes it schedule a rebind. Unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCroptype((ObservableList<ItemViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModelState((ObservableArrayList<ItemViewModel>) object, fieldId);
            case 2 :
                return onChangeViewModelDistrict((ObservableArrayList<ItemViewModel>) object, fieldId);
            case 3 :
                return onChangeViewModelCropAds((ObservableList<CropAdItemModel>) object, fieldId);
            case 4 :
                return onChangeViewModelPlacenames((ObservableArrayList<ItemViewModel>) object, fieldId);
            case 5 :
                return onChangeViewModelSubdistrict((ObservableArrayList<ItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCroptype(ObservableList<ItemViewModel> ViewModelCroptype, int fieldId) {
        switch (fieldId) {
            // Only a whole-object notification (BR._all) marks slot 0 dirty; any other field id
            // returns false and sets nothing. The five handlers below follow the same pattern with
            // bits 0x2, 0x4, 0x8, 0x10 and 0x20.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelState(ObservableArrayList<ItemViewModel> ViewModelState, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDistrict(ObservableArrayList<ItemViewModel> ViewModelDistrict, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCropAds(ObservableList<CropAdItemModel> ViewModelCropAds, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPlacenames(ObservableArrayList<ItemViewModel> ViewModelPlacenames, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSubdistrict(ObservableArrayList<ItemViewModel> ViewModelSubdistrict, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock. Changes that arrive during the pass set fresh bits,
        // so hasPendingBindings turns true again and they are handled on the next pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemBinding viewModelCropItem = null;
        ItemBinding viewModelSingleItem = null;
        BindingListViewAdapter.ItemIds viewModelItemIds = null;
        ObservableList<CropAdItemModel> viewModelCropAds = null;
        com.beltatra.myfarmer.ui.Search.SearchActivity activity = mActivity;
        ObservableArrayList<ItemViewModel> viewModelState = null;
        ObservableArrayList<ItemViewModel> viewModelSubdistrict = null;
        ObservableList<ItemViewModel> viewModelCroptype = null;
        ObservableArrayList<ItemViewModel> viewModelDistrict = null;
        com.beltatra.myfarmer.ui.Search.SearchViewModel viewModel = mViewModel;
        ObservableArrayList<ItemViewModel> viewModelPlacenames = null;

        // 0x33f is the union of the six list bits, 0x100 and 0x200. If only 0x80 is set, as after
        // setActivity, nothing below runs.
        if ((dirtyFlags & 0x33fL) != 0) {
                if ((dirtyFlags & 0x301L) != 0) {
                        // With a null view model the local stays null. updateRegistration(0, null)
                        // then drops the observer on the previous list, and the cropType spinner
                        // below is handed a null list.
                        if (viewModel != null) {
                            // read viewModel.croptype
                            viewModelCroptype = viewModel.croptype;
                        }
                    // Slot 0 ties this list to onChangeViewModelCroptype, so a later change to it
                    // sets bit 0x1.
                    updateRegistration(0, viewModelCroptype);
                }
                if ((dirtyFlags & 0x302L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.state
                            viewModelState = viewModel.state;
                        }
                    updateRegistration(1, viewModelState);
                }
                if ((dirtyFlags & 0x304L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.district
                            viewModelDistrict = viewModel.district;
                        }
                    updateRegistration(2, viewModelDistrict);
                }
                if ((dirtyFlags & 0x308L) != 0) {
                        // cropItem is read only together with cropAds, under 0x308, because the
                        // RecyclerView branch is the only one that uses it.
                        if (viewModel != null) {
                            // read viewModel.cropAds
                            viewModelCropAds = viewModel.cropAds;
                            // read viewModel.cropItem
                            viewModelCropItem = viewModel.cropItem;
                        }
                    updateRegistration(3, viewModelCropAds);
                }
                if ((dirtyFlags & 0x310L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.placenames
                            viewModelPlacenames = viewModel.placenames;
                        }
                    updateRegistration(4, viewModelPlacenames);
                }
                // 0x337 covers every spinner mask (0x301, 0x302, 0x304, 0x310, 0x320) but not 0x8.
                // Whenever a spinner adapter is reset, its shared item binding and item ids are
                // therefore fresh, and a cropAds-only change skips this read. Example: dirty 0x4
                // gives 0x4 & 0x337 = 0x4, so singleItem is read for the district spinner.
                if ((dirtyFlags & 0x337L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.singleItem
                            viewModelSingleItem = viewModel.singleItem;
                            // read viewModel.itemIds
                            viewModelItemIds = viewModel.itemIds;
                        }
                }
                if ((dirtyFlags & 0x320L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.subdistrict
                            viewModelSubdistrict = viewModel.subdistrict;
                        }
                    updateRegistration(5, viewModelSubdistrict);
                }
        }
        // All five spinners share viewModelSingleItem and viewModelItemIds and differ only in
        // their list. Each one is reset only when its own bit, 0x100 or 0x200 is set.
        if ((dirtyFlags & 0x301L) != 0) {
            BindingCollectionAdapters.setAdapter(this.cropType, viewModelSingleItem, (Integer) null, viewModelCroptype, (BindingListViewAdapter) null, 0, viewModelItemIds, (BindingListViewAdapter.ItemIsEnabled) null);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            BindingCollectionAdapters.setAdapter(this.district, viewModelSingleItem, (Integer) null, viewModelDistrict, (BindingListViewAdapter) null, 0, viewModelItemIds, (BindingListViewAdapter.ItemIsEnabled) null);
        }
        // Runs only after invalidateAll. It sets a linear layout manager on list, adds an empty
        // rule and a minimum-length rule of 3 characters to query, and attaches the submit click
        // listener.
        if ((dirtyFlags & 0x200L) != 0) {
                BindingRecyclerViewAdapters.setLayoutManager(this.list, LayoutManagers.linear());
                LengthBindings.bindingEmpty(this.query, true, (String) null, false);
                LengthBindings.bindingMinLength(this.query, 3, (String) null, false);
                this.submit.setOnClickListener(this.mSubmitCallback);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // The RecyclerView takes cropItem as its item binding and cropAds as its items; no
            // adapter, item ids or view-holder factory is passed.
            BindingRecyclerViewAdapters.setAdapter(this.list, viewModelCropItem, viewModelCropAds, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            BindingCollectionAdapters.setAdapter(this.placename, viewModelSingleItem, (Integer) null, viewModelPlacenames, (BindingListViewAdapter) null, 0, viewModelItemIds, (BindingListViewAdapter.ItemIsEnabled) null);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            BindingCollectionAdapters.setAdapter(this.state, viewModelSingleItem, (Integer) null, viewModelState, (BindingListViewAdapter) null, 0, viewModelItemIds, (BindingListViewAdapter.ItemIsEnabled) null);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            BindingCollectionAdapters.setAdapter(this.subdistrict, viewModelSingleItem, (Integer) null, viewModelSubdistrict, (BindingListViewAdapter) null, 0, viewModelItemIds, (BindingListViewAdapter.ItemIsEnabled) null);
        }
    }
    // callback impl
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        com.beltatra.myfarmer.ui.Search.SearchActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // sourceId is not checked because mSubmitCallback, built with id 1, is the only callback.
        // Reading mActivity once into a local means a racing setActivity(null) cannot null it
        // between the check and the call. With no activity set, the click does nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {



            activity.onSearch();
        }
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without a parent, the layout is inflated detached and passed to bind; with a parent,
        // DataBindingUtil inflates it and may attach it. Overloads without a component use
        // DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySearchBinding>inflate(inflater, com.beltatra.myfarmer.R.layout.activity_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.beltatra.myfarmer.R.layout.activity_search, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySearchBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; any other view fails here with a
        // RuntimeException naming the tag it found.
        if (!"layout/activity_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.croptype
        flag 1 (0x2L): viewModel.state
        flag 2 (0x4L): viewModel.district
        flag 3 (0x8L): viewModel.cropAds
        flag 4 (0x10L): viewModel.placenames
        flag 5 (0x20L): viewModel.subdistrict
        flag 7 (0x80L): activity
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
