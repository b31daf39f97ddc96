/*
 * Binds the registration screen's views to a RegisterViewModel and a RegisterActivity. The
 * constructor takes the views out of the inflated tree. The setters and the list-change callbacks
 * set bits in a dirty mask, and executeBindings reads and clears that mask so it rebuilds only the
 * spinner adapters that are affected. Five observable lists from the view model (gender, state,
 * district, place names, subdistrict) are watched in slots 0 to 4, so a change in one list
 * refreshes only its own spinner. Length and empty checks on the text fields, and the photo click
 * listener, are applied only on a full rebind. The static inflate and bind factories create
 * instances, and bind rejects any view whose tag does not match this layout.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import br.com.ilhasoft.support.validation.binding.LengthBindings;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.ItemViewModel;
import com.beltatra.myfarmer.ui.Register.RegisterActivity;
import com.beltatra.myfarmer.ui.Register.RegisterViewModel;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ActivityRegistrationBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots 12 to 20 of the bindings array, so mapBindings finds these views
        // by id. Slots 0 to 11 hold the views that carry binding expressions, and the constructor
        // clears the tags of those views after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_type_radio, 12);
        sViewsWithIds.put(R.id.farmer, 13);
        sViewsWithIds.put(R.id.buyer, 14);
        sViewsWithIds.put(R.id.both, 15);
        sViewsWithIds.put(R.id.secondname, 16);
        sViewsWithIds.put(R.id.fathername, 17);
        sViewsWithIds.put(R.id.email, 18);
        sViewsWithIds.put(R.id.address2, 19);
        sViewsWithIds.put(R.id.submit, 20);
    }

    @NonNull
    public final TextInputEditText address1;
    @NonNull
    public final TextInputEditText address2;
    @NonNull
    public final RadioButton both;
    @NonNull
    public final RadioButton buyer;
    @NonNull
    public final Spinner district;
    @NonNull
    public final TextInputEditText email;
    @NonNull
    public final RadioButton farmer;
    @NonNull
    public final TextInputEditText fathername;
    @NonNull
    public final TextInputEditText fullname;
    @NonNull
    public final Spinner gender;
    /**
     * Holds one click listener with source id 1, which routes clicks to _internalCallbackOnClick.
     * It is attached to proPic only during a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    // Bits 0-4: observed view-model lists, 5: activity, 6: view model, 7: full rebind.
    private long mDirtyFlags;
    @Nullable
    private RegisterActivity mActivity;
    @Nullable
    private RegisterViewModel mViewModel;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextInputEditText mobile;
    @NonNull
    public final TextInputEditText password;
    @NonNull
    public final TextInputEditText pincode;
    @NonNull
    public final Spinner placename;
    @NonNull
    public final ImageView proPic;
    @NonNull
    public final TextInputEditText secondname;
    @NonNull
    public final Spinner state;
    @NonNull
    public final Spinner subdistrict;
    @NonNull
    public final AppCompatButton submit;
    @NonNull
    public final RadioGroup userTypeRadio;

    public ActivityRegistrationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable slots this binding can watch, which matches
        // localFieldId 0 to 4 in onFieldChange and the updateRegistration calls in
        // executeBindings.
        super(bindingComponent, root, 5);
        // Sets every bit for now. The invalidateAll call at the end of the constructor narrows
        // this to the full-rebind bit alone.
        this.mDirtyFlags = -1;
        // Creates 21 slots, indexed 0 to 20, covering both the tagged views and the views found by
        // id.
        Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.address1 = (TextInputEditText) bindings[5];
        this.address1.setTag(null);
        this.address2 = (TextInputEditText) bindings[19];
        this.both = (RadioButton) bindings[15];
        this.buyer = (RadioButton) bindings[14];
        this.district = (Spinner) bindings[7];
        this.district.setTag(null);
        this.email = (TextInputEditText) bindings[18];
        this.farmer = (RadioButton) bindings[13];
        this.fathername = (TextInputEditText) bindings[17];
        this.fullname = (TextInputEditText) bindings[2];
        this.fullname.setTag(null);
        this.gender = (Spinner) bindings[4];
        this.gender.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.mobile = (TextInputEditText) bindings[3];
        this.mobile.setTag(null);
        this.password = (TextInputEditText) bindings[11];
        this.password.setTag(null);
        this.pincode = (TextInputEditText) bindings[10];
        this.pincode.setTag(null);
        this.placename = (Spinner) bindings[9];
        this.placename.setTag(null);
        this.proPic = (ImageView) bindings[1];
        this.proPic.setTag(null);
        this.secondname = (TextInputEditText) bindings[16];
        this.state = (Spinner) bindings[6];
        this.state.setTag(null);
        this.subdistrict = (Spinner) bindings[8];
        this.subdistrict.setTag(null);
        this.submit = (AppCompatButton) bindings[20];
        this.userTypeRadio = (RadioGroup) bindings[12];
        // Tags the root view with this binding so the binding can be found again from that view.
        setRootTag(root);
        this.mCallback = new OnClickListener(this, 1);
        // Schedules the first executeBindings pass, which applies the validators and the click
        // listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 128 instead of OR-ing it in. Bit 128 alone is enough, because every mask
            // tested in executeBindings (223, 193, 194, 196, 200, 208 and 128) contains it.
            this.mDirtyFlags = 128;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is still waiting for executeBindings.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Dispatches on the BR id and returns false for ids this layout does not declare. A value of
     * the wrong type for a known id fails at the cast with a ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((RegisterActivity) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((RegisterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 32 is not in any mask that executeBindings tests (223 skips it), so changing the
     * activity rebuilds nothing. The click handler reads mActivity at click time instead.
     */
    public void setActivity(@Nullable RegisterActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Nullable
    public RegisterActivity getActivity() {
        return this.mActivity;
    }

    /**
     * Bit 64 is in every list mask, so a new view model (or null) re-reads all five lists, moves
     * each registration to the new list and resets every spinner adapter.
     */
    public void setViewModel(@Nullable RegisterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public RegisterViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Called when an observable registered through updateRegistration notifies a change.
     * localFieldId is the slot it was registered in, from 0 to 4.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelGender((ObservableArrayList) object, fieldId);
            case 1:
                return onChangeViewModelState((ObservableArrayList) object, fieldId);
            case 2:
                return onChangeViewModelDistrict((ObservableArrayList) object, fieldId);
            case 3:
                return onChangeViewModelPlacenames((ObservableArrayList) object, fieldId);
            case 4:
                return onChangeViewModelSubdistrict((ObservableArrayList) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Reacts only to BR._all. For any other fieldId it returns false, so no rebind is requested.
     */
    private boolean onChangeViewModelGender(ObservableArrayList<ItemViewModel> observableArrayList, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelState(ObservableArrayList<ItemViewModel> observableArrayList, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelDistrict(ObservableArrayList<ItemViewModel> observableArrayList, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelPlacenames(ObservableArrayList<ItemViewModel> observableArrayList, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModelSubdistrict(ObservableArrayList<ItemViewModel> observableArrayList, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    protected void executeBindings() {
        // Example: a change to the gender list sets bit 1, so dirtyFlags is 1. Then 223&1 and
        // 193&1 are nonzero, so the gender list is re-read and re-registered. The masks 194, 196,
        // 200 and 208 give zero, the 128 block is skipped, and only the gender spinner gets a new
        // adapter.
        long dirtyFlags;
        synchronized (this) {
            // Takes the snapshot and clears the mask under the lock, so a change that arrives
            // during this pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RegisterActivity activity = this.mActivity;
        RegisterViewModel viewModel = this.mViewModel;
        ObservableArrayList<ItemViewModel> viewModelGender = null;
        ObservableArrayList<ItemViewModel> viewModelSubdistrict = null;
        ObservableArrayList<ItemViewModel> viewModelPlacenames = null;
        BindingListViewAdapter.ItemIds viewModelItemIds = null;
        ItemBinding viewModelItemBinding = null;
        ObservableArrayList<ItemViewModel> viewModelDistrict = null;
        ObservableArrayList<ItemViewModel> viewModelState = null;
        // 223 covers every bit except 32 (the activity), so a pass that only changes the activity
        // skips all the list work.
        if ((223 & dirtyFlags) != 0) {
            if ((dirtyFlags & 193) != 0) {
                if (viewModel != null) {
                    viewModelGender = viewModel.gender;
                }
                // Re-registers on each pass so the listener follows whichever list the view model
                // holds now. With no view model, null is passed and the slot stops watching.
                updateRegistration(0, viewModelGender);
            }
            if ((dirtyFlags & 194) != 0) {
                if (viewModel != null) {
                    viewModelState = viewModel.state;
                }
                updateRegistration(1, viewModelState);
            }
            if ((dirtyFlags & 196) != 0) {
                if (viewModel != null) {
                    viewModelDistrict = viewModel.district;
                }
                updateRegistration(2, viewModelDistrict);
            }
            if ((dirtyFlags & 200) != 0) {
                if (viewModel != null) {
                    viewModelPlacenames = viewModel.placenames;
                }
                updateRegistration(3, viewModelPlacenames);
            }
            // Read whenever the outer block runs, because every adapter call below needs the item
            // binding and the item ids, whatever list triggered the pass.
            if (viewModel != null) {
                viewModelItemBinding = viewModel.singleItem;
                viewModelItemIds = viewModel.itemIds;
            }
            if ((dirtyFlags & 208) != 0) {
                if (viewModel != null) {
                    viewModelSubdistrict = viewModel.subdistrict;
                }
                updateRegistration(4, viewModelSubdistrict);
            }
        }
        // Runs only on a full rebind. These checks and the click listener depend on neither
        // variable, so setting them once is enough.
        if ((128 & dirtyFlags) != 0) {
            LengthBindings.bindingEmpty(this.address1, true, null, false);
            LengthBindings.bindingEmpty(this.fullname, true, null, false);
            LengthBindings.bindingEmpty(this.mobile, true, null, false);
            // The maximum and the minimum are both 10, so the mobile field accepts exactly 10
            // characters.
            LengthBindings.bindingMaxLength(this.mobile, 10, null, false);
            LengthBindings.bindingMinLength(this.mobile, 10, null, false);
            // Only the password rules pass a message from resources (R.string.pwd_error). The
            // other fields pass null as the message.
            LengthBindings.bindingEmpty(this.password, true, this.password.getResources().getString(R.string.pwd_error), false);
            LengthBindings.bindingMinLength(this.password, 6, this.password.getResources().getString(R.string.pwd_error), false);
            LengthBindings.bindingEmpty(this.pincode, true, null, false);
            // The pincode must be non-empty and at least 6 characters long. No maximum is set.
            LengthBindings.bindingMinLength(this.pincode, 6, null, false);
            this.proPic.setOnClickListener(this.mCallback);
        }
        // Each spinner's adapter is rebuilt when its list bit, the view-model bit or the
        // full-rebind bit is set. With a null view model, the list, item binding and ids passed
        // here are all null.
        if ((dirtyFlags & 196) != 0) {
            BindingCollectionAdapters.setAdapter(this.district, viewModelItemBinding, (Integer) null, viewModelDistrict, (BindingListViewAdapter) null, 0, viewModelItemIds, (BindingListViewAdapter.ItemIsEnabled) null);
        }
        if ((dirtyFlags & 193) != 0) {
            BindingCollectionAdapters.setAdapter(this.gender, viewModelItemBinding, (Integer) null, viewModelGender, (BindingListViewAdapter) null, 0, viewModelItemIds, (BindingListViewAdapter.ItemIsEnabled) null);
        }
        if ((dirtyFlags & 200) != 0) {
            BindingCollectionAdapters.setAdapter(this.placename, viewModelItemBinding, (Integer) null, viewModelPlacenames, (BindingListViewAdapter) null, 0, viewModelItemIds, (BindingListViewAdapter.ItemIsEnabled) null);
        }
        if ((dirtyFlags & 194) != 0) {
            BindingCollectionAdapters.setAdapter(this.state, viewModelItemBinding, (Integer) null, viewModelState, (BindingListViewAdapter) null, 0, viewModelItemIds, (BindingListViewAdapter.ItemIsEnabled) null);
        }
        if ((dirtyFlags & 208) != 0) {
            BindingCollectionAdapters.setAdapter(this.subdistrict, viewModelItemBinding, (Integer) null, viewModelSubdistrict, (BindingListViewAdapter) null, 0, viewModelItemIds, (BindingListViewAdapter.ItemIsEnabled) null);
        }
    }

    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The sourceId is not checked, because mCallback is the only callback and it was created
        // with id 1. A click before setActivity, or after setting it to null, does nothing.
        RegisterActivity activity = this.mActivity;
        boolean activityJavaLangObjectNull = false;
        if (activity != null) {
            activityJavaLangObjectNull = true;
        }
        if (activityJavaLangObjectNull) {
            activity.onButtonClick();
        }
    }

    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. Whether the view is attached to root is left to
        // attachToRoot.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the layout id to this binding class and builds it from the
        // inflated tree.
        return DataBindingUtil.inflate(inflater, R.layout.activity_registration, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the layout tag check still applies.
        return bind(inflater.inflate(R.layout.activity_registration, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRegistrationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegistrationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag. Any other view, or one with no
        // tag, gets a RuntimeException that reports the tag it actually had.
        if ("layout/activity_registration_0".equals(view.getTag())) {
            return new ActivityRegistrationBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
