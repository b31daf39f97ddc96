/*
 * Keeps the inbox RecyclerView in step with an InboxViewModel, taking the items from
 * viewModel.inbox and the per-item layouts from viewModel.inboxItem. Replacing the view model, or
 * any change to the observed inbox list, sets a dirty bit and requests a pass. executeBindings
 * then rereads both fields, moves observable slot 0 to the current list and rebinds the adapter,
 * setting a linear layout manager only on full invalidation. The empty-state views, the progress
 * bar and the swipe layout are mapped to fields, but executeBindings leaves them alone, so the
 * screen drives them itself. The static inflate and bind methods are the entry points.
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
import com.beltatra.myfarmer.binding.InboxItemModel;
import com.beltatra.myfarmer.ui.Inbox.InboxViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ActivityInboxBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-only views take slots 2 to 6. Slot 0 (the root) and slot 1 (the list) come from
        // binding tags.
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
    private final RelativeLayout rootLayout;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @Nullable
    public final View toolbar;
    @Nullable
    private InboxViewModel mViewModel;
    /**
     * Pending work bits: 0x1 means the inbox list contents changed, 0x2 means the view model was
     * replaced and 0x4 means full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityInboxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used for the inbox list.
        super(bindingComponent, root, 1);
        // 7 slots: the root, the tagged list and the five id-only views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.emptyCrops = (View) bindings[4];
        this.emptyState = (View) bindings[3];
        this.list = (RecyclerView) bindings[1];
        // Only the two tagged views have their marker tag cleared.
        this.list.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ContentLoadingProgressBar) bindings[6];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[5];
        this.toolbar = (View) bindings[2];
        // Attaches this instance to the root so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment drops earlier bits; bit 4 alone still makes every step in executeBindings
            // run.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any set bit, e.g. flags 1 after an inbox change that has not been bound
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((InboxViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable InboxViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // E.g. setting a model right after construction makes the flags 4|2 = 6, so the next
            // pass also sets the layout manager.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public InboxViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered, so the cast to the inbox list type holds.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInbox((ObservableList<InboxItemModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInbox(ObservableList<InboxItemModel> ViewModelInbox, int fieldId) {
        switch (fieldId) {
            // A change reported as BR._all sets bit 0x1, and the next pass rebinds the adapter;
            // any other field id is ignored and returns false.
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a list change that lands mid-pass still
        // marks the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemBinding<InboxItemModel> viewModelInboxItem = null;
        ObservableList<InboxItemModel> viewModelInbox = null;
        InboxViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            // With a null view model both locals stay null and reach updateRegistration and
            // setAdapter as null.
            if (viewModel != null) {
                // read viewModel.inbox
                viewModelInbox = viewModel.inbox;
                // read viewModel.inboxItem
                viewModelInboxItem = viewModel.inboxItem;
            }
            // Moves slot-0 observation to the list just read; a list that was replaced stops
            // setting bit 0x1.
            updateRegistration(0, viewModelInbox);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only on full invalidation; e.g. flags 1 from an inbox change skip this but still
            // reach setAdapter.
            BindingRecyclerViewAdapters.setLayoutManager(this.list, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Passes the current item binding and list; the trailing nulls supply none of the
            // optional arguments.
            BindingRecyclerViewAdapters.setAdapter(this.list, viewModelInboxItem, viewModelInbox, null, null, null);
        }
    }
    @NonNull
    public static ActivityInboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_inbox and returns the instance built for that
        // root.
        return DataBindingUtil.<ActivityInboxBinding>inflate(inflater, R.layout.activity_inbox, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityInboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the tag and constructs.
        return bind(inflater.inflate(R.layout.activity_inbox, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityInboxBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInboxBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's marker tag throws instead of being mapped.
        if (!"layout/activity_inbox_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInboxBinding(bindingComponent, view);
    }
}
