/*
 * Binds one wanted-crop ad card to a CropAdItemModel and forwards taps on the card to a
 * WantedCropsViewModel.OnItemClickListener. Setters and observable field changes set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits and
 * pushes only the affected values into the views. The static inflate and bind methods create the
 * binding over the item_wanted_cropad layout. Clicks are forwarded through mCallback, which reads
 * the current item and listener at click time.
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
import com.beltatra.myfarmer.ui.WantedCrops.WantedCropsViewModel;

/**
 * Implements OnClickListener.Listener so that mCallback can send card clicks back into
 * _internalCallbackOnClick.
 */
public class ItemWantedCropadBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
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
    public final LinearLayout more;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * The single click callback, created once in the constructor and attached to cardView during a
     * full rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback;
    /**
     * Bit layout: 0x1 item, 0x2 listener, 0x4 image, 0x8 name, 0x10 desc, 0x20 price, 0x40
     * favcount, 0x80 date, 0x100 full rebind. Starts as -1 (all bits set) until the constructor's
     * invalidateAll replaces it with 0x100.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private CropAdItemModel mItem;
    @Nullable
    private WantedCropsViewModel.OnItemClickListener mListener;

    public ItemWantedCropadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Fills 12 slots from the inflated tree: slot 0 is the root, 1 to 8 are views with
        // expressions, and 9 to 11 come from sViewsWithIds.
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
        // fav, icDate and more carry no expressions, so their tags are left as they are and only
        // the reference is kept.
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
        // listeners
        mCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x100 is part of every mask in executeBindings, so the next
            // pass rewrites every view and re-attaches the click listener.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the listener-only bit 0x2, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false and is ignored.
        if (BR.item == variableId) {
            setItem((CropAdItemModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((WantedCropsViewModel.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable CropAdItemModel Item) {
        // Observes the new item under local field id 0, which onFieldChange routes to
        // onChangeItem; passing null drops the observation.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 appears in every per-view mask except the click-listener one, so a new item
            // refreshes all seven views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public CropAdItemModel getItem() {
        return mItem;
    }

    public void setListener(@Nullable WantedCropsViewModel.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No mask in executeBindings tests 0x2, because the click handler reads mListener when
            // the click happens rather than when the views are bound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Nullable
    public WantedCropsViewModel.OnItemClickListener getListener() {
        return mListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (the item) is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((CropAdItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true marks the binding for a rebind. Location has no branch, so a change reported
     * only for location returns false; the location text refreshes only on a whole-item change,
     * setItem or invalidateAll.
     */
    private boolean onChangeItem(CropAdItemModel Item, int fieldId) {
        // whole item
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // image
        else if (fieldId == BR.image) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // name
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // desc
        else if (fieldId == BR.desc) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // price
        else if (fieldId == BR.price) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // favcount
        else if (fieldId == BR.favcount) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // date
        else if (fieldId == BR.date) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives while views are being
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemLocation = null;
        com.beltatra.myfarmer.binding.CropAdItemModel item = mItem;
        com.beltatra.myfarmer.ui.WantedCrops.WantedCropsViewModel.OnItemClickListener listener = mListener;
        java.lang.String itemDesc = null;
        java.lang.String itemImage = null;
        java.lang.String itemPrice = null;
        java.lang.String itemName = null;
        java.lang.String itemFavcount = null;
        java.lang.String itemDate = null;

        // 0x1fd is every bit except the listener bit 0x2, so a listener-only change skips all
        // model reads.
        if ((dirtyFlags & 0x1fdL) != 0) {


                // Location's mask 0x101 has no property bit of its own, only item (0x1) and full
                // rebind (0x100).
                if ((dirtyFlags & 0x101L) != 0) {
                        if (item != null) {
                            // read item.location
                            itemLocation = item.getLocation();
                        }
                }
                if ((dirtyFlags & 0x141L) != 0) {
                        if (item != null) {
                            // read item.favcount
                            itemFavcount = item.getFavcount();
                        }
                }
                if ((dirtyFlags & 0x181L) != 0) {
                        if (item != null) {
                            // read item.date
                            itemDate = item.getDate();
                        }
                }
                if ((dirtyFlags & 0x105L) != 0) {
                        if (item != null) {
                            // read item.image
                            itemImage = item.getImage();
                        }
                }
                if ((dirtyFlags & 0x111L) != 0) {
                        if (item != null) {
                            // read item.desc
                            itemDesc = item.getDesc();
                        }
                }
                // Example: a price change sets 0x20; 0x20 & 0x121 is non-zero, so only the price
                // is read here. Masks such as 0x111 or 0x109 give zero, so the other getters are
                // skipped.
                if ((dirtyFlags & 0x121L) != 0) {
                        if (item != null) {
                            // read item.price
                            itemPrice = item.getPrice();
                        }
                }
                if ((dirtyFlags & 0x109L) != 0) {
                        if (item != null) {
                            // read item.name
                            itemName = item.getName();
                        }
                }
        }
        // Each setter uses the same mask as the matching read above, so a view is only written
        // when its value was freshly read. With a null item the value stays null.
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.cropDesc, itemDesc);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            // The image string is handed to HomeActivityViewModel.setImageUrl to load into
            // cropImage.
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
        // Tests only 0x100, so the listener is attached on the first pass and after invalidateAll,
        // not on item changes.
        if ((dirtyFlags & 0x100L) != 0) {
            this.cardView.setOnClickListener(mCallback);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        com.beltatra.myfarmer.ui.WantedCrops.WantedCropsViewModel.OnItemClickListener listener = mListener;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.beltatra.myfarmer.binding.CropAdItemModel item = mItem;



        // sourceId is not checked because mCallback is the only callback (id 1). If either the
        // listener or the item is null, the click does nothing.
        itemJavaLangObjectNull = (item) != (null);
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            if (itemJavaLangObjectNull) {


                // Fields are read from the item at click time, so a click after a property change
                // passes the new values even if the views have not rebound yet.
                listener.onItemClick(callbackArg_0, item.getId(), item.getName(), item.getImage(), item.getDate(), item.getDesc());
            }
        }
    }
    @NonNull
    public static ItemWantedCropadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemWantedCropadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil so the supplied parent and attachToRoot decide where
        // the view ends up.
        return DataBindingUtil.<ItemWantedCropadBinding>inflate(inflater, com.beltatra.myfarmer.R.layout.item_wanted_cropad, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemWantedCropadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemWantedCropadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds the detached root through bind.
        return bind(inflater.inflate(com.beltatra.myfarmer.R.layout.item_wanted_cropad, null, false), bindingComponent);
    }
    @NonNull
    public static ItemWantedCropadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemWantedCropadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of item_wanted_cropad carries this tag, so any other view is rejected with a
        // RuntimeException before the constructor maps it.
        if (!"layout/item_wanted_cropad_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemWantedCropadBinding(bindingComponent, view);
    }
}
