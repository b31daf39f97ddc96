/*
 * Binds a HelpItemModel to a help row: the item's title goes into the name text view and its desc
 * into the cropReason text view. Setting the item, or a property change the item reports, ORs a
 * bit into mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * and rewrites only the text views whose bits are set. Instances come from the static inflate and
 * bind methods, which need a root view tagged for the item_help layout.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.HelpItemModel;

public class ItemHelpBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView cropReason;
    @NonNull
    public final TextView name;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private HelpItemModel mItem;

    /**
     * Pending-work bits: 0x1 item replaced or wholly changed, 0x2 title, 0x4 desc, 0x8 full
     * invalidation. It starts at -1, with every bit set, until the constructor's invalidateAll
     * call replaces it with 0x8. Reads and writes hold the lock on this.
     */
    private long mDirtyFlags = -1;
    public ItemHelpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Collects the layout's three tagged views into an array by binding index: root at 0, name
        // at 1, cropReason at 2. No views are looked up by id alone.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cropReason = (TextView) bindings[2];
        this.cropReason.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[1];
        this.name.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so both texts are written once even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x8 alone passes both the desc mask 0xd and the title mask
            // 0xb, so the next pass rewrites both texts.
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

    /**
     * Only BR.item is accepted. The return value tells the caller whether this binding owns the
     * given variable id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((HelpItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable HelpItemModel Item) {
        // Observes the item under local id 0, the id onFieldChange dispatches on, so later
        // property notifications from the item reach onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 lies in both view masks, so a new item, null included, refreshes both texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public HelpItemModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((HelpItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a notified property to its dirty bit. Returning true makes the base class request a
     * rebind; any other property returns false and is ignored.
     */
    private boolean onChangeItem(HelpItemModel Item, int fieldId) {
        // whole item changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // title changed
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // desc changed
        else if (fieldId == BR.desc) {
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
        // Takes and clears the bits under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final HelpItemModel modelItem = mItem;
        java.lang.String modelItemDescGetString = null;
        java.lang.String modelItemTitleGetString = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd is desc plus item plus full invalidation. Example: a title change alone
                // gives 0x2, which fails 0xd and passes 0xb, so only name is read and rewritten.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (modelItem != null) {
                            // read modelItem.desc
                            modelItemDescGetString = modelItem.getDesc();
                        }
                }
                if ((dirtyFlags & 0xbL) != 0) {

                        if (modelItem != null) {
                            // read modelItem.title
                            modelItemTitleGetString = modelItem.getTitle();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no item the string stays null, and that null is what the text view receives.
            TextViewBindingAdapter.setText(this.cropReason, modelItemDescGetString);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.name, modelItemTitleGetString);
        }
    }
    @NonNull
    public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemHelpBinding>inflate(inflater, R.layout.item_help, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_help, null, false), bindingComponent);
    }
    @NonNull
    public static ItemHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHelpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the item_help layout tag, so a view from another
        // layout cannot be bound to these fields.
        if (!"layout/item_help_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHelpBinding(bindingComponent, view);
    }

}
