/*
 * Binds the activity_inboxdetail layout to an InboxDetailActivity and an InboxDetailViewModel. The
 * setters record which input changed as a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits, reads the view model's inbox list and msgItem item binding,
 * and hands them to the RecyclerView adapter. The inbox list is watched through field slot 0, so a
 * change to the list sets bit 0x1 and refreshes the adapter. A click on the send icon goes through
 * mCallback25 to _internalCallbackOnClick, which calls onSend on whichever activity is set at that
 * moment.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.MsgItemModel;
import com.beltatra.myfarmer.ui.InboxDetail.InboxDetailActivity;
import com.beltatra.myfarmer.ui.InboxDetail.InboxDetailViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ActivityInboxdetailBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to indexes in the array that mapBindings fills. Indexes 3 to 7 are found by
     * id, and indexes 0 to 2 (root, list, send) are found by their layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.footer, 6);
        sViewsWithIds.put(R.id.message, 7);
    }
    // views
    @NonNull
    public final RelativeLayout footer;
    @NonNull
    public final TextView header;
    @NonNull
    public final RecyclerView list;
    @Nullable
    public final View toolbar;
    @NonNull
    public final TextInputEditText message;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    // variables
    @Nullable
    private InboxDetailActivity mActivity;
    @Nullable
    private InboxDetailViewModel mViewModel;
    @NonNull
    public final ImageView send;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    /**
     * Starts at -1L (every bit set), so hasPendingBindings is true until the constructor's
     * invalidateAll replaces it. The bits are 0x1 for inbox list contents, 0x2 for activity, 0x4
     * for view model and 0x8 for a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityInboxdetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed field slots. Slot 0 holds the view model's inbox list.
        super(bindingComponent, root, 1);
        // 8 is the size of the bindings array, one entry for each index read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.footer = (RelativeLayout) bindings[6];
        this.header = (TextView) bindings[4];
        this.list = (RecyclerView) bindings[1];
        // list, root and send were located by their tags, so the tags are cleared once each view
        // is stored.
        this.list.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message = (TextInputEditText) bindings[7];
        this.progressBar = (ContentLoadingProgressBar) bindings[5];
        this.send = (ImageView) bindings[2];
        this.send.setTag(null);
        this.toolbar = (View) bindings[3];
        setRootTag(root);
        // listeners
        mCallback25 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so it drops earlier bits. 0x8 alone is enough
                // because the layout-manager block tests 0x8 and the adapter mask 0xd also
                // contains 0x8.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so the caller knows nothing was bound.
        if (BR.activity == variableId) {
            setActivity((InboxDetailActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((InboxDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, but executeBindings tests only the masks 0xd and 0x8, so the rebind this
     * requests changes no view. The click handler still sees the new activity because it reads
     * mActivity when the click happens.
     */
    public void setActivity(@Nullable InboxDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public InboxDetailActivity getActivity() {
        return mActivity;
    }
    /**
     * Bit 0x4 lies inside mask 0xd, so the next executeBindings re-reads inbox and msgItem and
     * resets the adapter.
     */
    public void setViewModel(@Nullable InboxDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public InboxDetailViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the inbox list, is registered. Any other slot returns false and marks
        // nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInbox((ObservableList<MsgItemModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInbox(ObservableList<MsgItemModel> ViewModelInbox, int fieldId) {
        // Only a BR._all notification, which is what list changes report, sets bit 0x1 and returns
        // true. Any other field id returns false and causes no rebind.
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
        // The flags are copied and cleared under the lock. A change that arrives while binding is
        // running then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InboxDetailActivity activity = mActivity;
        InboxDetailViewModel viewModel = mViewModel;
        ObservableList<MsgItemModel> viewModelInbox = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelMsgItem = null;

        // 0xd is 0x1|0x4|0x8: the list changed, the view model was replaced, or a full rebind was
        // asked for. For example, setViewModel alone gives 0x4 & 0xd = 0x4, so the block runs.
        // setActivity alone gives 0x2 & 0xd = 0, so it is skipped.
        if ((dirtyFlags & 0xdL) != 0) {



                // With a null view model both locals stay null.
                if (viewModel != null) {
                    // read viewModel.inbox
                    viewModelInbox = viewModel.inbox;
                    // read viewModel.msgItem
                    viewModelMsgItem = viewModel.msgItem;
                }
                // Points slot 0 at the current list so that its later changes reach onFieldChange.
                // Passing null removes the watch on the previous list.
                updateRegistration(0, viewModelInbox);

        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on a full rebind. Vertical with reverseLayout true stacks items from
            // the bottom of the list.
            BindingRecyclerViewAdapters.setLayoutManager(this.list, LayoutManagers.linear(LinearLayoutManager.VERTICAL, true));
            // The click listener is attached only on a full rebind, because mCallback25 never
            // changes.
            this.send.setOnClickListener(mCallback25);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Passes the item binding and the list, with null for the optional adapter, item-id
            // and view-holder hooks.
            BindingRecyclerViewAdapters.setAdapter(this.list, viewModelMsgItem, viewModelInbox, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        InboxDetailActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // mActivity is read once into a local, so the check and the call see the same object. If
        // no activity is set, the click does nothing. sourceId is not examined because mCallback25
        // is the only callback.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.onSend();
        }
    }
    @NonNull
    public static ActivityInboxdetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInboxdetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityInboxdetailBinding>inflate(inflater, com.beltatra.myfarmer.R.layout.activity_inboxdetail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityInboxdetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInboxdetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then goes through bind so that the
        // layout tag is checked.
        return bind(inflater.inflate(com.beltatra.myfarmer.R.layout.activity_inboxdetail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityInboxdetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInboxdetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the root tag of activity_inboxdetail. A root inflated
        // from another layout throws a RuntimeException.
        if (!"layout/activity_inboxdetail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInboxdetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.inbox
        flag 1 (0x2L): activity
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
