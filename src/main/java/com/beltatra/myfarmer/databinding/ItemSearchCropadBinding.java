/*
 * Binds one search-result card to a CropAdItemModel. Each item property feeds one TextView or the
 * crop image, and a click on the card hands the item's id, name, image, date and description to a
 * SearchViewModel.OnItemClickListener. setItem, setListener and property changes on the watched
 * item set bits in mDirtyFlags and request a rebind; executeBindings later reads and clears those
 * bits under the lock and updates only the views whose bits are set. Construction maps twelve
 * views, wires one click callback and calls invalidateAll, so the first pass fills every view and
 * attaches the click handler.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.CropAdItemModel;

public class ItemSearchCropadBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no expression (more, fav, ic_date) take indexes 9 to 11, after
        // the nine bound views 0 to 8, which is why the constructor asks mapBindings for 12
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.more, 9);
        sViewsWithIds.put(R.id.fav, 10);
        sViewsWithIds.put(R.id.ic_date, 11);
    }

    @NonNull
    public final TextView cropDesc;
    @NonNull
    public final ImageView cropImage;
    @NonNull
    public final TextView cropLocation;
    @NonNull
    public final TextView cropPrice;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView farmerName;
    @NonNull
    public final ImageView fav;
    @NonNull
    public final TextView favCount;
    @NonNull
    public final ImageView icDate;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final android.support.v7.widget.CardView cardView;
    @NonNull
    public final LinearLayout more;
    // variables
    @Nullable
    private CropAdItemModel mItem;
    @Nullable
    private com.beltatra.myfarmer.ui.Search.SearchViewModel.OnItemClickListener mListener;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public ItemSearchCropadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one observable slot, the item; the listener is stored plainly and read only
        // when a click arrives.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.cropDesc = (TextView) bindings[4];
        this.cropDesc.setTag(null);
        this.cropImage = (ImageView) bindings[2];
        this.cropImage.setTag(null);
        this.cropLocation = (TextView) bindings[5];
        this.cropLocation.setTag(null);
        this.cropPrice = (TextView) bindings[6];
        this.cropPrice.setTag(null);
        this.date = (TextView) bindings[8];
        this.date.setTag(null);
        this.farmerName = (TextView) bindings[3];
        this.farmerName.setTag(null);
        // fav, icDate and more come only from the id table, so their tags are left alone; only the
        // bound views 0 to 8 have theirs cleared.
        this.fav = (ImageView) bindings[10];
        this.favCount = (TextView) bindings[7];
        this.favCount.setTag(null);
        this.icDate = (ImageView) bindings[11];
        // bindings[0] is the root ConstraintLayout, which also carries the layout tag checked in
        // bind().
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardView = (android.support.v7.widget.CardView) bindings[1];
        this.cardView.setTag(null);
        this.more = (LinearLayout) bindings[9];
        setRootTag(root);
        // listeners
        clickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is the full-refresh bit: every mask in executeBindings includes it, and it is
            // the only bit that sets the card's click listener.
            mDirtyFlags = 0x100L;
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
        if (BR.item == variableId) {
            setItem((CropAdItemModel) variable);
        } else if (BR.listener == variableId) {
            setListener((com.beltatra.myfarmer.ui.Search.SearchViewModel.OnItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable CropAdItemModel Item) {
        // Moves slot-0 observation to the new item so onChangeItem hears its property changes; the
        // listener gets no such registration.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            // 0x1 is in every per-view mask but not the click-only one, so a new item refreshes
            // all seven views and leaves the click listener as it was.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public CropAdItemModel getItem() {
        return mItem;
    }

    public void setListener(@Nullable com.beltatra.myfarmer.ui.Search.SearchViewModel.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // 0x2 is outside every mask in executeBindings, so a new listener updates no view; it
            // takes effect because the click callback reads mListener when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Nullable
    public com.beltatra.myfarmer.ui.Search.SearchViewModel.OnItemClickListener getListener() {
        return mListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the item, is observed; other ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeItem((CropAdItemModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(CropAdItemModel Item, int fieldId) {
        // Field-to-flag map: _all → 0x1 (whole item), image → 0x4, name → 0x8, desc → 0x10,
        // price → 0x20, favcount → 0x40, date → 0x80. Location has no flag of its own, so
        // only 0x1 or 0x100 rewrite it.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.image) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.name) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.desc) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.price) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.favcount) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BR.date) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Read-and-clear under the lock: bits raised during the pass stay set for the next one
            // instead of being wiped.
            mDirtyFlags = 0;
        }
        java.lang.String itemDate = null;
        java.lang.String itemName = null;
        java.lang.String itemLocation = null;
        java.lang.String itemPrice = null;
        java.lang.String itemFavcount = null;
        java.lang.String itemDesc = null;
        // Copying mItem once keeps every read in this pass on the same item, even if setItem runs
        // meanwhile.
        com.beltatra.myfarmer.binding.CropAdItemModel item = mItem;
        com.beltatra.myfarmer.ui.Search.SearchViewModel.OnItemClickListener listener = mListener;
        java.lang.String itemImage = null;

        // 0x1fd is every bit except 0x2, so a pass triggered only by setListener skips all item
        // reads.
        if ((dirtyFlags & 0x1fdL) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {
                // read item != null ? item.getDate() : null
                itemDate = (item) != (null) ? item.getDate() : null;
            }
            if ((dirtyFlags & 0x109L) != 0) {
                // read item != null ? item.getName() : null
                itemName = (item) != (null) ? item.getName() : null;
            }
            if ((dirtyFlags & 0x105L) != 0) {
                // read item != null ? item.getImage() : null
                itemImage = (item) != (null) ? item.getImage() : null;
            }
            if ((dirtyFlags & 0x101L) != 0) {
                // read item != null ? item.getLocation() : null
                itemLocation = (item) != (null) ? item.getLocation() : null;
            }
            // For a price-only change, only this read and its matching setText run: 0x20 & 0x121 =
            // 0x20, while for example 0x20 & 0x181 = 0.
            if ((dirtyFlags & 0x121L) != 0) {
                // read item != null ? item.getPrice() : null
                itemPrice = (item) != (null) ? item.getPrice() : null;
            }
            if ((dirtyFlags & 0x141L) != 0) {
                // read item != null ? item.getFavcount() : null
                itemFavcount = (item) != (null) ? item.getFavcount() : null;
            }
            if ((dirtyFlags & 0x111L) != 0) {
                // read item != null ? item.getDesc() : null
                itemDesc = (item) != (null) ? item.getDesc() : null;
            }
        }
        // Each write uses the same mask as its read, so a view is only touched when its value was
        // just read; a null item sets null text.
        if ((dirtyFlags & 0x111L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.cropDesc, itemDesc);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // The image string goes through HomeActivityViewModel.setImageUrl rather than a plain
            // setter, so how the image loads is decided there.
            com.beltatra.myfarmer.ui.Home.HomeActivityViewModel.setImageUrl(this.cropImage, itemImage);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.cropLocation, itemLocation);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.cropPrice, itemPrice);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, itemDate);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.farmerName, itemName);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.favCount, itemFavcount);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Attached only when 0x100 is set, that is in the first pass or after invalidateAll;
            // setItem and setListener never reattach it, and the callback reads the current values
            // itself.
            this.cardView.setOnClickListener(clickCallback);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.beltatra.myfarmer.binding.CropAdItemModel item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // listener
        com.beltatra.myfarmer.ui.Search.SearchViewModel.OnItemClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;


        itemJavaLangObjectNull = (item) != (null);
        listenerJavaLangObjectNull = (listener) != (null);
        // The click is dropped unless both the listener and the item are non-null.
        if (listenerJavaLangObjectNull) {
            if (itemJavaLangObjectNull) {
                // sourceId is not checked because this binding has only one callback (id 1); the
                // clicked view is passed on together with five item values.
                listener.onItemClick(callbackArg_0, item.getId(), item.getName(), item.getImage(), item.getDate(), item.getDesc());
            }
        }
    }

    @NonNull
    public static ItemSearchCropadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSearchCropadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_search_cropad, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSearchCropadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSearchCropadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Goes through bind, so the inflated root must carry this layout's tag.
        return bind(inflater.inflate(R.layout.item_search_cropad, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSearchCropadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSearchCropadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails for a view from another layout, and for a root this class already bound, because
        // the constructor cleared its tag.
        if (!"layout/item_search_cropad_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchCropadBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
