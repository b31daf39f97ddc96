/*
 * Keeps a single ImageView in step with an observable crop-image item. setItem, or a name change
 * on that item, raises bits in mDirtyFlags and asks for a rebind; executeBindings later clears
 * those bits and pushes the item's name Uri into the view through FeedbackViewModel.setImageUri.
 * Construction through inflate or bind maps the layout's root view, then invalidateAll forces one
 * full first pass. Flag writes and the read-and-clear step both hold the object's lock, so a
 * change that lands between them is kept for the next pass.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.CropImageItemModel;

public class ItemPrevcropimageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ImageView mboundView0;
    // variables
    @Nullable
    private CropImageItemModel mItem;

    public ItemPrevcropimageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots this binding watches; slot 0 is the item
        // registered in setItem and routed back through onFieldChange.
        super(bindingComponent, root, 1);
        // Only one view is mapped, and with no includes or extra ids, bindings[0] is the root
        // ImageView itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (ImageView) bindings[0];
        // The root carries the layout tag that bind() checks; once it is cleared, that check no
        // longer passes for this view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with flag 0x4, so the first executeBindings applies the image even if setItem is
        // never called, in which case the Uri is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4 alone falls inside the 0x7 mask in executeBindings, so
            // it forces the update whatever else was pending.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, from setItem, a property change or invalidateAll, means a binding pass
            // is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and changes nothing.
        if (BR.item == variableId) {
            setItem((CropImageItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable CropImageItemModel Item) {
        // Moves observation in slot 0 to the new item, so later changes on the old one stop
        // marking this binding dirty; a null item just stops watching.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its item variable changed; this is separate from
        // scheduling the view update below.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public CropImageItemModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot registered, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((CropImageItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(CropImageItemModel Item, int fieldId) {
        // _all means every property changed and is treated like a new item. name sets 0x2, the
        // item.name flag. Other ids return false and schedule no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means flags set by a change that arrives during
            // the pass are not lost; they lead to a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.net.Uri itemName = null;

        // All three bits lead to the same single read and write. For example, a name change gives
        // 0x2 & 0x7 = 0x2, which is nonzero, so the Uri is reread; a null item yields a null Uri.
        if ((dirtyFlags & 0x7L) != 0) {
            itemName = this.mItem != null ? mItem.getName() : null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The view is touched only when some flag was set; a pass that starts with mDirtyFlags
            // already 0 leaves the image as it is.
            com.beltatra.myfarmer.ui.Feedback.FeedbackViewModel.setImageUri(this.mboundView0, itemName);
        }
    }

    @NonNull
    public static ItemPrevcropimageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPrevcropimageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding for its root view.
        return DataBindingUtil.inflate(inflater, R.layout.item_prevcropimage, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemPrevcropimageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPrevcropimageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.item_prevcropimage, null, false), bindingComponent);
    }

    @NonNull
    public static ItemPrevcropimageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPrevcropimageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout fails here, and so does a root this class already bound,
        // because the constructor cleared its tag.
        if (!"layout/item_prevcropimage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPrevcropimageBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.name
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
