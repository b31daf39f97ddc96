/*
 * Wires the feedback form's views once, on full invalidation: three click callbacks plus the
 * length validators for the title and the description. Clicks pass through
 * _internalCallbackOnClick, which reads mActivity at the moment of the click, so a new activity
 * needs no new listeners. Bit 0x2 marks full invalidation and 0x1 a new activity, but
 * executeBindings acts on 0x2 alone. No observable value is watched, so onFieldChange always
 * returns false.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.ui.Feedback.FeedbackActivity;
import com.beltatra.myfarmer.ui.Feedback.FeedbackViewModel;

/**
 * Binds the activity_feedback layout. It attaches length validators to the subject and the
 * description, and routes the attach, record and preview clicks to the activity.
 */
public class ActivityFeedbackBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The toolbar has no binding expression, so it is found by id into slot 6; slots 1 to 5
        // hold the tagged form views and slot 0 the root.
        sViewsWithIds.put(R.id.toolbar, 6);
    }
    @NonNull
    public final AppCompatButton attachImages;
    @NonNull
    public final TextInputEditText cropDesc;
    @NonNull
    public final TextInputEditText cropTitle;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final FloatingActionButton previewFab;
    @NonNull
    public final FloatingActionButton recordAudio;
    @Nullable
    public final View toolbar;
    @Nullable
    private FeedbackActivity mActivity;
    @Nullable
    private FeedbackViewModel mViewModel;
    /**
     * Each callback carries a source id (1, 2 or 3) that _internalCallbackOnClick maps back to
     * attach, record or preview.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;

    private long mDirtyFlags = -1L;

    public ActivityFeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed-field slots: nothing in this layout listens to an observable value.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.attachImages = (AppCompatButton) bindings[3];
        this.attachImages.setTag(null);
        this.cropDesc = (TextInputEditText) bindings[2];
        this.cropDesc.setTag(null);
        this.cropTitle = (TextInputEditText) bindings[1];
        this.cropTitle.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.previewFab = (FloatingActionButton) bindings[5];
        this.previewFab.setTag(null);
        this.recordAudio = (FloatingActionButton) bindings[4];
        this.recordAudio.setTag(null);
        this.toolbar = (View) bindings[6];
        setRootTag(root);
        // Built before invalidateAll so the first bind can install them; the ids 1 to 3 must match
        // the cases in _internalCallbackOnClick.
        mCallback26 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback27 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback28 = new android.databinding.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replacing the flags with 0x2 also drops 0x1, which costs nothing because clicks read
            // the activity when they happen.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Either of the two known ids is accepted; any other returns false.
        if (BR.activity == variableId) {
            setActivity((FeedbackActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable FeedbackActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // This bit requests a rebind, but executeBindings tests only 0x2, so that pass changes
            // no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public FeedbackActivity getActivity() {
        return mActivity;
    }
    /**
     * Stores the reference without setting a flag or requesting a rebind.
     */
    public void setViewModel(@Nullable FeedbackViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Nullable
    public FeedbackViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero slots registered no field change can arrive; false means no rebind is
        // requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the constructor's invalidateAll leaves 0x2, so the first pass installs
        // listeners and validators; a later setActivity leaves 0x1, and 0x1 & 0x2 is 0, so nothing
        // is redone.
        if ((dirtyFlags & 0x2L) != 0) {
            this.attachImages.setOnClickListener(mCallback26);
            // The validation library's empty and minimum-length rules: at least 10 characters for
            // the description and 3 for the title.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.cropDesc, true, (java.lang.String) null, false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.cropDesc, 10, (java.lang.String) null, false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.cropTitle, true, (java.lang.String) null, false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.cropTitle, 3, (java.lang.String) null, false);
            this.previewFab.setOnClickListener(mCallback28);
            this.recordAudio.setOnClickListener(mCallback27);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        FeedbackActivity activity = mActivity;
        // A click before setActivity, or after the activity is set to null, is dropped.
        boolean activityJavaLangObjectNull = (activity) != (null);
        if (!activityJavaLangObjectNull) {
            return;
        }
        // Source ids come from the callbacks built in the constructor; any other id matches no
        // case and does nothing.
        switch(sourceId) {
            case 1: {
                activity.onImageAttach();
                break;
            }
            case 2: {
                activity.onAudioRecord();
                break;
            }
            case 3: {
                activity.onPreviewFab();
                break;
            }
        }
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityFeedbackBinding>inflate(inflater, R.layout.activity_feedback, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_feedback, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from activity_feedback, before its children are cast into
        // the fields.
        if (!"layout/activity_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeedbackBinding(bindingComponent, view);
    }
}
