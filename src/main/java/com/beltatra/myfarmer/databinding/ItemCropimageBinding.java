/*
 * Binds the single ImageView of the item_cropimage layout to a CropImageItemModel and a
 * CropDetailViewModel.OnItemClickListener. Setting either variable, or an observed change on the
 * item, sets bits in mDirtyFlags and requests a rebind. executeBindings later copies and clears
 * those bits, loads item.url through HomeActivityViewModel.setImageUrl and, on a full refresh,
 * attaches the click callback. Clicks arrive in _internalCallbackOnClick, which passes the clicked
 * view to the current listener. Instances come from the static inflate and bind methods, which
 * check the root view's tag first.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.binding.CropImageItemModel;
import com.beltatra.myfarmer.ui.CropDetails.CropDetailViewModel;
import com.beltatra.myfarmer.ui.Home.HomeActivityViewModel;

/**
 * Serves as the target of the OnClickListener built in the constructor, so a tap on the image is
 * routed back into _internalCallbackOnClick with source id 1.
 */
public class ItemCropimageBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Pending work as bits: 0x1 item replaced, 0x2 listener replaced, 0x4 item.url changed, 0x8
     * full refresh. The -1 start value is overwritten by invalidateAll in the constructor; every
     * write here and the read-and-clear in executeBindings run under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private CropImageItemModel mItem;
    @Nullable
    private CropDetailViewModel.OnItemClickListener mListener;
    @NonNull
    private final ImageView cropImage;
    @Nullable
    private final View.OnClickListener clickCallback;

    public ItemCropimageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);

        // The layout has one bound view, so the array has length 1 and slot 0 is the root
        // ImageView itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.cropImage = (ImageView) bindings[0];
        // Clears the layout marker tag that bind() checked; setRootTag then ties this binding to
        // the root view.
        this.cropImage.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new OnClickListener(this, 1);
        // Runs last, after cropImage and clickCallback exist, so the first binding pass can load
        // the image and attach the callback.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x8 lies inside the 0xd mask used in executeBindings, so a
            // full refresh already covers everything the other bits would trigger, plus attaching
            // the click callback.
            mDirtyFlags = 0x8L;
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
        // Any other id returns false, telling the caller this layout has no such variable.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((CropImageItemModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((CropDetailViewModel.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable CropImageItemModel Item) {
        // Observes the new item under local field id 0, the id that onFieldChange sends to
        // onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public CropImageItemModel getItem() {
        return mItem;
    }

    public void setListener(@Nullable CropDetailViewModel.OnItemClickListener Listener) {
        // The listener is not observed and bit 0x2 is in no executeBindings mask, so this rebind
        // changes no view; the new listener is used at the next click, when
        // _internalCallbackOnClick reads mListener.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Nullable
    public CropDetailViewModel.OnItemClickListener getListener() {
        return mListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the item is registered, under id 0; any other local id returns false and marks
        // nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((CropImageItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all is given the same bit as replacing the item, BR.url gets 0x4, and any other property
     * id returns false without setting a bit.
     */
    private boolean onChangeItem(CropImageItemModel Item, int fieldId) {
        // whole item changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // item.url changed
        else if (fieldId == BR.url) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock, so a setter running during this pass sets bits for
            // the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CropImageItemModel item = mItem;
        CropDetailViewModel.OnItemClickListener listener = mListener;

        String itemUrl = null;

        // 0xd is 0x1 | 0x4 | 0x8. A listener-only change gives 0x2 & 0xd = 0, so the url is not
        // read and the image is left as is; a null item leaves itemUrl null, and that null is
        // passed to setImageUrl.
        if ((dirtyFlags & 0xdL) != 0) {
                if (item != null) {
                    // read item.url
                    itemUrl = item.getUrl();
                }
        }
        // Only a full refresh attaches the callback; nothing here removes it afterwards.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cropImage.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            HomeActivityViewModel.setImageUrl(this.cropImage, itemUrl);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        CropDetailViewModel.OnItemClickListener listener = mListener;

        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            // Only the clicked view is forwarded; with no listener set the click is dropped.
            listener.onItemClick(callbackArg_0);
        }
    }
    @NonNull
    public static ItemCropimageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCropimageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCropimageBinding>inflate(inflater, com.beltatra.myfarmer.R.layout.item_cropimage, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCropimageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCropimageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind() and its tag check.
        return bind(inflater.inflate(com.beltatra.myfarmer.R.layout.item_cropimage, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCropimageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCropimageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not the item_cropimage marker, throwing with the tag
        // actually found.
        if (!"layout/item_cropimage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCropimageBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): listener
        flag 2 (0x4L): item.url
        flag 3 (0x8L): null
    flag mapping end*/
}
