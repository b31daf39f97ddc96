/*
 * Binds the settings screen's layout to a SettingsActivity and observes no lists, so its only
 * bound behaviour is a click handler. The constructor maps the views and calls invalidateAll,
 * whose 0x2 bit makes the first executeBindings pass attach mLangCallback to mboundView1. A click
 * then reaches _internalCallbackOnClick, which calls the activity's onLang if one has been set.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.ui.Settings.SettingsActivity;

public class ActivitySettingsBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
        private static final  ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
        private static final  SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are found by id at indices 2 to 7. Indices 0 and 1 come from binding
        // tags, which is why only mboundView0 and mboundView1 have their tags cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.addr_card, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.img11, 5);
        sViewsWithIds.put(R.id.lang, 6);
        sViewsWithIds.put(R.id.lang_text, 7);
    }

    // views
        @NonNull
        public final CardView addrCard;
        @NonNull
        public final ImageView img11;
        @NonNull
        public final TextView lang;
        @NonNull
        public final TextView langText;
    private SettingsActivity mActivity;
    @Nullable
    private final android.view.View.OnClickListener mLangCallback;
        @NonNull
        private final RelativeLayout mboundView0;
        @NonNull
        private final RelativeLayout mboundView1;
        @NonNull
        public final TextView title;
        @Nullable
        public final View toolbar;
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x2 before any pass
     * reads it; every access is synchronized on this.
     */
    private long mDirtyFlags = -1L;

    public ActivitySettingsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed-field slots: nothing calls updateRegistration, and onFieldChange always
        // returns false. The 8 below is the size of the bindings array, one entry per indexed
        // view.
        super(bindingComponent, root, 0);
                final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
                this.addrCard = (android.support.v7.widget.CardView) bindings[3];
                this.img11 = (android.widget.ImageView) bindings[5];
                this.lang = (android.widget.TextView) bindings[6];
                this.langText = (android.widget.TextView) bindings[7];
                this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
                this.mboundView0.setTag(null);
                this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
                this.mboundView1.setTag(null);
                this.title = (android.widget.TextView) bindings[4];
                this.toolbar = (android.view.View) bindings[2];
        setRootTag(root);
        // listeners
        mLangCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only 0x2, the one bit executeBindings tests. A
                // pending 0x1 from setActivity is dropped, and no branch reads that bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @SuppressWarnings("unchecked")

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only BR.activity is accepted; any other id returns false and changes nothing. A
            // value that is not a SettingsActivity fails the cast with ClassCastException.
            if (BR.activity == variableId) {
                setActivity((com.beltatra.myfarmer.ui.Settings.SettingsActivity) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setActivity(@Nullable com.beltatra.myfarmer.ui.Settings.SettingsActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // No branch of executeBindings tests bit 0x1, so this rebind changes no view; the
            // activity is read at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public com.beltatra.myfarmer.ui.Settings.SettingsActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set during the pass wait for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.beltatra.myfarmer.ui.Settings.SettingsActivity activity = mActivity;

        if ((dirtyFlags & 0x2L) != 0) {
            // Only invalidateAll sets 0x2, so the listener is attached on the first pass and again
            // only after another invalidateAll.
            this.mboundView1.setOnClickListener(mLangCallback);
        }
    }
    // callback impl
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        com.beltatra.myfarmer.ui.Settings.SettingsActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // sourceId is ignored because mLangCallback is the only callback. Copying mActivity into a
        // local keeps a concurrent setActivity(null) from nulling it between the check and the
        // call. With no activity set, the click does nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {



            activity.onLang();
        }
    }
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default. With no parent, the layout
        // is inflated detached and handed to bind.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySettingsBinding>inflate(inflater, com.beltatra.myfarmer.R.layout.activity_settings, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.beltatra.myfarmer.R.layout.activity_settings, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; otherwise a RuntimeException naming the tag
        // it found is thrown.
        if (!"layout/activity_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
