/*
 * Binds one crop advert card to a CropAdItemModel and a HomeActivityViewModel.OnItemClickListener.
 * Most properties of the item have their own dirty bit, so a change to one of them re-reads and
 * rewrites only its view, while replacing the item or a full invalidation refreshes them all. Text
 * goes through TextViewBindingAdapter and the image URL through HomeActivityViewModel.setImageUrl.
 * The card's click listener is attached on full invalidation. On a click it reads the current item
 * and listener and passes the item's id, name, image, date and description to the listener.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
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
import com.beltatra.myfarmer.ui.Home.HomeActivityViewModel;

public class ItemCropadBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids for the three views that carry no binding tag, placed at slots 9 to 11 after the tagged
     * views.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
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
    public final LinearLayout more;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final CardView cardView;
    @Nullable
    private CropAdItemModel mItem;
    @Nullable
    private HomeActivityViewModel.OnItemClickListener mListener;
    @Nullable
    private final android.view.View.OnClickListener clickCallback;
    /**
     * Bits: 0x1 item replaced or _all, 0x2 listener, 0x4 image, 0x8 name, 0x10 desc, 0x20 price,
     * 0x40 favcount, 0x80 date, 0x100 full invalidation.
     */
    private long mDirtyFlags;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.more, 9);
        viewsWithIds.put(R.id.fav, 10);
        viewsWithIds.put(R.id.ic_date, 11);
    }

    public ItemCropadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        // Twelve slots: 0 is the root, 1 to 8 the tagged card, image and texts, and 9 to 11 the
        // ids from the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewsWithIds);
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
        // Found by id rather than by tag, so there is no tag to clear; the same holds for icDate
        // and more.
        this.fav = (ImageView) bindings[10];
        this.favCount = (TextView) bindings[7];
        this.favCount.setTag(null);
        this.icDate = (ImageView) bindings[11];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        this.more = (LinearLayout) bindings[9];
        setRootTag(root);
        // Source id 1 identifies this callback to _internalCallbackOnClick; it is assigned before
        // invalidateAll so that the pass it schedules can attach it.
        clickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @NonNull
    public static ItemCropadBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCropadBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot,
                                            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCropadBinding>inflate(inflater, R.layout.item_cropad, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCropadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCropadBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_cropad, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCropadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCropadBinding bind(@NonNull View view,
                                         @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag throws, naming the actual tag.
        if (!"layout/item_cropad_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCropadBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x100 stays pending, and every mask in executeBindings includes it, so the
            // first pass writes every bound view and attaches the click listener.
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
        // Unknown ids return false.
        if (BR.item == variableId) {
            setItem((CropAdItemModel) variable);
        } else if (BR.listener == variableId) {
            setListener((HomeActivityViewModel.OnItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable CropAdItemModel Item) {
        // Switches observation to the new item first, so the old item's changes stop reaching
        // onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public CropAdItemModel getItem() {
        return mItem;
    }

    public void setListener(@Nullable HomeActivityViewModel.OnItemClickListener Listener) {
        this.mListener = Listener;
        // Bit 0x2 is left out of every mask in executeBindings, so the pass requested here writes
        // no views; the new listener still takes effect because the click callback reads mListener
        // when a click happens.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Nullable
    public HomeActivityViewModel.OnItemClickListener getListener() {
        return mListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 is the item registered in setItem; returning true requests a rebind.
                return onChangeItem((CropAdItemModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(CropAdItemModel Item, int fieldId) {
        // Each known property sets its own bit. There is no branch for location, so a location
        // notification returns false, and location is refreshed only with 0x1 or 0x100. Any other
        // field id also returns false.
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
            // The flags are copied and zeroed under one lock, so changes during this pass queue
            // another.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CropAdItemModel item = mItem;
        java.lang.String itemLocation = null;
        java.lang.String itemFavcount = null;
        java.lang.String itemDate = null;
        java.lang.String itemImage = null;
        java.lang.String itemDesc = null;
        java.lang.String itemName = null;
        java.lang.String itemPrice = null;
        HomeActivityViewModel.OnItemClickListener listener = mListener;

        // 0x1fd is every bit except 0x2, so a change to the listener alone skips all reads.
        if ((dirtyFlags & 0x1fdL) != 0) {
            // Each mask is 0x101 plus that property's own bit; a price change, for example, sets
            // 0x20, which matches 0x121 but not 0x141, so only the price is re-read and written.
            if ((dirtyFlags & 0x101L) != 0) {
                // read item.location
                itemLocation = (item != null) ? item.getLocation() : null;
            }
            if ((dirtyFlags & 0x141L) != 0) {
                // read item.favcount
                itemFavcount = (item != null) ? item.getFavcount() : null;
            }
            if ((dirtyFlags & 0x181L) != 0) {
                // read item.date
                itemDate = (item != null) ? item.getDate() : null;
            }
            if ((dirtyFlags & 0x105L) != 0) {
                // read item.image
                itemImage = (item != null) ? item.getImage() : null;
            }
            if ((dirtyFlags & 0x111L) != 0) {
                // read item.desc
                itemDesc = (item != null) ? item.getDesc() : null;
            }
            // Concatenation turns a price of 50 into "Price - 50"; with no item, the null is
            // rendered as text, giving "Price - null".
            if ((dirtyFlags & 0x121L) != 0) {
                // read ("Price - ") + (item.getPrice())
                itemPrice = ("Price - ") + ((item != null) ? item.getPrice() : null);
            }
            if ((dirtyFlags & 0x109L) != 0) {
                // read item.name
                itemName = (item != null) ? item.getName() : null;
            }
        }
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.cropDesc, itemDesc);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            // The image goes through the view model's static setImageUrl, which receives null when
            // there is no item.
            HomeActivityViewModel.setImageUrl(this.cropImage, itemImage);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            TextViewBindingAdapter.setText(this.cropLocation, itemLocation);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.cropPrice, itemPrice);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.date, itemDate);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            TextViewBindingAdapter.setText(this.farmerName, itemName);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            TextViewBindingAdapter.setText(this.favCount, itemFavcount);
        }
        // Attached only on full invalidation; later passes leave it in place, since the callback
        // reads mItem and mListener at click time.
        if ((dirtyFlags & 0x100L) != 0) {
            this.cardView.setOnClickListener(clickCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked, as only one callback is created.
        CropAdItemModel item = mItem;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // item != null
        boolean itemJavaLangObjectNull = false;
        HomeActivityViewModel.OnItemClickListener listener = mListener;

        listenerJavaLangObjectNull = (listener) != (null);
        itemJavaLangObjectNull = (item) != (null);
        // A click does nothing unless both the listener and the item are set; price, location and
        // favcount are not passed on.
        if (listenerJavaLangObjectNull) {
            if (itemJavaLangObjectNull) {

                listener.onItemClick(callbackArg_0, item.getId(), item.getName(), item.getImage(), item.getDate()
                        , item.getDesc());
            }
        }
    }
}
