/*
 * Connects the activity_profile layout to a MyProfileActivity and maps its 46 view slots into
 * public fields. Apart from the root, editAddress in slot 1 is the only view with a binding; every
 * other view is reached by id. invalidateAll sets a flag that makes executeBindings attach a click
 * listener to editAddress. A tap then calls onEditProfile on whatever activity is set at that
 * moment. The binding registers no observable fields, so onFieldChange always returns false and no
 * data change causes a rebind.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.ContentLoadingProgressBar;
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
import com.beltatra.myfarmer.ui.MyProfile.MyProfileActivity;

public class ActivityProfileBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Assigns slots 2–45 to views that are reached only by id. Slot 0 is the root and slot 1
        // is editAddress, the two views that have bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.imageView4, 4);
        sViewsWithIds.put(R.id.likes_count, 5);
        sViewsWithIds.put(R.id.avatar, 6);
        sViewsWithIds.put(R.id.crops_count, 7);
        sViewsWithIds.put(R.id.name, 8);
        sViewsWithIds.put(R.id.addr_card, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.img11, 11);
        sViewsWithIds.put(R.id.fullname, 12);
        sViewsWithIds.put(R.id.fullname_text, 13);
        sViewsWithIds.put(R.id.img12, 14);
        sViewsWithIds.put(R.id.fathername, 15);
        sViewsWithIds.put(R.id.fathername_text, 16);
        sViewsWithIds.put(R.id.img1, 17);
        sViewsWithIds.put(R.id.addr1, 18);
        sViewsWithIds.put(R.id.addr1_text, 19);
        sViewsWithIds.put(R.id.img2, 20);
        sViewsWithIds.put(R.id.addr2, 21);
        sViewsWithIds.put(R.id.addr2_text, 22);
        sViewsWithIds.put(R.id.img3, 23);
        sViewsWithIds.put(R.id.state, 24);
        sViewsWithIds.put(R.id.state_text, 25);
        sViewsWithIds.put(R.id.img6, 26);
        sViewsWithIds.put(R.id.district, 27);
        sViewsWithIds.put(R.id.district_text, 28);
        sViewsWithIds.put(R.id.img7, 29);
        sViewsWithIds.put(R.id.subdistrict, 30);
        sViewsWithIds.put(R.id.subdistrict_text, 31);
        sViewsWithIds.put(R.id.img8, 32);
        sViewsWithIds.put(R.id.placename, 33);
        sViewsWithIds.put(R.id.placename_text, 34);
        sViewsWithIds.put(R.id.img4, 35);
        sViewsWithIds.put(R.id.pincode, 36);
        sViewsWithIds.put(R.id.pincode_text, 37);
        sViewsWithIds.put(R.id.img5, 38);
        sViewsWithIds.put(R.id.mobile, 39);
        sViewsWithIds.put(R.id.mobile_text, 40);
        sViewsWithIds.put(R.id.img9, 41);
        sViewsWithIds.put(R.id.email, 42);
        sViewsWithIds.put(R.id.email_text, 43);
        sViewsWithIds.put(R.id.progressBar, 44);
        sViewsWithIds.put(R.id.preview_fab, 45);
    }
    // views
    @NonNull
    public final TextView addr1;
    @NonNull
    public final TextView addr1Text;
    @NonNull
    public final TextView addr2;
    @NonNull
    public final TextView addr2Text;
    @NonNull
    public final CardView addrCard;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView cropsCount;
    @NonNull
    public final TextView district;
    @NonNull
    public final TextView districtText;
    /**
     * Slot 1 and the only bound child; executeBindings gives it the click listener that leads to
     * onEditProfile.
     */
    @NonNull
    public final TextView editAddress;
    @NonNull
    public final TextView email;
    @NonNull
    public final TextView emailText;
    @NonNull
    public final TextView fathername;
    @NonNull
    public final TextView fathernameText;
    @NonNull
    public final TextView fullname;
    @NonNull
    public final TextView fullnameText;
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView img1;
    @NonNull
    public final ImageView img11;
    @NonNull
    public final ImageView img12;
    @NonNull
    public final ImageView img2;
    @NonNull
    public final ImageView img3;
    @NonNull
    public final ImageView img4;
    @NonNull
    public final ImageView img5;
    @NonNull
    public final ImageView img6;
    @NonNull
    public final ImageView img7;
    @NonNull
    public final ImageView img8;
    @NonNull
    public final ImageView img9;
    @NonNull
    public final TextView likesCount;
    /**
     * Slot 0, the root, kept private and used only to clear its tag.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView mobile;
    @NonNull
    public final TextView mobileText;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView pincode;
    @NonNull
    public final TextView pincodeText;
    @NonNull
    public final TextView placename;
    @NonNull
    public final TextView placenameText;
    @NonNull
    public final FloatingActionButton previewFab;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final TextView state;
    @NonNull
    public final TextView stateText;
    @NonNull
    public final TextView subdistrict;
    @NonNull
    public final TextView subdistrictText;
    @NonNull
    public final TextView title;
    /**
     * Unlike the other views, this one is typed as a plain View and marked nullable. It holds
     * whatever view sits in slot 2.
     */
    @Nullable
    public final View toolbar;
    // variables
    @Nullable
    private MyProfileActivity mActivity;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback24;

    /**
     * Bits as tested below: 0x1 means the activity was set and 0x2 a full invalidate. Starting at
     * -1 marks every bit dirty until invalidateAll replaces the value.
     */
    private long mDirtyFlags = -1L;

    public ActivityProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 reserves no observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Returns a 46-entry array indexed by slot number, matching the table above plus slots 0
        // and 1. If a view's type in the layout differs from its field type, its cast throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds);
        this.addr1 = (TextView) bindings[18];
        this.addr1Text = (TextView) bindings[19];
        this.addr2 = (TextView) bindings[21];
        this.addr2Text = (TextView) bindings[22];
        this.addrCard = (CardView) bindings[9];
        this.avatar = (ImageView) bindings[6];
        this.cropsCount = (TextView) bindings[7];
        this.district = (TextView) bindings[27];
        this.districtText = (TextView) bindings[28];
        this.editAddress = (TextView) bindings[1];
        // The tag is cleared only on the two bound views, editAddress and the root.
        this.editAddress.setTag(null);
        this.email = (TextView) bindings[42];
        this.emailText = (TextView) bindings[43];
        this.fathername = (TextView) bindings[15];
        this.fathernameText = (TextView) bindings[16];
        this.fullname = (TextView) bindings[12];
        this.fullnameText = (TextView) bindings[13];
        this.header = (RelativeLayout) bindings[3];
        this.imageView4 = (ImageView) bindings[4];
        this.img1 = (ImageView) bindings[17];
        this.img11 = (ImageView) bindings[11];
        this.img12 = (ImageView) bindings[14];
        this.img2 = (ImageView) bindings[20];
        this.img3 = (ImageView) bindings[23];
        this.img4 = (ImageView) bindings[35];
        this.img5 = (ImageView) bindings[38];
        this.img6 = (ImageView) bindings[26];
        this.img7 = (ImageView) bindings[29];
        this.img8 = (ImageView) bindings[32];
        this.img9 = (ImageView) bindings[41];
        this.likesCount = (TextView) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mobile = (TextView) bindings[39];
        this.mobileText = (TextView) bindings[40];
        this.name = (TextView) bindings[8];
        this.pincode = (TextView) bindings[36];
        this.pincodeText = (TextView) bindings[37];
        this.placename = (TextView) bindings[33];
        this.placenameText = (TextView) bindings[34];
        this.previewFab = (FloatingActionButton) bindings[45];
        this.progressBar = (ContentLoadingProgressBar) bindings[44];
        this.state = (TextView) bindings[24];
        this.stateText = (TextView) bindings[25];
        this.subdistrict = (TextView) bindings[30];
        this.subdistrictText = (TextView) bindings[31];
        this.title = (TextView) bindings[10];
        this.toolbar = (View) bindings[2];
        // Associates this binding with its root view.
        setRootTag(root);
        // listeners
        mCallback24 = new OnClickListener(this, 1);
        // This runs after mCallback24 exists, because the pass it schedules attaches that listener
        // to editAddress.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of OR-ing it in, which can overwrite a pending 0x1. Nothing
                // is lost, because executeBindings does nothing for 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including 0x1 from setActivity, even though that bit
            // leads to no view update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false.
        if (BR.activity == variableId) {
            // Only BR.activity is accepted, and the cast throws ClassCastException for an object
            // that is not a MyProfileActivity.
            setActivity((MyProfileActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x1 and requests a rebind, but executeBindings tests only 0x2, and 0x1 & 0x2 = 0, so
     * nothing on screen changes. The new activity is used from the next tap on editAddress.
     * Passing null makes those taps do nothing.
     */
    public void setActivity(@Nullable MyProfileActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public MyProfileActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable field was ever registered for this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change that arrives during this pass then
        // sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyProfileActivity activity = mActivity;
        // Only a full invalidate attaches the listener. mCallback24 reads the activity at tap
        // time, so it does not need reattaching when setActivity changes the activity.
        if ((dirtyFlags & 0x2L) != 0) {

            this.editAddress.setOnClickListener(mCallback24);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        MyProfileActivity activity = mActivity;
        // activity != null
        activityJavaLangObjectNull = (activity) != (null);
        // The local copy keeps the null check and the call on the same reference. With no activity
        // set, the tap is ignored. sourceId is not checked because mCallback24, with id 1, is the
        // only callback.
        if (activityJavaLangObjectNull) {

            activity.onEditProfile();
        }
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil under the given parent; the three-argument overload
        // supplies the default component.
        return DataBindingUtil.<ActivityProfileBinding>inflate(inflater, R.layout.activity_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.activity_profile, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_profile_0". Any other view, including a
        // view inflated from another layout, throws RuntimeException naming the tag it found.
        if (!"layout/activity_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The bindingComponent may be null here, and it is passed to the constructor unchanged.
        return new ActivityProfileBinding(bindingComponent, view);
    }
}
