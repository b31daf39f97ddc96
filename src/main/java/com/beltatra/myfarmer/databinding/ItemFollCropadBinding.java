/*
 * Binds the item_foll_cropad layout, a card showing a crop ad's image, farmer name, description,
 * location, price, favourite count and date, to a CropAdItemModel and a
 * FollowerCropsViewModel.OnItemClickListener. The item is observed: onChangeItem turns each
 * changed property into its own bit in mDirtyFlags. executeBindings then copies and clears those
 * bits, reads every item getter once and rewrites only the views whose mask matches. On a full
 * refresh the card gets a click callback, and clicks reach _internalCallbackOnClick, which hands
 * the item's id, name, image, date and desc to the listener. Instances come from the static
 * inflate and bind methods, which first check the root view's tag.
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
import com.beltatra.myfarmer.ui.FollowerCrops.FollowerCropsViewModel;
import com.beltatra.myfarmer.ui.Home.HomeActivityViewModel;

/**
 * Target of the OnClickListener made in the constructor; a tap on the card calls
 * _internalCallbackOnClick with source id 1.
 */
public class ItemFollCropadBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by binding tag: more, fav and ic_date take the last array
        // slots 9, 10 and 11 and have no binding expressions, so executeBindings never updates
        // them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.more, 9);
        sViewsWithIds.put(R.id.fav, 10);
        sViewsWithIds.put(R.id.ic_date, 11);
    }

    /**
     * Pending work as bits: 0x1 item replaced, 0x2 listener replaced, then one bit per property
     * (0x4 image, 0x8 name, 0x10 desc, 0x20 price, 0x40 favcount, 0x80 date) and 0x100 full
     * refresh. Location has no bit of its own. Writes and the read-and-clear run under
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;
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
    @Nullable
    private CropAdItemModel mItem;
    @Nullable
    private FollowerCropsViewModel.OnItemClickListener mListener;
    @NonNull
    private final ConstraintLayout container;
    @NonNull
    public final LinearLayout more;
    @NonNull
    private final CardView card;
    @Nullable
    private final View.OnClickListener clickCallback;

    public ItemFollCropadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);

        // Twelve slots: 0 to 8 are the tagged views from container down to date, 9 to 11 the
        // id-only views from the map above.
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
        // fav, icDate and more come from the id map and carry no layout tag, so unlike the other
        // views they are not cleared.
        this.fav = (ImageView) bindings[10];
        this.favCount = (TextView) bindings[7];
        this.favCount.setTag(null);
        this.icDate = (ImageView) bindings[11];
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.card = (CardView) bindings[1];
        this.card.setTag(null);
        this.more = (LinearLayout) bindings[9];
        setRootTag(root);
        // listeners
        clickCallback = new OnClickListener(this, 1);
        // Runs after all fields and clickCallback are set, so the first pass fills every text,
        // loads the image and attaches the card callback.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x100 is part of every view mask in executeBindings and is the only bit that
            // attaches the card callback, so assigning it alone forces a complete redraw.
            mDirtyFlags = 0x100L;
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
        // Unknown ids return false. Only item and listener belong to this layout.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((CropAdItemModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((FollowerCropsViewModel.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable CropAdItemModel Item) {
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
    public CropAdItemModel getItem() {
        return mItem;
    }

    public void setListener(@Nullable FollowerCropsViewModel.OnItemClickListener Listener) {
        // The listener is not observed and bit 0x2 is in no executeBindings mask, so no view
        // changes; the new listener is read on the next click.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Nullable
    public FollowerCropsViewModel.OnItemClickListener getListener() {
        return mListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the item is registered, under id 0; any other local id returns false and marks
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((CropAdItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each observed property gets its own bit so executeBindings can rewrite just its view. No
     * property id for location is checked, so cropLocation changes only when the item is replaced,
     * BR._all fires, or a full refresh runs.
     */
    private boolean onChangeItem(CropAdItemModel Item, int fieldId) {
        // whole item changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // item.image changed
        else if (fieldId == BR.image) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // item.name changed
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // item.desc changed
        else if (fieldId == BR.desc) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // item.price changed
        else if (fieldId == BR.price) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // item.favcount changed
        else if (fieldId == BR.favcount) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // item.date changed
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears under the lock, so bits set during this pass are kept for the next
            // one.
            mDirtyFlags = 0;
        }
        CropAdItemModel item = mItem;
        FollowerCropsViewModel.OnItemClickListener listener = mListener;

        String itemDesc = null;
        String itemImage = null;
        String itemLocation = null;
        String itemPrice = null;
        String itemDate = null;
        String itemName = null;
        String itemFavcount = null;

        // 0x1fd is every bit except 0x2, so a listener-only change skips all reads. Any other bit
        // reads all seven getters, even if only one property changed, and the masks below decide
        // which views are written. A null item leaves all seven strings null, and those nulls are
        // what the setters receive.
        if ((dirtyFlags & 0x1fdL) != 0) {
                if (item != null) {
                    // read item.desc
                    itemDesc = item.getDesc();
                    // read item.image
                    itemImage = item.getImage();
                    // read item.location
                    itemLocation = item.getLocation();
                    // read item.price
                    itemPrice = item.getPrice();
                    // read item.date
                    itemDate = item.getDate();
                    // read item.name
                    itemName = item.getName();
                    // read item.favcount
                    itemFavcount = item.getFavcount();
                }
        }
        // Each view's mask is 0x101 plus its property bit. Example: a price change sets 0x20; 0x20
        // & 0x121 is non-zero, so cropPrice is rewritten, while 0x20 & 0x111 is zero, so cropDesc
        // keeps its text.
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.cropDesc, itemDesc);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            HomeActivityViewModel.setImageUrl(this.cropImage, itemImage);
        }
        // 0x101 holds no property bit, matching the absence of a location branch in onChangeItem.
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
        // Only a full refresh attaches the callback to the card; nothing here removes it later.
        if ((dirtyFlags & 0x100L) != 0) {
            this.card.setOnClickListener(clickCallback);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // listener
        FollowerCropsViewModel.OnItemClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        CropAdItemModel item = mItem;

        // Both the listener and the item must be set, since the call needs five item values;
        // otherwise the click is dropped.
        listenerJavaLangObjectNull = (listener) != (null);
        itemJavaLangObjectNull = (item) != (null);
        if (listenerJavaLangObjectNull && itemJavaLangObjectNull) {
            // The five values are read from the item at click time, so they reflect its current
            // state even while a rebind is still pending.
            listener.onItemClick(callbackArg_0, item.getId(), item.getName(), item.getImage(), item.getDate(), item.getDesc());
        }
    }
    @NonNull
    public static ItemFollCropadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFollCropadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemFollCropadBinding>inflate(inflater, R.layout.item_foll_cropad, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemFollCropadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFollCropadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind() and its tag check.
        return bind(inflater.inflate(R.layout.item_foll_cropad, null, false), bindingComponent);
    }
    @NonNull
    public static ItemFollCropadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFollCropadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not the item_foll_cropad marker, throwing with the tag
        // actually found.
        if (!"layout/item_foll_cropad_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFollCropadBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): listener
        flag 2 (0x4L): item.image
        flag 3 (0x8L): item.name
        flag 4 (0x10L): item.desc
        flag 5 (0x20L): item.price
        flag 6 (0x40L): item.favcount
        flag 7 (0x80L): item.date
        flag 8 (0x100L): null
    flag mapping end*/
}
