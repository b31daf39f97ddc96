/*
 * Binds the contact-form layout to a ContactActivity. It maps the inflated view tree into typed
 * fields, attaches length rules to the text inputs, and sends clicks on the preview button to the
 * activity. Setters mark bits in mDirtyFlags and ask for a rebind. executeBindings then takes and
 * clears those bits under the lock and runs only the steps they select. The static factories
 * either hand off to DataBindingUtil or, through bind, check the root view's tag before
 * constructing.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.ui.Contact.ContactActivity;
import com.beltatra.myfarmer.ui.Contact.ContactViewModel;

public class ActivityContactBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * This layout includes no other layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression get the slots after the bound views 0–5, so
     * mapBindings puts the toolbar at index 6 and mail at index 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.mail, 7);
    }
    // views
    @NonNull
    public final TextInputEditText cropDesc;
    @NonNull
    public final TextInputEditText cropTitle;
    @NonNull
    public final TextInputEditText mail;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final TextInputEditText mobile;
    @NonNull
    public final TextInputEditText name;
    @NonNull
    public final FloatingActionButton previewFab;
    /**
     * Typed as a plain View and nullable, so callers must not assume a Toolbar or a non-null
     * value.
     */
    @Nullable
    public final android.view.View toolbar;
    // variables
    @Nullable
    private ContactActivity mActivity;
    @Nullable
    private ContactViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it. Bit 0x1 marks
     * the activity as changed and bit 0x4 marks the one-time setup pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityContactBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the number of observed local fields; this layout watches none.
        super(bindingComponent, root, 0);
        // There are 8 slots, indices 0 to 7, matching the highest index used below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cropDesc = (TextInputEditText) bindings[4];
        this.cropDesc.setTag(null);
        this.cropTitle = (TextInputEditText) bindings[3];
        this.cropTitle.setTag(null);
        // mail is found by id rather than by tag, so unlike its neighbours its tag is left alone.
        this.mail = (TextInputEditText) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mobile = (TextInputEditText) bindings[2];
        this.mobile.setTag(null);
        this.name = (TextInputEditText) bindings[1];
        this.name.setTag(null);
        this.previewFab = (FloatingActionButton) bindings[5];
        this.previewFab.setTag(null);
        this.toolbar = (android.view.View) bindings[6];
        setRootTag(root);
        // listeners
        mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass so the validation rules and the click listener get applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which drops any 0x1 bit. The 0x4 pass covers
                // everything this binding sets, and the activity is read only when a click
                // happens.
                mDirtyFlags = 0x4L;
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

    /**
     * The variable is cast without a check, so passing the wrong type for a known id throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so the caller knows this layout has no such variable.
        if (BR.activity == variableId) {
            setActivity((ContactActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This sets bit 0x1, but executeBindings acts only on 0x4. A new activity takes effect because
     * the click handler reads mActivity at click time.
     */
    public void setActivity(@Nullable ContactActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public ContactActivity getActivity() {
        return mActivity;
    }
    /**
     * Only stores the reference. It sets no dirty bit and requests no rebind, and executeBindings
     * never reads it.
     */
    public void setViewModel(@Nullable ContactViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Nullable
    public ContactViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * No observable fields are registered, so no field change ever causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits in one locked step means a setter that runs during this
        // pass marks fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.beltatra.myfarmer.ui.Contact.ContactActivity activity = mActivity;
        // Bit 0x4 is set only by invalidateAll, so this block runs on the first pass and after any
        // later invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.cropDesc, true, (java.lang.String) null, false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.cropDesc, 10, (java.lang.String) null, false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.cropTitle, true, (java.lang.String) null, false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.cropTitle, 3, (java.lang.String) null, false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.mobile, true, (java.lang.String) null, false);
            // Together with the min-length rule below, both bounds are 10, so the mobile field
            // accepts exactly 10 characters; 9 or 11 fail.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.mobile, 10, (java.lang.String) null, false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.mobile, 10, (java.lang.String) null, false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.name, true, (java.lang.String) null, false);

            this.previewFab.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.beltatra.myfarmer.ui.Contact.ContactActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            activity.onPreviewFab();
        }
    }
    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityContactBinding>inflate(inflater, R.layout.activity_contact, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent, then goes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.activity_contact, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityContactBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, or a view with a null tag,
        // throws.
        if (!"layout/activity_contact_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityContactBinding(bindingComponent, view);
    }
    /* flag mapping
	    flag 0 (0x1L): activity
	    flag 2 (0x4L): null
	flag mapping end*/
}
