/*
 * Binds the item layout's single TextView to the name of an ItemViewModel. setItem moves the
 * property observer to the new item and marks it dirty. onChangeItem marks bits when the observed
 * item reports a change. executeBindings takes the bits and rewrites the text from getName(). Any
 * pending bit rewrites the text, so the bits only decide whether a pass is needed.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.ItemViewModel;

public class ItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because both views, the root and the name text, are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private ItemViewModel mItem;
    /**
     * Bit 0x1 marks a new or wholly changed item, 0x2 a name change and 0x4 a full invalidation.
     */
    private long mDirtyFlags;

    public ItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the item, at id 0.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        // Two slots: 0 is the root layout and 1 the name TextView.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                      boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                      boolean attachToRoot,
                                      @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemBinding>inflate(inflater, R.layout.item, root, attachToRoot,
                bindingComponent);
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item, null, false), bindingComponent);
    }

    @NonNull
    public static ItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBinding bind(@NonNull View view,
                                   @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag throws, with the actual tag in the message.
        if (!"layout/item_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the constructor's all-ones value so that only 0x4 remains pending.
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
        // Any other id returns false and leaves the binding unchanged.
        if (BR.item == variableId) {
            setItem((ItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ItemViewModel Item) {
        // Registers the new item as observed field 0 before storing it, so the previous item's
        // change notifications stop reaching onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public ItemViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 is the item registered in setItem.
                return onChangeItem((ItemViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * _all counts as a whole new item, while name flags only the name bit. Both end in the same
     * text update.
     */
    private boolean onChangeItem(ItemViewModel Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.name) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Any property other than _all and name returns false and causes no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under one lock, so changes made during the pass queue
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemViewModel item = mItem;
        java.lang.String itemName = null;

        // 0x7 covers all three bits, so any one of them re-reads the name; a name change, for
        // example, sets 0x2, and 0x2 & 0x7 is 2.
        if ((dirtyFlags & 0x7L) != 0) {
            // With no item, itemName stays null and the text is set to null.
            if (item != null) {
                // read item.name
                itemName = item.getName();
            }
        }
        // Uses the same mask as the read above, so the text is written whenever the name was
        // re-read.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, itemName);
        }
    }
}
