/*
 * Binds the item_editcropimage layout, a RelativeLayout holding an image and a delete button, to a
 * CropImageItemModel and an AddCropViewModel.OnItemClickListener. Setting either variable, or an
 * observed change on the item, sets bits in mDirtyFlags and requests a rebind. executeBindings
 * then copies and clears the bits, loads item.url into cropImage through
 * HomeActivityViewModel.setImageUrl and, on a full refresh, attaches the click callback to
 * deleteButton. A tap on the delete button reaches _internalCallbackOnClick, which passes the
 * item's index, id and url to the listener. Instances come from the static inflate and bind
 * methods after a check of the root view's tag.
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
import android.widget.RelativeLayout;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.binding.CropImageItemModel;
import com.beltatra.myfarmer.ui.AddCrop.AddCropViewModel;
import com.beltatra.myfarmer.ui.Home.HomeActivityViewModel;

/**
 * Acts as the target of the OnClickListener made in the constructor, which calls
 * _internalCallbackOnClick with source id 1 when deleteButton is tapped.
 */
public class ItemEditcropimageBinding extends ViewDataBinding implements OnClickListener.Listener {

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
     * full refresh. The -1 start value is overwritten by invalidateAll in the constructor; writes
     * and the read-and-clear in executeBindings run under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ImageView cropImage;
    @NonNull
    private final ImageView deleteButton;
    @Nullable
    private CropImageItemModel mItem;
    @Nullable
    private AddCropViewModel.OnItemClickListener mListener;
    @NonNull
    private final RelativeLayout container;
    @Nullable
    private final View.OnClickListener clickCallback;

    public ItemEditcropimageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);

        // Three bound views: slot 0 is the root container, slot 1 the image, slot 2 the delete
        // button.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (RelativeLayout) bindings[0];
        // Each bound view's marker tag is cleared, and the root then gets this binding through
        // setRootTag, so bind() cannot run on it again.
        this.container.setTag(null);
        this.cropImage = (ImageView) bindings[1];
        this.cropImage.setTag(null);
        this.deleteButton = (ImageView) bindings[2];
        this.deleteButton.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new OnClickListener(this, 1);
        // Comes after every view field and clickCallback are assigned, so the first pass can use
        // them.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x8, which executeBindings treats as redo-everything: it lies in the 0xd
            // image mask and is the only bit that attaches the delete callback.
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
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((CropImageItemModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((AddCropViewModel.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable CropImageItemModel Item) {
        // Observes the new item under local field id 0, the id that onFieldChange routes to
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

    public void setListener(@Nullable AddCropViewModel.OnItemClickListener Listener) {
        // The listener is not observed and bit 0x2 is in no executeBindings mask, so this rebind
        // changes no view; the new value is read when the next click arrives.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Nullable
    public AddCropViewModel.OnItemClickListener getListener() {
        return mListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the item is registered, under id 0; any other local id returns false and marks
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((CropImageItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all is given the same bit as replacing the item, BR.url gets 0x4, and every other
     * property id returns false.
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
            // Copies and clears under the lock, so bits set by a setter during this pass survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CropImageItemModel item = mItem;
        AddCropViewModel.OnItemClickListener listener = mListener;

        String itemUrl = null;

        // 0xd is 0x1 | 0x4 | 0x8. A url change sets 0x4: 0x4 & 0xd is non-zero, so the url is
        // re-read and the image reloaded, while 0x4 & 0x8 is zero, so the delete callback is not
        // touched. A null item passes a null url to setImageUrl.
        if ((dirtyFlags & 0xdL) != 0) {
                if (item != null) {
                    // read item.url
                    itemUrl = item.getUrl();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            HomeActivityViewModel.setImageUrl(this.cropImage, itemUrl);
        }
        // Only a full refresh attaches the callback; nothing here removes it later.
        if ((dirtyFlags & 0x8L) != 0) {
            this.deleteButton.setOnClickListener(clickCallback);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // listener
        AddCropViewModel.OnItemClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        CropImageItemModel item = mItem;

        // The call needs the item's index, id and url, so it runs only when both the listener and
        // the item are set; otherwise the click is dropped.
        listenerJavaLangObjectNull = (listener) != (null);
        itemJavaLangObjectNull = (item) != (null);
        if (listenerJavaLangObjectNull && itemJavaLangObjectNull) {
            // The item's values are read at click time, so they reflect its current state even if
            // a rebind is still pending.
            listener.onDeleteClick(callbackArg_0, item.getIndex(), item.getId(), item.getUrl());
        }
    }
    @NonNull
    public static ItemEditcropimageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemEditcropimageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemEditcropimageBinding>inflate(inflater, com.beltatra.myfarmer.R.layout.item_editcropimage, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemEditcropimageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemEditcropimageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind() and its tag check.
        return bind(inflater.inflate(com.beltatra.myfarmer.R.layout.item_editcropimage, null, false), bindingComponent);
    }
    @NonNull
    public static ItemEditcropimageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemEditcropimageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not the item_editcropimage marker, throwing with the tag
        // actually found.
        if (!"layout/item_editcropimage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemEditcropimageBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): listener
        flag 2 (0x4L): item.url
        flag 3 (0x8L): null
    flag mapping end*/
}
