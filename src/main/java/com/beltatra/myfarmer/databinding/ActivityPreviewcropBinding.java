/*
 * Connects the activity_previewcrop layout to a PreviewCropActivity and an AddCropViewModel. The
 * constructor maps 13 view slots into fields. Each setter, and each change to the view model's
 * items list, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later reads and
 * clears those bits. Depending on which bits are set, it configures the horizontal RecyclerView,
 * hooks up the submit button, or rebuilds the list adapter from the view model's items and item
 * binding. A tap on the submit button reaches _internalCallbackOnClick, which calls
 * prepareDataForAPI on whatever activity is set at that moment.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.CropImageItemModel;
import com.beltatra.myfarmer.ui.AddCrop.AddCropViewModel;
import com.beltatra.myfarmer.ui.PreviewCrop.PreviewCropActivity;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ActivityPreviewcropBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Assigns slots 3–12 to views that are reached by id and carry no bound expression. Slots
        // 0–2 (the root, list and submitCrops) are the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.crop_title, 3);
        sViewsWithIds.put(R.id.edit_info, 4);
        sViewsWithIds.put(R.id.image_card, 5);
        sViewsWithIds.put(R.id.audio_card, 6);
        sViewsWithIds.put(R.id.ivPlayPause, 7);
        sViewsWithIds.put(R.id.seeker, 8);
        sViewsWithIds.put(R.id.crop_type, 9);
        sViewsWithIds.put(R.id.ad_type, 10);
        sViewsWithIds.put(R.id.crop_price, 11);
        sViewsWithIds.put(R.id.crop_desc, 12);
    }
    // views
    @NonNull
    public final TextView adType;
    @NonNull
    public final CardView audioCard;
    @NonNull
    public final TextView cropDesc;
    @NonNull
    public final TextView cropPrice;
    @NonNull
    public final TextView cropTitle;
    @NonNull
    public final TextView cropType;
    @NonNull
    public final TextView editInfo;
    @NonNull
    public final CardView imageCard;
    @NonNull
    public final ImageView ivPlayPause;
    @NonNull
    public final RecyclerView list;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SeekBar seeker;
    @NonNull
    public final AppCompatButton submitCrops;
    // variables
    @Nullable
    private AddCropViewModel mViewModel;
    @Nullable
    private PreviewCropActivity mActivity;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;

    /**
     * Bits as tested below: 0x1 means the items list changed, 0x2 the activity was set, 0x4 the
     * view model was set, and 0x8 a full invalidate. Starting at -1 marks every bit dirty until
     * invalidateAll replaces the value.
     */
    private long mDirtyFlags = -1L;

    public ActivityPreviewcropBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, which executeBindings uses for viewModel.items as
        // local field 0.
        super(bindingComponent, root, 1);
        // Returns a 13-entry array indexed by slot number, and the casts below rely on that
        // indexing. If a view's type in the layout differs from its field type, its cast throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.adType = (TextView) bindings[10];
        this.audioCard = (CardView) bindings[6];
        this.cropDesc = (TextView) bindings[12];
        this.cropPrice = (TextView) bindings[11];
        this.cropTitle = (TextView) bindings[3];
        this.cropType = (TextView) bindings[9];
        this.editInfo = (TextView) bindings[4];
        this.imageCard = (CardView) bindings[5];
        this.ivPlayPause = (ImageView) bindings[7];
        this.list = (RecyclerView) bindings[1];
        this.list.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.seeker = (SeekBar) bindings[8];
        this.submitCrops = (AppCompatButton) bindings[2];
        this.submitCrops.setTag(null);
        // Associates this binding with its root view.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        // This runs after mCallback2 exists, because the pass it schedules attaches that listener
        // to submitCrops.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 instead of OR-ing it in, yet no pending work is lost. 0x8 passes
                // both the 0x8 check and the 0xd check in executeBindings, and 0x2 is tested by
                // neither.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, between a change and the next executeBindings
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is refused with false.
        if (BR.activity == variableId) {
            // The casts throw ClassCastException if the object has the wrong type for its id.
            setActivity((PreviewCropActivity) variable);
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
     * Sets 0x2, but executeBindings tests neither 0x2 & 0xd nor 0x2 & 0x8 as nonzero, so no view
     * is rebound. The new activity is used from the next tap on submitCrops.
     */
    public void setActivity(@Nullable PreviewCropActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public PreviewCropActivity getActivity() {
        return mActivity;
    }
    /**
     * Sets 0x4, and since 0x4 & 0xd = 0x4 the next pass rereads imageItem and items, re-registers
     * the list and replaces the adapter. Passing null gives a null item binding and a null list in
     * that pass.
     */
    public void setViewModel(@Nullable AddCropViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public AddCropViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is viewModel.items, registered in executeBindings; every other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((ObservableList<CropImageItemModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(ObservableList<CropImageItemModel> ViewModelItems, int fieldId) {
        // Only a whole-object notification (BR._all) sets 0x1 and returns true, which reports the
        // binding as dirty. Any other field id is ignored.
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
        // Copies and clears the flags under the lock. A change that arrives during this pass then
        // sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PreviewCropActivity activity = mActivity;
        me.tatarka.bindingcollectionadapter2.ItemBinding<CropImageItemModel> viewModelImageItem = null;
        AddCropViewModel viewModel = mViewModel;
        ObservableList<CropImageItemModel> viewModelItems = null;

        // 0xd is 0x1 | 0x4 | 0x8, so this runs after an items change, a view model change or a
        // full invalidate.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.imageItem
                    viewModelImageItem = viewModel.imageItem;
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                }
                // Moves the observer to the current list, or drops it when the view model is null.
                // Later changes to that list then return through onFieldChange with local id 0.
                updateRegistration(0, viewModelItems);
        }
        // Runs only on a full invalidate, because neither the layout manager (horizontal, not
        // reversed) nor the listener depends on a variable.
        if ((dirtyFlags & 0x8L) != 0) {

            BindingRecyclerViewAdapters.setLayoutManager(this.list, LayoutManagers.linear(RecyclerView.HORIZONTAL, false));
            this.submitCrops.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Uses the same 0xd condition and passes no custom adapter, item ids or view holder
            // factory.
            BindingRecyclerViewAdapters.setAdapter(this.list, viewModelImageItem, viewModelItems, (BindingRecyclerViewAdapter)null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        PreviewCropActivity activity = mActivity;
        // activity != null
        activityJavaLangObjectNull = (activity) != (null);
        // The local copy keeps the null check and the call on the same reference. With no activity
        // set, the tap is ignored. sourceId is not checked because mCallback2, with id 1, is the
        // only callback.
        if (activityJavaLangObjectNull) {

            activity.prepareDataForAPI();
        }
    }

    @NonNull
    public static ActivityPreviewcropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPreviewcropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil under the given parent; the three-argument overload
        // supplies the default component.
        return DataBindingUtil.<ActivityPreviewcropBinding>inflate(inflater, R.layout.activity_previewcrop, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPreviewcropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPreviewcropBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.activity_previewcrop, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPreviewcropBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPreviewcropBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_previewcrop_0". Any other view throws
        // RuntimeException naming the tag it found.
        if (!"layout/activity_previewcrop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPreviewcropBinding(bindingComponent, view);
    }
}
