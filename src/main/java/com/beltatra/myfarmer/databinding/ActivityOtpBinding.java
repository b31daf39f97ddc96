/*
 * Binds the OTP activity layout, exposing its otp input, toolbar and verify button, and holds an
 * OTPActivity and a RegisterViewModel as layout variables. Instances come from the static inflate
 * and bind methods, which check the root view's tag before running the constructor. The dirty
 * flags have one bit in use, 0x4, which only invalidateAll sets. The only binding work is an
 * empty-length rule from the validation library on the otp field, and it runs when that bit is
 * set. The two variable setters only store their references.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import br.com.ilhasoft.support.validation.binding.LengthBindings;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.ui.Register.OTPActivity;
import com.beltatra.myfarmer.ui.Register.RegisterViewModel;

public class ActivityOtpBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.verify, 3);
    }

    @NonNull
    public final TextInputEditText otp;
    @Nullable
    public final View toolbar;
    @NonNull
    public final AppCompatButton verify;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // variables
    @Nullable
    private OTPActivity mActivity;
    @Nullable
    private RegisterViewModel mViewModel;

    // set this field to all true in order to invoke all rebindings
    private long mDirtyFlags = -1L;

    public ActivityOtpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 passed to the superclass means no fields are observed, which matches onFieldChange
        // handling no slot and always returning false.
        super(bindingComponent, root, 0);
        // The four slots are 0 for the root, 1 for otp, and 2 and 3 from the id table; only the
        // root and otp have their tags cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.otp = (TextInputEditText) bindings[1];
        this.otp.setTag(null);
        this.toolbar = (View) bindings[2];
        this.verify = (AppCompatButton) bindings[3];
        setRootTag(root);
        // Replaces the initial -1 flags with 0x4, so the first executeBindings pass applies the
        // otp rule.
        invalidateAll();
    }

    @NonNull
    public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                             @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil
                .<ActivityOtpBinding>inflate(inflater, R.layout.activity_otp, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_otp, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityOtpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOtpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of activity_otp can be bound; any other tag, or none,
        // makes this throw.
        if (!"layout/activity_otp_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOtpBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Earlier bits are overwritten, which does no harm because 0x4 is the only bit
            // executeBindings tests.
            mDirtyFlags = 0x4L;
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
        // Any other id returns false.
        if (BR.activity == variableId) {
            // Neither setter marks flags or requests a rebind, and executeBindings reads neither
            // field, so these values are only held for the getActivity and getViewModel callers.
            setActivity((com.beltatra.myfarmer.ui.Register.OTPActivity) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((com.beltatra.myfarmer.ui.Register.RegisterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable com.beltatra.myfarmer.ui.Register.OTPActivity Activity) {
        this.mActivity = Activity;
    }

    @Nullable
    public com.beltatra.myfarmer.ui.Register.OTPActivity getActivity() {
        return mActivity;
    }

    public void setViewModel(@Nullable com.beltatra.myfarmer.ui.Register.RegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Nullable
    public com.beltatra.myfarmer.ui.Register.RegisterViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a later invalidateAll sets a
            // fresh 0x4 for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after the constructor the flags are 0x4, so the rule runs once; a later
        // setViewModel leaves the flags at 0 and this block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {

            LengthBindings.bindingEmpty(this.otp, true, (String) null, false);
        }
    }
}
