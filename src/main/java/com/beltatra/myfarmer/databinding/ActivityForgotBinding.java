/*
 * Turns the views of the activity_forgot layout into typed fields and connects its login button to
 * the attached ForgotActivity. The constructor maps the inflated view tree into fields and then
 * calls invalidateAll, which sets bit 0x4 and schedules a pass. That pass runs executeBindings,
 * which installs the click callback and the length checks on the mobile field. Clicks go through
 * one shared callback that reads mActivity at click time, so an activity set after the pass still
 * gets onSubmit. The static inflate and bind methods are the entry points, and each ends in the
 * constructor.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ilhasoft.support.validation.binding.LengthBindings;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.ui.Forgot.ForgotActivity;
import com.beltatra.myfarmer.ui.Forgot.ForgotViewModel;

public class ActivityForgotBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.btn_register, 4);
        sViewsWithIds.put(R.id.mail, 5);
    }

    @NonNull
    public final AppCompatButton btnLogin;
    @NonNull
    public final TextView btnRegister;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextInputEditText mail;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextInputEditText mobile;
    @Nullable
    private ForgotActivity mActivity;
    @Nullable
    private ForgotViewModel mViewModel;
    private final android.view.View.OnClickListener mCallback;
    /**
     * Bit set of pending work: 0x1 means the activity changed and 0x4 means full invalidation. It
     * starts with every bit set, but the constructor's invalidateAll narrows it to 4 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityForgotBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree into a 6-slot array. Slot 0 is the root, slots 1 and 2 are the views
        // mapped by binding tag (mobile and btnLogin), and slots 3 to 5 come from sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnLogin = (AppCompatButton) bindings[2];
        // Views found by their marker tag have that tag cleared once mapped. The id-only views
        // never carried one.
        this.btnLogin.setTag(null);
        this.btnRegister = (TextView) bindings[4];
        this.imageView = (ImageView) bindings[3];
        this.mail = (TextInputEditText) bindings[5];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mobile = (TextInputEditText) bindings[1];
        this.mobile.setTag(null);
        // Attaches this instance to the root view so it can be looked up from the view later.
        setRootTag(root);
        // Source id 1 comes back as sourceId in _internalCallbackOnClick.
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Forces the first pass; without it the click listener and the length checks on mobile
        // would never be installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so earlier bits are dropped. That costs nothing, because
            // executeBindings acts only on bit 0x4.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any set bit, e.g. flags 1 after setActivity alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so callers can tell the layout does not declare it.
        if (BR.activity == variableId) {
            setActivity((ForgotActivity) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((ForgotViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable ForgotActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Sets bit 0x1 and asks for a pass. executeBindings checks only 0x4, so that pass
            // installs nothing new; the click path sees the new activity because it reads
            // mActivity directly.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Nullable
    public ForgotActivity getActivity() {
        return mActivity;
    }

    public void setViewModel(@Nullable ForgotViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Nullable
    public ForgotViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives during the pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ForgotActivity activity = mActivity;
        // Runs only after invalidateAll; e.g. flags 5 (4|1) pass this test, while flags 1 alone
        // skip every step.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnLogin.setOnClickListener(mCallback);
            // Registers an empty check and a minimum-length-10 check on mobile through
            // LengthBindings, with the literal arguments shown.
            LengthBindings.bindingEmpty(mobile, true, null, false);
            LengthBindings.bindingMinLength(mobile, 10, null, false);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        ForgotActivity activity = mActivity;
        boolean activityJavaLangObjectNull = false;
        // activity.onSubmit()

        activityJavaLangObjectNull = (activity) != (null);
        // A click before setActivity, or after it was set to null, does nothing.
        if (activityJavaLangObjectNull) {

            activity.onSubmit();
        }
    }
    @NonNull
    public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component; the four-argument overload takes one from the
        // caller.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_forgot and returns the instance built for
        // that root.
        return DataBindingUtil.<ActivityForgotBinding>inflate(inflater, R.layout.activity_forgot, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the root straight to bind, which checks the tag and
        // constructs.
        return bind(inflater.inflate(R.layout.activity_forgot, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityForgotBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityForgotBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag; any other view, including a root from a
        // different layout, throws.
        if (!"layout/activity_forgot_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForgotBinding(bindingComponent, view);
    }
}
