/*
 * Binds the crop-detail layout to a CropDetailActivity and a CropDetailViewModel. It maps 25 view
 * slots, sends the follow and message clicks to the activity, gives the list a horizontal layout
 * manager, and feeds the view model's item binding and observable list into the RecyclerView
 * adapter. The view model's items list is watched as local field 0, and a whole-list change sets a
 * dirty bit that reruns the adapter step. Setters and list changes only mark bits in mDirtyFlags.
 * executeBindings takes and clears those bits under the lock and runs each step whose mask
 * overlaps them.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.like.LikeButton;
import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.CropImageItemModel;
import com.beltatra.myfarmer.ui.CropDetails.CropDetailActivity;
import com.beltatra.myfarmer.ui.CropDetails.CropDetailViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ActivityCropdetailBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with ids but no binding expression take slots 4 to 24, after the bound views 0 to
        // 3 (root, list, follow and message).
        sViewsWithIds.put(R.id.appbar_layout, 4);
        sViewsWithIds.put(R.id.collapsing_toolbar, 5);
        sViewsWithIds.put(R.id.flexible_image, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.image_card, 8);
        sViewsWithIds.put(R.id.author_card, 9);
        sViewsWithIds.put(R.id.farmer, 10);
        sViewsWithIds.put(R.id.imageView2, 11);
        sViewsWithIds.put(R.id.imageView3, 12);
        sViewsWithIds.put(R.id.fav_text, 13);
        sViewsWithIds.put(R.id.posted_text, 14);
        sViewsWithIds.put(R.id.audio_card, 15);
        sViewsWithIds.put(R.id.ivPlayPause, 16);
        sViewsWithIds.put(R.id.seeker, 17);
        sViewsWithIds.put(R.id.crop_desc, 18);
        sViewsWithIds.put(R.id.crop_price, 19);
        sViewsWithIds.put(R.id.district, 20);
        sViewsWithIds.put(R.id.subdistrict, 21);
        sViewsWithIds.put(R.id.placename, 22);
        sViewsWithIds.put(R.id.progressBar, 23);
        sViewsWithIds.put(R.id.like_fab, 24);
    }
    // views
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final CardView audioCard;
    @NonNull
    public final CardView authorCard;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final TextView cropDesc;
    @NonNull
    public final TextView cropPrice;
    @NonNull
    public final TextView district;
    @NonNull
    public final TextView farmer;
    @NonNull
    public final TextView favText;
    @NonNull
    public final ImageView flexibleImage;
    @NonNull
    public final TextView followButton;
    @NonNull
    public final CardView imageCard;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView ivPlayPause;
    @NonNull
    public final LikeButton likeFab;
    @NonNull
    public final RecyclerView list;
    /**
     * The root CoordinatorLayout is kept private; its tag is cleared and nothing else is bound on
     * it.
     */
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final TextView msgButton;
    @NonNull
    public final TextView placename;
    @NonNull
    public final TextView postedText;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final SeekBar seeker;
    @NonNull
    public final TextView subdistrict;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private CropDetailActivity mActivity;
    @Nullable
    private CropDetailViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    /**
     * Starts with every bit set until invalidateAll narrows it. The bits are 0x1 for
     * viewModel.items, 0x2 for activity, 0x4 for viewModel and 0x8 for the one-time setup pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityCropdetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, index 0, which executeBindings assigns to viewModel.items.
        super(bindingComponent, root, 1);
        // There are 25 slots, indices 0 to 24, so the highest index, like_fab at 24, fits.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.appbarLayout = (AppBarLayout) bindings[4];
        this.audioCard = (CardView) bindings[15];
        this.authorCard = (CardView) bindings[9];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[5];
        this.cropDesc = (TextView) bindings[18];
        this.cropPrice = (TextView) bindings[19];
        this.district = (TextView) bindings[20];
        this.farmer = (TextView) bindings[10];
        this.favText = (TextView) bindings[13];
        this.flexibleImage = (ImageView) bindings[6];
        this.followButton = (TextView) bindings[2];
        this.followButton.setTag(null);
        this.imageCard = (CardView) bindings[8];
        this.imageView2 = (ImageView) bindings[11];
        this.imageView3 = (ImageView) bindings[12];
        this.ivPlayPause = (ImageView) bindings[16];
        this.likeFab = (LikeButton) bindings[24];
        this.list = (RecyclerView) bindings[1];
        this.list.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgButton = (TextView) bindings[3];
        this.msgButton.setTag(null);
        this.placename = (TextView) bindings[22];
        this.postedText = (TextView) bindings[14];
        this.progressBar = (ContentLoadingProgressBar) bindings[23];
        this.seeker = (SeekBar) bindings[17];
        this.subdistrict = (TextView) bindings[21];
        this.toolbar = (Toolbar) bindings[7];
        setRootTag(root);
        // listeners
        mCallback17 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback18 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Schedules the first pass that attaches the listeners, the layout manager and the
        // adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, but 0x8 is part of mask 0xd, so the first pass also runs the
                // adapter step.
                mDirtyFlags = 0x8L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((CropDetailActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((CropDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable CropDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x2 overlaps neither 0xd nor 0x8, so setting the activity changes no view. The
            // click handlers read mActivity when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public CropDetailActivity getActivity() {
        return mActivity;
    }
    public void setViewModel(@Nullable CropDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls within mask 0xd. Setting a new view model therefore re-reads imageItem
            // and items, moves the watch to the new list and resets the adapter.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public CropDetailViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is viewModel.items, so the cast matches what updateRegistration(0,
                // ...) registered.
                return onChangeViewModelItems((ObservableList<CropImageItemModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(ObservableList<CropImageItemModel> ViewModelItems, int fieldId) {
        // Only a whole-object change, BR._all, marks bit 0x1 and returns true to request a rebind.
        // Any other field id returns false and nothing is redrawn.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both locals start null, so with no view model the registration is cleared and the
        // adapter receives null for its item binding and list.
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelImageItem = null;
        com.beltatra.myfarmer.ui.CropDetails.CropDetailActivity activity = mActivity;
        com.beltatra.myfarmer.ui.CropDetails.CropDetailViewModel viewModel = mViewModel;
        ObservableList viewModelItems = null;

        // Mask 0xd is bits 0x1, 0x4 and 0x8. A change to the list, a new view model or a full
        // invalidation each reruns this step, while an activity change alone (0x2) does not.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelImageItem = viewModel.imageItem;
                    viewModelItems = viewModel.items;
                }
                // watch viewModel.items as local field 0
                updateRegistration(0, viewModelItems);
        }
        // Runs only on a full invalidation. The listeners and the layout manager do not depend on
        // any variable.
        if ((dirtyFlags & 0x8L) != 0) {
            this.followButton.setOnClickListener(mCallback17);
            // Sets a horizontal linear layout that is not reversed.
            BindingRecyclerViewAdapters.setLayoutManager(this.list, LayoutManagers.linear(LinearLayoutManager.HORIZONTAL, false));
            this.msgButton.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Passes null for the adapter, the item ids and the view holder factory, so only the
            // item binding and the list are supplied.
            BindingRecyclerViewAdapters.setAdapter(this.list, viewModelImageItem, viewModelItems, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 calls onFollow and id 2 calls onMessage. In each case mActivity is read at click
        // time, and a null activity makes the click do nothing.
        switch(sourceId) {
            case 1: {
                com.beltatra.myfarmer.ui.CropDetails.CropDetailActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onFollow();
                }
                break;
            }
            case 2: {
                com.beltatra.myfarmer.ui.CropDetails.CropDetailActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onMessage();
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityCropdetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCropdetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCropdetailBinding>inflate(inflater, R.layout.activity_cropdetail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCropdetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCropdetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent, then goes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.activity_cropdetail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCropdetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCropdetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, or a view with a null tag,
        // throws.
        if (!"layout/activity_cropdetail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCropdetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): activity
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
