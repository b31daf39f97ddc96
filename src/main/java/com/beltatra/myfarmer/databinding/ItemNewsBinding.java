/*
 * Binds one news row to a NewsItemModel: subject, message, reason and date go into four TextViews,
 * and the item's isnew value shows or hides textView. Setting an item or an observed property
 * change sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * the bits and rewrites only the views they cover. The row has no click handling. The static
 * inflate and bind methods create the binding after checking the root view's tag.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.NewsItemModel;

public class ItemNewsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * icDate, in slot 6, is the only layout view that gets no bound data.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ic_date, 6);
    }
    // views
    @NonNull
    public final TextView cropDesc;
    @NonNull
    public final TextView cropReason;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView farmerName;
    @NonNull
    public final ImageView icDate;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView textView;
    // variables
    @Nullable
    private NewsItemModel mItem;
    // dirty flags: 0x1 item, 0x2 subject, 0x4 msg, 0x8 reason, 0x10 date, 0x20 all
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 1 passed to super is the single observable field (item, local id 0). mapBindings fills 7
     * slots, 0 to 6. invalidateAll at the end forces a first full pass.
     */
    public ItemNewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cropDesc = (TextView) bindings[2];
        this.cropDesc.setTag(null);
        this.cropReason = (TextView) bindings[3];
        this.cropReason.setTag(null);
        this.date = (TextView) bindings[5];
        this.date.setTag(null);
        this.farmerName = (TextView) bindings[1];
        this.farmerName.setTag(null);
        this.icDate = (ImageView) bindings[6];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView = (TextView) bindings[4];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x20 is part of every mask in executeBindings, so a full invalidation rewrites all five
     * views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
            setItem((NewsItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The observer moves to the new item through slot 0. Bit 0x1 is in every view's mask, so the
     * whole row refreshes.
     */
    public void setItem(@Nullable NewsItemModel Item) {
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public NewsItemModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((NewsItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Subject, msg, reason and date each set their own bit. For example, a reason change sets 0x8,
     * and only the cropReason test (0x29) passes. isnew has no bit of its own and refreshes only
     * on 0x1 or 0x20. Unknown field ids return false.
     */
    private boolean onChangeItem(NewsItemModel Item, int fieldId) {
        // whole item
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // item.subject
        else if (fieldId == BR.subject) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // item.msg
        else if (fieldId == BR.msg) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // item.reason
        else if (fieldId == BR.reason) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // item.date
        else if (fieldId == BR.date) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and cleared under the lock, so changes during the pass set fresh bits
     * for the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemReason = null;
        java.lang.String itemDate = null;
        java.lang.String itemSubject = null;
        java.lang.String itemMsg = null;
        boolean itemIsnew = false;
        int itemIsnewViewVISIBLEViewGONE = 0;
        com.beltatra.myfarmer.binding.NewsItemModel item = mItem;


        // 0x3f is the union of all six tracked bits.
        if ((dirtyFlags & 0x3fL) != 0) {


                // 0x29 is reason (0x8), item (0x1) and the full-invalidation bit (0x20). With a
                // null item, the text stays null.
                if ((dirtyFlags & 0x29L) != 0 && item != null) {
                    // read item.reason
                    itemReason = item.getReason();
                }

                if ((dirtyFlags & 0x31L) != 0 && item != null) {
                    // read item.date
                    itemDate = item.getDate();
                }

                if ((dirtyFlags & 0x23L) != 0 && item != null) {
                    // read item.subject
                    itemSubject = item.getSubject();
                }

                if ((dirtyFlags & 0x25L) != 0 && item != null) {
                    // read item.msg
                    itemMsg = item.getMsg();
                }

            // Runs for a new item or full invalidation. When isnew is true, textView becomes
            // VISIBLE; otherwise, including when the item is null, it is GONE.
            if ((dirtyFlags & 0x21L) != 0) {



                    if (item != null) {
                        // read item.isnew
                        itemIsnew = item.isnew();
                    }
                if((dirtyFlags & 0x21L) != 0) {
                        if(itemIsnew) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                }
                    // read item.isnew ? View.VISIBLE : View.GONE
                    itemIsnewViewVISIBLEViewGONE = ((itemIsnew) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Message text goes into cropDesc, and further down the subject goes into farmerName.
        if ((dirtyFlags & 0x25L) != 0) {

            TextViewBindingAdapter.setText(this.cropDesc, itemMsg);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.cropReason, itemReason);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.date, itemDate);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            TextViewBindingAdapter.setText(this.farmerName, itemSubject);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.textView.setVisibility(itemIsnewViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemNewsBinding>inflate(inflater, com.beltatra.myfarmer.R.layout.item_news, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind for the tag check.
        return bind(inflater.inflate(com.beltatra.myfarmer.R.layout.item_news, null, false), bindingComponent);
    }
    @NonNull
    public static ItemNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a root tagged "layout/item_news_0" is accepted. Any other tag, or no tag, throws a
     * RuntimeException.
     */
    @NonNull
    public static ItemNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_news_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNewsBinding(bindingComponent, view);
    }
}
