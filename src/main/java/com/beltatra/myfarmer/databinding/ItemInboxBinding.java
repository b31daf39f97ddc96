/*
 * Binds an InboxItemModel to a clickable inbox card, filling the farmer name, date, message and
 * time texts, the avatar image, and the visibility of the read label. The item is observed, so
 * each property it reports sets its own dirty bit. executeBindings then reads and rewrites only
 * the views whose masks match those bits. The click listener is stored separately and is only
 * consulted when the card is clicked: the shared callback reads the current item and listener at
 * that moment and forwards the item's id, originid, name and msg.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.InboxItemModel;
import com.beltatra.myfarmer.ui.Inbox.InboxViewModel;

public class ItemInboxBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without binding expressions are found by id and stored at slots 7 to 9, after the
        // seven tagged slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.detail, 8);
        sViewsWithIds.put(R.id.iv_date, 9);
    }
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final RelativeLayout content;
    @NonNull
    public final TextView date;
    @NonNull
    public final RelativeLayout detail;
    @NonNull
    public final TextView farmerName;
    @NonNull
    public final ImageView ivDate;
    @NonNull
    public final TextView message;
    @NonNull
    public final TextView readLabel;
    @NonNull
    public final TextView time;
    @NonNull
    private final CardView mboundView0;
    @Nullable
    private InboxItemModel mItem;
    @Nullable
    private InboxViewModel.OnItemClickListener mListener;

    /**
     * A single click listener for the whole card, created with source id 1. Clicks come back
     * through _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    /**
     * Bits: 0x1 item, 0x2 listener, 0x4 name, 0x8 date, 0x10 msg, 0x20 avatar, 0x40 time, 0x80
     * full invalidation. The field starts at -1 until invalidateAll sets it to 0x80.
     */
    private long mDirtyFlags = -1;
    public ItemInboxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Ten slots: the seven tagged views plus the three found by id. Only the tagged views have
        // their tags cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[4];
        this.avatar.setTag(null);
        this.content = (RelativeLayout) bindings[7];
        this.date = (TextView) bindings[2];
        this.date.setTag(null);
        this.detail = (RelativeLayout) bindings[8];
        this.farmerName = (TextView) bindings[1];
        this.farmerName.setTag(null);
        this.ivDate = (ImageView) bindings[9];
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.message = (TextView) bindings[3];
        this.message.setTag(null);
        this.readLabel = (TextView) bindings[5];
        this.readLabel.setTag(null);
        this.time = (TextView) bindings[6];
        this.time.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first pass, which attaches it to the card under bit
        // 0x80, has a listener to attach.
        mCallback10 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x80 is in every view mask and is the only bit that attaches the click listener, so
            // a full pass rewrites every view and the listener.
            mDirtyFlags = 0x80L;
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
            setItem((InboxItemModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((InboxViewModel.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable InboxItemModel Item) {
        // Only the item is observed. The listener is stored without registration, so it has no
        // local field id.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public InboxItemModel getItem() {
        return mItem;
    }

    /**
     * Sets bit 0x2, which no view mask contains, so the pass rewrites nothing. The new listener
     * still takes effect, because the click callback reads mListener at click time.
     */
    public void setListener(@Nullable InboxViewModel.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Nullable
    public InboxViewModel.OnItemClickListener getListener() {
        return mListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((InboxItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each notified property maps to one bit. readable has no bit of its own, so the read label's
     * visibility changes only on a new item, a whole-item change or a full invalidation.
     */
    private boolean onChangeItem(InboxItemModel Item, int fieldId) {
        // whole item changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // name changed
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // date changed
        else if (fieldId == BR.date) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // msg changed
        else if (fieldId == BR.msg) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // avatar changed
        else if (fieldId == BR.avatar) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // time changed
        else if (fieldId == BR.time) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock; changes that arrive while views are being written set
        // bits for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final InboxItemModel modelItem = mItem;
        final InboxViewModel.OnItemClickListener modelListener = mListener;
        java.lang.String modelItemMsgGetString = null;
        java.lang.String modelItemNameGetString = null;
        java.lang.String modelItemAvatarGetString = null;
        java.lang.String modelItemTimeGetString = null;
        boolean modelItemReadable = false;
        java.lang.String modelItemDateGetString = null;
        int modelItemReadableViewVISIBLEViewGONE = 0;

        // 0xfd is every bit except 0x2, so a listener-only change reads nothing from the item.
        if ((dirtyFlags & 0xfdL) != 0) {

                // Each mask is the property's own bit plus 0x1 and 0x80. Example: a date
                // notification gives 0x8, which passes 0x89 but fails 0xc1, 0xa1, 0x91, 0x81 and
                // 0x85, so only the date view is rewritten.
                if ((dirtyFlags & 0x89L) != 0) {

                        if (modelItem != null) {
                            // read modelItem.date
                            modelItemDateGetString = modelItem.getDate();
                        }
                }
                if ((dirtyFlags & 0xc1L) != 0) {

                        if (modelItem != null) {
                            // read modelItem.time
                            modelItemTimeGetString = modelItem.getTime();
                        }
                }
                if ((dirtyFlags & 0xa1L) != 0) {

                        if (modelItem != null) {
                            // read modelItem.avatar
                            modelItemAvatarGetString = modelItem.getAvatar();
                        }
                }
                if ((dirtyFlags & 0x91L) != 0) {

                        if (modelItem != null) {
                            // read modelItem.msg
                            modelItemMsgGetString = modelItem.getMsg();
                        }
                }
                // A null item leaves readable false, so the read label gets GONE and takes no
                // layout space. True makes it VISIBLE.
                if ((dirtyFlags & 0x81L) != 0) {

                        if (modelItem != null) {
                            // read modelItem.readable
                            modelItemReadable = modelItem.readable;
                        }
                        if((dirtyFlags & 0x81L) != 0) {
                            if(modelItemReadable) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                        }


                        // read modelItemReadable ? View.VISIBLE : View.GONE
                        modelItemReadableViewVISIBLEViewGONE = ((modelItemReadable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x85L) != 0) {

                        if (modelItem != null) {
                            // read modelItem.name
                            modelItemNameGetString = modelItem.getName();
                        }
                }
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // The avatar string is handed to InboxViewModel.setImageUrl together with the avatar
            // view. It is still null when there is no item.
            InboxViewModel.setImageUrl(this.avatar, modelItemAvatarGetString);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            TextViewBindingAdapter.setText(this.date, modelItemDateGetString);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            TextViewBindingAdapter.setText(this.farmerName, modelItemNameGetString);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Attached only on a full invalidation; the same listener object stays on the card for
            // every later item.
            this.mboundView0.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            TextViewBindingAdapter.setText(this.message, modelItemMsgGetString);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            this.readLabel.setVisibility(modelItemReadableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.time, modelItemTimeGetString);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        InboxItemModel modelItem = mItem;
        InboxViewModel.OnItemClickListener modelListener = mListener;

        if (modelListener != null && modelItem != null) {
            modelListener.onItemClick(callbackArg_0, modelItem.getId(), modelItem.getOriginid(), modelItem.getName(), modelItem.getMsg());
        }
    }
    @NonNull
    public static ItemInboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemInboxBinding>inflate(inflater, R.layout.item_inbox, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemInboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_inbox, null, false), bindingComponent);
    }
    @NonNull
    public static ItemInboxBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInboxBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as the item_inbox layout root, so the fields above are never
        // cast from another layout's views.
        if (!"layout/item_inbox_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInboxBinding(bindingComponent, view);
    }

}
