/*
 * Keeps the help screen's RecyclerView in step with a HelpViewModel, taking the items from
 * viewModel.helpFeed and the per-item layout from viewModel.helpItem. Setting a view model, or any
 * change to the observed feed, sets a dirty bit and requests a pass. executeBindings then rereads
 * both fields, registers the current feed as observable slot 0 and hands both to
 * BindingRecyclerViewAdapters. The linear layout manager is set only on full invalidation. The
 * static inflate and bind methods are the entry points, and each ends in the constructor.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.HelpItemModel;
import com.beltatra.myfarmer.ui.Help.HelpViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ActivityHelpBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.title, 3);
    }

    @NonNull
    public final RecyclerView list;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView title;
    @Nullable
    public final View toolbar;
    @Nullable
    private HelpViewModel mViewModel;
    /**
     * Pending work bits: 0x1 means the helpFeed contents changed, 0x2 means the view model was
     * replaced and 0x4 means full invalidation; 0x7 tests for any of them.
     */
    private long mDirtyFlags = -1L;

    public ActivityHelpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the number of observable slots; slot 0 holds helpFeed once executeBindings
        // registers it.
        super(bindingComponent, root, 1);
        // 4 slots: 0 is the root, 1 is list (mapped by binding tag), and 2 and 3 are toolbar and
        // title from sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.list = (RecyclerView) bindings[1];
        this.list.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[3];
        this.toolbar = (View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment drops earlier bits, but bit 4 makes every step in executeBindings run
            // anyway.
            mDirtyFlags = 4;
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
        // Any other id is rejected with false.
        if (BR.viewModel == variableId) {
            setViewModel((HelpViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable HelpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // E.g. right after construction the flags are 4, so this makes 6. The next pass then
            // reads the fields and also sets the layout manager.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public HelpViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so the cast to the helpFeed list type holds.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHelpFeed((ObservableList<HelpItemModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHelpFeed(ObservableList<HelpItemModel> ViewModelHelpFeed, int fieldId) {
        switch (fieldId) {
            // A change reported as BR._all sets bit 0x1. The next pass then rebinds the adapter
            // without resetting the layout manager. Any other field id returns false and requests
            // nothing.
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
        // Copies and clears the flags under the lock, so a change made during the pass is kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemBinding<HelpItemModel> viewModelHelpItem = null;
        ObservableList<HelpItemModel> viewModelHelpFeed = null;
        HelpViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            // With a null view model both locals stay null and are passed on as null below.
            if (viewModel != null) {
                // read viewModel.helpItem
                viewModelHelpItem = viewModel.helpItem;
                // read viewModel.helpFeed
                viewModelHelpFeed = viewModel.helpFeed;
            }
            // Moves slot-0 observation to the feed just read, so changes to a list that was
            // replaced no longer set bit 0x1.
            updateRegistration(0, viewModelHelpFeed);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on full invalidation; e.g. flags 1 from a feed change skip this step but
            // still rebind the adapter below.
            BindingRecyclerViewAdapters.setLayoutManager(this.list, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The trailing nulls supply none of the optional arguments.
            BindingRecyclerViewAdapters.setAdapter(this.list, viewModelHelpItem, viewModelHelpFeed, null, null, null);
        }
    }
    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_help and returns the instance built for that
        // root.
        return DataBindingUtil.<ActivityHelpBinding>inflate(inflater, R.layout.activity_help, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the tag and constructs.
        return bind(inflater.inflate(R.layout.activity_help, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHelpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root without this layout's marker tag throws instead of being mapped.
        if (!"layout/activity_help_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHelpBinding(bindingComponent, view);
    }
}
