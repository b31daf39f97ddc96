/*
 * Ties the add-crop form layout to an AddCropActivity and an AddCropViewModel. The constructor
 * captures eighteen views, and its click callbacks route the attach, record and preview buttons to
 * the activity. executeBindings feeds the view model's croptype list to the spinner and its items
 * list to a horizontal RecyclerView. A dirty-flag bitmask is shared by the setters, the
 * list-change callbacks and executeBindings, and it is always read and written under the object
 * lock. Each change sets bits and requests a rebind, and the next executeBindings consumes the
 * bits and redoes only the matching blocks.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.CropImageItemModel;
import com.beltatra.myfarmer.binding.ItemViewModel;
import com.beltatra.myfarmer.ui.AddCrop.AddCropActivity;
import com.beltatra.myfarmer.ui.AddCrop.AddCropViewModel;

import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Implements the generated click Listener so the three callbacks made in the constructor all come
 * back through _internalCallbackOnClick.
 */
public class ActivityAddcropBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.ad_type_radio, 10);
        sViewsWithIds.put(R.id.sale, 11);
        sViewsWithIds.put(R.id.wanted, 12);
        sViewsWithIds.put(R.id.image_card, 13);
        sViewsWithIds.put(R.id.audio_card, 14);
        sViewsWithIds.put(R.id.audio_text, 15);
        sViewsWithIds.put(R.id.audio_icon, 16);
        sViewsWithIds.put(R.id.progressBar, 17);
    }
    // views
    @NonNull
    public final RadioGroup adTypeRadio;
    @NonNull
    public final AppCompatButton attachImages;
    @NonNull
    public final LinearLayout audioCard;
    @NonNull
    public final FloatingActionButton audioIcon;
    @NonNull
    public final TextView audioText;
    @NonNull
    public final TextInputEditText cropDesc;
    @NonNull
    public final TextInputEditText cropPrice;
    @NonNull
    public final TextInputEditText cropTitle;
    @NonNull
    public final Spinner cropType;
    @NonNull
    public final CardView imageCard;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final FloatingActionButton previewFab;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final FloatingActionButton recordAudio;
    @NonNull
    public final RadioButton sale;
    @Nullable
    public final View toolbar;
    @NonNull
    public final RadioButton wanted;
    // variables
    @Nullable
    private AddCropActivity mActivity;
    /**
     * Either variable may stay null: clicks then do nothing, and the adapters receive null lists
     * and null item bindings.
     */
    @Nullable
    private AddCropViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * The bit layout is listed in the flag mapping at the end, and the constructor's invalidateAll
     * replaces this -1 with 0x10.
     */
    private long mDirtyFlags = -1L;
    public ActivityAddcropBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed-field slots, 0 for viewModel.croptype and 1 for viewModel.items, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Eighteen slots, 0 to 17, which is the highest index read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.adTypeRadio = (RadioGroup) bindings[10];
        this.attachImages = (AppCompatButton) bindings[6];
        // Tags are cleared only on the root and on the views in slots 1 to 8, the ones
        // executeBindings touches; the id-only views keep theirs.
        this.attachImages.setTag(null);
        this.audioCard = (LinearLayout) bindings[14];
        this.audioIcon = (FloatingActionButton) bindings[16];
        this.audioText = (TextView) bindings[15];
        this.cropDesc = (TextInputEditText) bindings[3];
        this.cropDesc.setTag(null);
        this.cropPrice = (TextInputEditText) bindings[2];
        this.cropPrice.setTag(null);
        this.cropTitle = (TextInputEditText) bindings[1];
        this.cropTitle.setTag(null);
        this.cropType = (Spinner) bindings[4];
        this.cropType.setTag(null);
        this.imageCard = (CardView) bindings[13];
        this.list = (RecyclerView) bindings[5];
        this.list.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.previewFab = (FloatingActionButton) bindings[8];
        this.previewFab.setTag(null);
        this.progressBar = (ContentLoadingProgressBar) bindings[17];
        this.recordAudio = (FloatingActionButton) bindings[7];
        this.recordAudio.setTag(null);
        this.sale = (RadioButton) bindings[11];
        this.toolbar = (View) bindings[9];
        this.wanted = (RadioButton) bindings[12];
        setRootTag(root);
        // listeners
        mCallback9 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // mCallback9, mCallback8 and mCallback7 get source ids 3, 2 and 1, which are the cases
        // _internalCallbackOnClick switches on.
        mCallback8 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only flag 4 is set, yet every mask that executeBindings tests (0x1b, 0x19, 0x1a,
                // 0x10) contains 0x10, so one full pass redoes every binding.
                mDirtyFlags = 0x10L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration, and any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCroptype((android.databinding.ObservableList<com.beltatra.myfarmer.binding.ItemViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModelItems((android.databinding.ObservableList<com.beltatra.myfarmer.binding.CropImageItemModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCroptype(android.databinding.ObservableList<com.beltatra.myfarmer.binding.ItemViewModel> ViewModelCroptype, int fieldId) {
        // Only a BR._all change sets flag 0; returning true tells the base class that a rebind is
        // needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(android.databinding.ObservableList<com.beltatra.myfarmer.binding.CropImageItemModel> ViewModelItems, int fieldId) {
        // Same rule for the items list, which sets flag 1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A variable of the wrong type throws ClassCastException on the cast.
        if (BR.activity == variableId) {
            setActivity((AddCropActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((AddCropViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 2 (0x4) is in none of the masks executeBindings tests, so the requested rebind changes
     * no view; the new activity is only read when a click arrives.
     */
    public void setActivity(@Nullable AddCropActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public AddCropActivity getActivity() {
        return mActivity;
    }
    /**
     * Flag 3 (0x8) falls in both list masks, so a new view model makes executeBindings reread both
     * lists and reset both adapters.
     */
    public void setViewModel(@Nullable AddCropViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public AddCropViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a change marked during the pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddCropActivity activity = mActivity;
        ItemBinding viewModelCroptypeItemBinding = null;
        ItemBinding viewModelItemsItemBinding = null;
        AddCropViewModel viewModel = mViewModel;
        BindingListViewAdapter.ItemIds viewModelCroptypeItemIds = null;
        ObservableList<ItemViewModel> viewModelCroptype = null;
        ObservableList<CropImageItemModel> viewModelItems = null;

        // Example: after setViewModel alone the flags are 0x8; 0x8 & 0x19 and 0x8 & 0x1a are both
        // nonzero, so both lists are reread, while 0x8 & 0x10 is zero and the listeners and
        // validators are left as they are.
        if ((dirtyFlags & 0x1bL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                // With a null viewModel the locals stay null, and those nulls are passed on to
                // updateRegistration and to the adapters.
                if (viewModel != null) {
                    // read viewModel.croptype
                    viewModelCroptype = viewModel.croptype;
                    // read viewModel.singleItem
                    viewModelCroptypeItemBinding = viewModel.singleItem;
                    // read viewModel.itemIds
                    viewModelCroptypeItemIds = viewModel.itemIds;
                }
                // Slot 0 now watches whichever croptype list was read, and its changes return as
                // localFieldId 0.
                updateRegistration(0, viewModelCroptype);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.editImageItem
                    viewModelItemsItemBinding = viewModel.editImageItem;
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                }
                // Slot 1 now watches the items list, and its changes return through
                // onChangeViewModelItems.
                updateRegistration(1, viewModelItems);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Click listeners, validators and the layout manager are set only on a full pass,
            // because the callbacks are final fields and never need replacing.
            this.attachImages.setOnClickListener(mCallback7);
            // Length rules: the description must be non-empty with at least 3 characters, the
            // price non-empty, and the title non-empty with at least 4 characters.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.cropDesc, true, (java.lang.String) null, false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.cropDesc, 3, (java.lang.String) null, false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.cropPrice, true, (java.lang.String) null, false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.cropTitle, true, (java.lang.String) null, false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.cropTitle, 4, (java.lang.String) null, false);
            // Horizontal and not reversed, so attached images scroll sideways.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.list, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear(LinearLayoutManager.HORIZONTAL, false));
            this.previewFab.setOnClickListener(mCallback9);
            this.recordAudio.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs when flag 0, 3 or 4 is set and gives the spinner the croptype list with
            // singleItem as its item binding and the view model's itemIds.
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.cropType, viewModelCroptypeItemBinding, (java.lang.Integer) null, viewModelCroptype, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter) null, 0, viewModelCroptypeItemIds, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIsEnabled) null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Runs when flag 1, 3 or 4 is set and gives the list the items with editImageItem as
            // their item binding.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.list, viewModelItemsItemBinding, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is attachImages, 2 is recordAudio and 3 is previewFab. The activity is read at
        // click time, so a click made while it is null is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // activity
                AddCropActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onImageAttach();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // activity
                AddCropActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onAudioRecord();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // activity
                AddCropActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onPreviewFab();
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityAddcropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddcropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAddcropBinding>inflate(inflater, R.layout.activity_addcrop, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAddcropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddcropBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent or attaching, then binds, which checks the root tag.
        return bind(inflater.inflate(R.layout.activity_addcrop, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAddcropBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddcropBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout is rejected with a RuntimeException naming the tag that was
        // found.
        if (!"layout/activity_addcrop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddcropBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.croptype
        flag 1 (0x2L): viewModel.items
        flag 2 (0x4L): activity
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
