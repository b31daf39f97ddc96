/*
 * Binds the feedback preview layout to a FeedbackViewModel and a PreviewFeedbackActivity.
 * executeBindings feeds the model's items list and imageItem item binding into a horizontal
 * RecyclerView, and the submitCrops button is wired to a click callback that calls
 * prepareDataForAPI on the current activity. Instances come from the static inflate and bind
 * methods; the constructor maps eleven view slots, creates the click listener and requests a full
 * rebind. A long bit set guarded by the instance lock records pending work: 0x1 for an items
 * change, 0x2 for a new activity, 0x4 for a new view model and 0x8 for a full rebind.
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
import android.support.v7.widget.LinearLayoutManager;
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
import com.beltatra.myfarmer.ui.Feedback.FeedbackViewModel;
import com.beltatra.myfarmer.ui.Feedback.PreviewFeedbackActivity;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ActivityPrevfeedbackBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 and 2, the list and the submit button, are not in this table; the constructor clears
     * their tags along with the root's.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.subject, 3);
        sViewsWithIds.put(R.id.image_card, 4);
        sViewsWithIds.put(R.id.audio_card, 5);
        sViewsWithIds.put(R.id.ivPlayPause, 6);
        sViewsWithIds.put(R.id.seeker, 7);
        sViewsWithIds.put(R.id.req_name_text, 8);
        sViewsWithIds.put(R.id.req_name, 9);
        sViewsWithIds.put(R.id.crop_desc, 10);
    }

    @NonNull
    public final CardView audioCard;
    @NonNull
    public final TextView cropDesc;
    @NonNull
    public final CardView imageCard;
    @NonNull
    public final ImageView ivPlayPause;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextView reqName;
    @NonNull
    public final TextView reqNameText;
    @NonNull
    public final SeekBar seeker;
    @NonNull
    public final TextView subject;
    @NonNull
    public final AppCompatButton submitCrops;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private PreviewFeedbackActivity mActivity;
    @Nullable
    private FeedbackViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    // set this field to all true in order to invoke all rebindings
    private long mDirtyFlags = -1L;

    public ActivityPrevfeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 passed to the superclass is the number of observed fields and matches registration
        // slot 0, which holds the items list.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.audioCard = (CardView) bindings[5];
        this.cropDesc = (TextView) bindings[10];
        this.imageCard = (CardView) bindings[4];
        this.ivPlayPause = (ImageView) bindings[6];
        this.list = (RecyclerView) bindings[1];
        this.list.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reqName = (TextView) bindings[9];
        this.reqNameText = (TextView) bindings[8];
        this.seeker = (SeekBar) bindings[7];
        this.subject = (TextView) bindings[3];
        this.submitCrops = (AppCompatButton) bindings[2];
        this.submitCrops.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback14 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @NonNull
    public static ActivityPrevfeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPrevfeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                      @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil
                .<ActivityPrevfeedbackBinding>inflate(inflater, R.layout.activity_prevfeedback, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPrevfeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPrevfeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_prevfeedback, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPrevfeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPrevfeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of activity_prevfeedback can be bound; any other tag, or
        // none, makes this throw.
        if (!"layout/activity_prevfeedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPrevfeedbackBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x8 drops other pending bits, which does no harm because 0x8 passes both
            // the 0xd and 0x8 checks in executeBindings.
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
        // Any other id returns false, so callers can tell the variable is not part of this layout.
        if (BR.activity == variableId) {
            setActivity((com.beltatra.myfarmer.ui.Feedback.PreviewFeedbackActivity) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((com.beltatra.myfarmer.ui.Feedback.FeedbackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable com.beltatra.myfarmer.ui.Feedback.PreviewFeedbackActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            // Bit 0x2 is outside both masks tested in executeBindings, so a new activity leads to
            // a pass that updates no view; the click callback picks it up by reading mActivity
            // when the button is clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Nullable
    public com.beltatra.myfarmer.ui.Feedback.PreviewFeedbackActivity getActivity() {
        return mActivity;
    }

    public void setViewModel(@Nullable com.beltatra.myfarmer.ui.Feedback.FeedbackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 is inside 0xd, so the next pass rereads items and imageItem and rebuilds the
            // adapter, but it does not reset the layout manager or the click listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.beltatra.myfarmer.ui.Feedback.FeedbackViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the items list registered in executeBindings; any other slot falls
                // through to false.
                return onChangeViewModelItems((ObservableList<CropImageItemModel>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelItems(ObservableList<CropImageItemModel> ViewModelItems, int fieldId) {
        // Only a BR._all notification marks the list dirty; any other field id is reported as not
        // handled.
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
        synchronized (this) {
            // Reading and clearing the flags in one locked step means a change made during this
            // pass sets fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PreviewFeedbackActivity activity = mActivity;
        FeedbackViewModel viewModel = mViewModel;
        ObservableList<CropImageItemModel> viewModelItems = null;
        ItemBinding<CropImageItemModel> viewModelImageItem = null;

        // 0xd is 0x1 | 0x4 | 0x8, that is, a list change, a new view model or a full rebind.
        // Example: flags of 0x2 from setActivity give 0x2 & 0xd = 0, so this block is skipped.
        if ((dirtyFlags & 0xdL) != 0) {


            // With no view model both locals stay null, so registration 0 is dropped and the
            // adapter receives a null list and a null item binding.
            if (viewModel != null) {
                // read viewModel.imageItem
                viewModelImageItem = viewModel.imageItem;
                // read viewModel.items
                viewModelItems = viewModel.items;
            }
            // Re-registering on each matching pass moves the list listener to whatever items list
            // the current view model holds.
            updateRegistration(0, viewModelItems);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Horizontal, and reverse layout is off. This and the click listener
            // run only on a full rebind, so they are set once, not on every items change.
            BindingRecyclerViewAdapters.setLayoutManager(this.list, LayoutManagers.linear(LinearLayoutManager.HORIZONTAL, false));
            this.submitCrops.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            BindingRecyclerViewAdapters.setAdapter(this.list, viewModelImageItem, viewModelItems, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        PreviewFeedbackActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // sourceId is never read, so every click that reaches this method, through the single
        // listener with id 1, takes this path.
        activityJavaLangObjectNull = (activity) != (null);
        // With no activity set, a click on submitCrops does nothing.
        if (activityJavaLangObjectNull) {


            activity.prepareDataForAPI();
        }
    }
}
