/*
 * Binds the activity_login layout and attaches input validation rules to the mobile and password
 * fields. Nothing is observed, and setActivity only stores its argument, so executeBindings does
 * work only for bit 0x2, which invalidateAll sets. On that pass the mobile field gets a required
 * rule and a minimum length of 10, and the password gets a required rule and a minimum length of
 * 6, both using the pwd_error string. Instances come from inflate or bind, and bind checks the
 * root view's layout tag.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import br.com.ilhasoft.support.validation.binding.LengthBindings;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.ui.Login.LoginActivity;

public class ActivityLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.logo, 4);
        sViewsWithIds.put(R.id.btn_forgot, 5);
        sViewsWithIds.put(R.id.btn_login, 6);
        sViewsWithIds.put(R.id.btn_register, 7);
    }
    // views
    @NonNull
    public final Button btnForgot;
    @NonNull
    public final AppCompatButton btnLogin;
    @NonNull
    public final Button btnRegister;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextInputEditText inputMobile;
    @NonNull
    public final TextInputEditText inputPassword;
    @NonNull
    public final ImageView logo;
    // variables
    @Nullable
    private LoginActivity mActivity;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * -1L marks everything pending until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed field slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Indexes 1 and 2 (the two inputs) and 0 (the root) are found by tag, and indexes 3 to 7
        // by the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnForgot = (Button) bindings[5];
        this.btnLogin = (AppCompatButton) bindings[6];
        this.btnRegister = (Button) bindings[7];
        this.imageView = (ImageView) bindings[3];
        this.inputMobile = (TextInputEditText) bindings[1];
        this.inputMobile.setTag(null);
        this.inputPassword = (TextInputEditText) bindings[2];
        this.inputPassword.setTag(null);
        this.logo = (ImageView) bindings[4];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit that executeBindings tests.
                mDirtyFlags = 0x2L;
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
        // Only BR.activity is accepted. Any other id returns false.
        if (BR.activity == variableId) {
            setActivity((LoginActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the activity without marking a dirty bit or requesting a rebind, since
     * executeBindings never reads it.
     */
    public void setActivity(@Nullable LoginActivity Activity) {
        this.mActivity = Activity;
    }
    @Nullable
    public LoginActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so bits set during binding remain for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Never assigned, so both mobile rules receive null as their message.
        java.lang.String inputMobileRequiredErrorMessage = null;

        // Runs only on a full rebind, such as the first pass after construction. The rules are
        // attached once per invalidateAll, not on every pass.
        if ((dirtyFlags & 0x2L) != 0) {
                LengthBindings.bindingEmpty(this.inputMobile, true, inputMobileRequiredErrorMessage, false);
                // The mobile input must have at least 10 characters.
                LengthBindings.bindingMinLength(this.inputMobile, 10, inputMobileRequiredErrorMessage, false);
                // The password message is looked up from resources, and the same pwd_error string
                // is used for both the empty rule and the minimum-length rule.
                LengthBindings.bindingEmpty(inputPassword, true, this.inputPassword.getResources().getString(R.string.pwd_error), false);
                // The password must have at least 6 characters.
                LengthBindings.bindingMinLength(inputPassword, 6, this.inputPassword.getResources().getString(R.string.pwd_error), false);
        }
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityLoginBinding>inflate(inflater, com.beltatra.myfarmer.R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then goes through bind so that the
        // layout tag is checked.
        return bind(inflater.inflate(com.beltatra.myfarmer.R.layout.activity_login, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for any view whose tag is not the root tag of activity_login.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
