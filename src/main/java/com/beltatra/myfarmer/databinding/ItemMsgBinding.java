/*
 * Binds a MsgItemModel to one chat row. The message text and time are set from the item, and
 * isMine picks the side and colour: the row's gravity becomes END or START, and the message
 * background becomes chat_orange or chat_blue. Property notifications from the observed item set
 * dirty bits. executeBindings clears those bits in one step and rewrites only the matching views.
 * Instances come from the static inflate and bind methods, which check that the root view carries
 * the item_msg layout tag.
 */
package com.beltatra.myfarmer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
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
import com.beltatra.myfarmer.binding.MsgItemModel;

public class ItemMsgBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView message;
    @NonNull
    public final TextView time;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private MsgItemModel mItem;

    /**
     * Bits: 0x1 item replaced or wholly changed, 0x2 msg, 0x4 time, 0x8 full invalidation. The -1
     * start value is replaced with 0x8 by the constructor's invalidateAll call.
     */
    private long mDirtyFlags = -1;
    public ItemMsgBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Three tagged views by binding index: root LinearLayout at 0, message at 1, time at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message = (TextView) bindings[1];
        this.message.setTag(null);
        this.time = (TextView) bindings[2];
        this.time.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 passes all three masks (0x9, 0xd and 0xb), so the next pass sets gravity,
            // background, message and time.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((MsgItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable MsgItemModel Item) {
        // Observes the item under local id 0, which onFieldChange routes to onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public MsgItemModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((MsgItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * msg and time have their own bits. isMine has none, so side and colour change only on a new
     * item, a whole-item change or a full invalidation.
     */
    private boolean onChangeItem(MsgItemModel Item, int fieldId) {
        // whole item changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // msg changed
        else if (fieldId == BR.msg) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // time changed
        else if (fieldId == BR.time) {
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
        // The pending bits are copied and zeroed together under the lock, so nothing set meanwhile
        // is dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final MsgItemModel modelItem = mItem;
        java.lang.String modelItemMsgGetString = null;
        boolean modelItemIsMine = false;
        java.lang.String modelItemTimeGetString = null;
        Drawable modelItemIsMineMessageAndroidDrawableChatOrangeMessageAndroidDrawableChatBlue = null;
        int modelItemIsMineGravityENDGravitySTART = 0;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0x9 covers item replacement and full invalidation only. Example: a msg
                // notification gives 0x2, which passes only 0xb, so the bubble text changes while
                // gravity and background stay as they are.
                if ((dirtyFlags & 0x9L) != 0) {

                        // With a null item isMine stays false, so the row falls back to START
                        // gravity and the chat_blue background.
                        if (modelItem != null) {
                            // read modelItem.isMine()
                            modelItemIsMine = modelItem.isMine();
                        }
                        if((dirtyFlags & 0x9L) != 0) {
                            if(modelItemIsMine) {
                                    dirtyFlags |= 0x20L;
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                                    dirtyFlags |= 0x40L;
                            }
                        }


                        // read modelItemIsMine ? Gravity.END : Gravity.START
                        modelItemIsMineGravityENDGravitySTART = ((modelItemIsMine) ? (android.view.Gravity.END) : (android.view.Gravity.START));

                        // The drawable is loaded through the message view: own messages get
                        // chat_orange, others get chat_blue.
                        if(modelItemIsMine) {
                            modelItemIsMineMessageAndroidDrawableChatOrangeMessageAndroidDrawableChatBlue = getDrawableFromResource(message, R.drawable.chat_orange);
                        }
                        else {
                            modelItemIsMineMessageAndroidDrawableChatOrangeMessageAndroidDrawableChatBlue = getDrawableFromResource(message, R.drawable.chat_blue);
                        }
                }
                if ((dirtyFlags & 0xdL) != 0) {

                        if (modelItem != null) {
                            // read modelItem.time
                            modelItemTimeGetString = modelItem.getTime();
                        }
                }
                if ((dirtyFlags & 0xbL) != 0) {

                        if (modelItem != null) {
                            // read modelItem.msg
                            modelItemMsgGetString = modelItem.getMsg();
                        }
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Gravity on the root LinearLayout places its children at the end for own messages and
            // at the start for others. The chosen background goes on the message view.
            this.mboundView0.setGravity(modelItemIsMineGravityENDGravitySTART);
            ViewBindingAdapter.setBackground(this.message, modelItemIsMineMessageAndroidDrawableChatOrangeMessageAndroidDrawableChatBlue);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.message, modelItemMsgGetString);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.time, modelItemTimeGetString);
        }
    }
    @NonNull
    public static ItemMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMsgBinding>inflate(inflater, R.layout.item_msg, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_msg, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMsgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMsgBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the view's tag is not the item_msg layout tag, so a view from another layout
        // cannot be bound to these fields.
        if (!"layout/item_msg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMsgBinding(bindingComponent, view);
    }

}
