/*
 * Binds one row of a user's crop-ad list to a MyCropItemModel and a
 * MyCropsViewModel.OnItemClickListener. Setters and observed item property changes only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, reads
 * only the item fields they cover, and writes them to the views, with the item's archive flag
 * deciding which icons show. The card, edit, archive and unarchive clicks arrive as numbered
 * callbacks in _internalCallbackOnClick, which reads the current listener and item and forwards
 * item data to the matching listener method. The static inflate and bind methods create the
 * binding, and bind first checks the root view's tag.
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
import com.beltatra.myfarmer.binding.MyCropItemModel;
import com.beltatra.myfarmer.ui.Home.HomeActivityViewModel;
import com.beltatra.myfarmer.ui.MyCrops.MyCropsViewModel;

public class ItemMycropCropadBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array for views that get no bound data. Slots 13 to
     * 16 hold actions, more, fav and icDate, which is why the constructor never clears their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.actions, 13);
        sViewsWithIds.put(R.id.more, 14);
        sViewsWithIds.put(R.id.fav, 15);
        sViewsWithIds.put(R.id.ic_date, 16);
    }
    // views
    @NonNull
    public final LinearLayout actions;
    @NonNull
    public final ImageView archive;
    @NonNull
    public final TextView archiveLabel;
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
    public final ImageView edit;
    @NonNull
    public final TextView farmerName;
    @NonNull
    public final ImageView fav;
    @NonNull
    public final TextView favCount;
    @NonNull
    public final ImageView icDate;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final CardView mboundView1;
    @NonNull
    public final LinearLayout more;
    @NonNull
    public final ImageView unarchive;
    // variables
    @Nullable
    private MyCropItemModel mItem;
    @Nullable
    private MyCropsViewModel.OnItemClickListener mListener;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback19;
    @Nullable
    private final View.OnClickListener mCallback21;
    @Nullable
    private final View.OnClickListener mCallback20;
    @Nullable
    private final View.OnClickListener mCallback22;
    // dirty flags: 0x1 item, 0x2 listener, 0x4 image, 0x8 name, 0x10 desc, 0x20 price, 0x40 favcount, 0x80 date, 0x100 all
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 1 passed to super is the number of observable fields; item is the only one, at local id
     * 0. mapBindings fills 17 slots, 0 to 16, from the layout. Each bound view's tag is then
     * cleared, because those tags were only used to find it. invalidateAll at the end ensures the
     * first pass writes every view and attaches the click listeners.
     */
    public ItemMycropCropadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.actions = (LinearLayout) bindings[13];
        this.archive = (ImageView) bindings[9];
        this.archive.setTag(null);
        this.archiveLabel = (TextView) bindings[3];
        this.archiveLabel.setTag(null);
        this.cropDesc = (TextView) bindings[5];
        this.cropDesc.setTag(null);
        this.cropImage = (ImageView) bindings[2];
        this.cropImage.setTag(null);
        this.cropLocation = (TextView) bindings[6];
        this.cropLocation.setTag(null);
        this.cropPrice = (TextView) bindings[10];
        this.cropPrice.setTag(null);
        this.date = (TextView) bindings[12];
        this.date.setTag(null);
        this.edit = (ImageView) bindings[7];
        this.edit.setTag(null);
        this.farmerName = (TextView) bindings[4];
        this.farmerName.setTag(null);
        this.fav = (ImageView) bindings[15];
        this.favCount = (TextView) bindings[11];
        this.favCount.setTag(null);
        this.icDate = (ImageView) bindings[16];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.more = (LinearLayout) bindings[14];
        this.unarchive = (ImageView) bindings[8];
        this.unarchive.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new OnClickListener(this, 1);
        mCallback21 = new OnClickListener(this, 3);
        mCallback20 = new OnClickListener(this, 2);
        mCallback22 = new OnClickListener(this, 4);
        invalidateAll();
    }

    /**
     * Uses 0x100 alone because that bit is part of every mask executeBindings tests (0x101, 0x105,
     * 0x141 and so on). A full invalidation therefore refreshes every view and also reattaches the
     * click listeners, which only happens on 0x100.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set. Only executeBindings clears the bits.
     */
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
        // Any other id returns false rather than throwing.
        boolean variableSet = true;
        if (BR.item == variableId) {
            // A value of the wrong type for item or listener throws ClassCastException at this cast.
            setItem((MyCropItemModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((MyCropsViewModel.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(0, Item) moves the property observer from the old item to the new one.
     * After that, the item's change events reach onFieldChange with local id 0. Bit 0x1 is in
     * every view's mask, so a new item rewrites the whole row.
     */
    public void setItem(@Nullable MyCropItemModel Item) {
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public MyCropItemModel getItem() {
        return mItem;
    }
    /**
     * Bit 0x2 appears in no mask that executeBindings checks, so changing the listener rewrites no
     * view. The click callbacks read mListener when the click happens.
     */
    public void setListener(@Nullable MyCropsViewModel.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Nullable
    public MyCropsViewModel.OnItemClickListener getListener() {
        return mListener;
    }

    /**
     * Local id 0 is the item registration. Returning true lets the framework schedule a rebind;
     * any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((MyCropItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each observable property gets its own bit, so only its view is rewritten. For example, a
     * favcount change sets 0x40, and only the favCount test (0x141) passes. Location and archive
     * have no bit of their own and refresh only when 0x1 or 0x100 is set. Unknown field ids return
     * false and cause no rebind.
     */
    private boolean onChangeItem(MyCropItemModel Item, int fieldId) {
        // whole item
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // item.image
        else if (fieldId == BR.image) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // item.name
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // item.desc
        else if (fieldId == BR.desc) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // item.price
        else if (fieldId == BR.price) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // item.favcount
        else if (fieldId == BR.favcount) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // item.date
        else if (fieldId == BR.date) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and cleared together under the lock. Changes made while views are being
     * written then set fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemFavcount = null;
        java.lang.String itemDesc = null;
        java.lang.String stringPriceJavaLangStringItemPrice = null;
        java.lang.String itemDate = null;
        java.lang.String itemLocation = null;
        java.lang.String itemImage = null;
        java.lang.String itemName = null;
        int viewArchiveViewGONEViewVISIBLE = 0;
        boolean itemArchive = false;
        int viewArchiveLabelViewVISIBLEViewGONE = 0;
        int viewEditViewGONEViewVISIBLE = 0;
        com.beltatra.myfarmer.binding.MyCropItemModel item = mItem;
        com.beltatra.myfarmer.ui.MyCrops.MyCropsViewModel.OnItemClickListener listener = mListener;


        // 0x1fd covers every tracked bit except 0x2 (listener), because no view depends on the
        // listener.
        if ((dirtyFlags & 0x1fdL) != 0) {

            // Runs for a new item or full invalidation (0x101). An archived item hides the archive
            // and edit icons and shows the archive label; an unarchived item shows the icons and
            // hides the label. A null item leaves itemArchive false, so it is treated as
            // unarchived.
            if ((dirtyFlags & 0x101L) != 0) {
                    if(item!=null) {
                        // read item.location
                        itemLocation = item.getLocation();
                        // read item.archive
                        itemArchive = item.archive;
                    }
                if((dirtyFlags & 0x101L) != 0) {
                        if(itemArchive) {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                        }
                }



                    // read item.archive ? View.GONE : View.VISIBLE
                    viewArchiveViewGONEViewVISIBLE = ((itemArchive) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read item.archive ? View.VISIBLE : View.GONE
                    viewArchiveLabelViewVISIBLEViewGONE = ((itemArchive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read item.archive ? View.GONE : View.VISIBLE
                    viewEditViewGONEViewVISIBLE = ((itemArchive) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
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
            // The price is read even when item is null. In that case, or when the price is null,
            // Java string concatenation produces "Price - null".
            if ((dirtyFlags & 0x121L) != 0) {



                    // read ("Price - ") + (item.price)
                    stringPriceJavaLangStringItemPrice = "Price - " + ((item != null) ? (item.getPrice()) : (null));
            }
            if ((dirtyFlags & 0x109L) != 0) {



                    if (item != null) {
                        // read item.name
                        itemName = item.getName();
                    }
            }
        }
        // The four callbacks are final fields, so attaching them only on full invalidation is
        // enough.
        if ((dirtyFlags & 0x100L) != 0) {

            this.archive.setOnClickListener(mCallback22);
            this.edit.setOnClickListener(mCallback20);
            this.mboundView1.setOnClickListener(mCallback19);
            this.unarchive.setOnClickListener(mCallback21);
        }
        // Location and the three visibilities share the 0x101 mask because they come from the same
        // item reads.
        if ((dirtyFlags & 0x101L) != 0) {

            this.archive.setVisibility(viewArchiveViewGONEViewVISIBLE);
            this.archiveLabel.setVisibility(viewArchiveLabelViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.cropLocation, itemLocation);
            this.edit.setVisibility(viewEditViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            TextViewBindingAdapter.setText(this.cropDesc, itemDesc);
        }
        // Runs for a new item (0x1), an image change (0x4) or full invalidation.
        if ((dirtyFlags & 0x105L) != 0) {

            HomeActivityViewModel.setImageUrl(this.cropImage, itemImage);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            TextViewBindingAdapter.setText(this.cropPrice, stringPriceJavaLangStringItemPrice);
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
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        com.beltatra.myfarmer.ui.MyCrops.MyCropsViewModel.OnItemClickListener listener = mListener;
        // listener!=null
        boolean listenerJavaLangObjectNull = false;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.beltatra.myfarmer.binding.MyCropItemModel item = mItem;



        // Listener and item are read from the fields at click time, not from the last bound
        // values. Every case needs both to be non-null, or the click is ignored. Cases 3 and 4
        // both call onArchiveClick: unarchive passes false and archive passes true.
        switch(sourceId) {
            case 1: {
                if ((listener) != (null)) {
                    listenerJavaLangObjectNull = true;
                }
                if ((item) != (null)) {
                    itemJavaLangObjectNull = true;
                }
                itemJavaLangObjectNull = ((listenerJavaLangObjectNull) && (itemJavaLangObjectNull));
                if (itemJavaLangObjectNull) {

                    // The card click passes id, name, image, date and desc.
                    listener.onItemClick(callbackArg_0, item.getId(), item.getName(), item.getImage(), item.getDate(), item.getDesc());
                }
                break;
            }
            case 3: {
                if ((listener) != (null)) {
                    listenerJavaLangObjectNull = true;
                }
                if ((item) != (null)) {
                    itemJavaLangObjectNull = true;
                }
                listenerJavaLangObjectNull = ((listenerJavaLangObjectNull) && (itemJavaLangObjectNull));
                if (listenerJavaLangObjectNull) {

                    listener.onArchiveClick(callbackArg_0, item.getId(), false);
                }
                break;
            }
            case 2: {
                if ((listener) != (null)) {
                    listenerJavaLangObjectNull = true;
                }
                if ((item) != (null)) {
                    itemJavaLangObjectNull = true;
                }
                itemJavaLangObjectNull = ((listenerJavaLangObjectNull) && (itemJavaLangObjectNull));
                if (itemJavaLangObjectNull) {

                    // Edit passes the fields a form needs: id, name, desc, croptype, adtype and
                    // price.
                    listener.onEditClick(callbackArg_0, item.getId(), item.getName(), item.getDesc(), item.getCroptype(), item.getAdtype(), item.getPrice());
                }
                break;
            }
            case 4: {
                if ((listener) != (null)) {
                    listenerJavaLangObjectNull = true;
                }
                if ((item) != (null)) {
                    itemJavaLangObjectNull = true;
                }
                itemJavaLangObjectNull = ((listenerJavaLangObjectNull) && (itemJavaLangObjectNull));
                if (itemJavaLangObjectNull) {

                    listener.onArchiveClick(callbackArg_0, item.getId(), true);
                }
                break;
            }
        }
    }

    @NonNull
    public static ItemMycropCropadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMycropCropadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMycropCropadBinding>inflate(inflater, com.beltatra.myfarmer.R.layout.item_mycrop_cropad, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMycropCropadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMycropCropadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the view is not attached, and then goes through bind for
        // the tag check.
        return bind(inflater.inflate(com.beltatra.myfarmer.R.layout.item_mycrop_cropad, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMycropCropadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout's root carries the tag "layout/item_mycrop_cropad_0". A view from any other
     * layout, or one with no tag, throws a RuntimeException instead of being bound wrongly.
     */
    @NonNull
    public static ItemMycropCropadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_mycrop_cropad_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMycropCropadBinding(bindingComponent, view);
    }
}
